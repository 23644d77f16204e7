package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier

import kotlin.jvm.JvmStatic

import kotlinx.serialization.decodeFromString

import net.minecraft.client.Minecraft
import net.minecraftforge.network.NetworkEvent

/**
 * Handles PayloadPacket and dispatches the wrapped payload by its type field.
 */
object PayloadHandler {
    /** Queues the payload for dispatch and marks the packet handled. */
    @JvmStatic
    fun handlePacket(payload: PayloadPacket, context: Supplier<NetworkEvent.Context>) {
        val ctx = context.get()
        ctx.enqueueWork { dispatchPayload(payload, context) }
        ctx.setPacketHandled(true)
    }

    /** Routes each payload type to the correct handler. */
    private fun dispatchPayload(payload: PayloadPacket, context: Supplier<NetworkEvent.Context>) {
        when (payload.type) {
            1 -> {
                val packet = json.decodeFromString<ScriptPacket>(payload.data.decodeToString())
                SignalPacketHandler.INSTANCE.handlePacket(packet, context)
            }
            2 -> {
                val world = Minecraft.m_91087_().f_91073_ ?: return
                json.decodeFromString<S2CSyncBullet>(payload.data.decodeToString()).applyToLevel(world)
            }
            3 -> {
                val packet = json.decodeFromString<S2CSyncPlayerStorage>(payload.data.decodeToString())
                PlayerNbtStore.setData(packet.data)
            }
        }
    }

    /** Creates a BiConsumer that forwards to handlePacket. */
    @JvmStatic
    fun createHandler(): BiConsumer<PayloadPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { payload, context -> handlePacket(payload, context) }
    }
}
