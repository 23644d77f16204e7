package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel

object GunNetworkChannel {
    private val s = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf())
    )

    var index: Int = 0

    val version: String = s[0]

    val channel: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation(s[1], s[2]),
        ::getClientVersion,
        ::acceptsClientVersion,
        ::acceptsServerVersion
    )

    private fun acceptsClientVersion(clientVersion: String): Boolean = clientVersion == version
    private fun acceptsServerVersion(serverVersion: String): Boolean = serverVersion == version
    private fun getClientVersion(): String = version

    @JvmStatic
    fun <MSG> handleMessage(msg: MSG, ctx: Supplier<NetworkEvent.Context>) = ctx.get().setPacketHandled(true)

    @JvmStatic
    fun <MSG> createHandler(): BiConsumer<MSG, Supplier<NetworkEvent.Context>> {
        return BiConsumer { msg, ctx -> handleMessage(msg, ctx) }
    }
}
