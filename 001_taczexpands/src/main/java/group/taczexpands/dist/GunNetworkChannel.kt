/*
 * Creates one Forge SimpleChannel and registers the mod's messages on it: three travel to the
 * server and eight to the client. The channel's version string and the two parts of its resource
 * location come from the decrypted strings in s. A peer is accepted only when the version it
 * reports equals that same string. registerMessages must run once, before any message is sent,
 * because each call to toServer or toClient takes the next id from index, and the ids must line up
 * on both sides.
 */
package group.taczexpands.dist

import java.util.Optional
import java.util.function.BiConsumer
import java.util.function.Function
import java.util.function.Supplier

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel

object GunNetworkChannel {
    /**
     * Three strings produced by AesCipher.decrypt. Element 0 is the protocol version, and elements
     * 1 and 2 are the namespace and path of the channel name.
     */
    private val s = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf())
    )

    /**
     * Holds the next message id. Each registration uses the current value and then increments it,
     * so ids run 0, 1, 2 and so on in the order of registerMessages; a different order on one side
     * would mismatch ids with the peer.
     */
    var index: Int = 0

    val version: String = s[0]

    /**
     * Built when the object is first initialised. The three function references supply the version
     * this side reports and the tests applied to the other side's version.
     */
    val channel: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation(s[1], s[2]),
        ::getClientVersion,
        ::acceptsClientVersion,
        ::acceptsServerVersion
    )

    /**
     * Both checks are exact string equality, so a peer reporting any other version string is
     * refused.
     */
    private fun acceptsClientVersion(clientVersion: String): Boolean = clientVersion == version
    private fun acceptsServerVersion(serverVersion: String): Boolean = serverVersion == version
    private fun getClientVersion(): String = version

    /**
     * Marks the packet handled without reading msg. createHandler wraps it so that a message type
     * can be registered with a handler that does nothing.
     */
    @JvmStatic
    fun <MSG> handleMessage(msg: MSG, ctx: Supplier<NetworkEvent.Context>) = ctx.get().setPacketHandled(true)

    @JvmStatic
    fun <MSG> createHandler(): BiConsumer<MSG, Supplier<NetworkEvent.Context>> {
        return BiConsumer { msg, ctx -> handleMessage(msg, ctx) }
    }

    /** Registers every message on [channel], numbered by [index], in common setup. */
    @JvmStatic
    fun registerMessages() {
        // The three server-bound registrations come first and get ids 0 to 2; the eight
        // client-bound ones that follow get ids 3 to 10.
        toServer(GunActionPacket::class.java, GunActionPacket::encode, GunActionPacket::decode, GunActionHandler.createPacketHandler())
        toServer(AmmoSelectPacket::class.java, AmmoSelectPacket::encode, AmmoSelectPacket::decode, SwitchAmmoPacketHandler.createHandler())
        toServer(VariableRequest::class.java, VariableRequest::encode, VariableRequest::decode, VariableRequestHandler.createHandler())
        toClient(ActionPacket::class.java, ActionPacket::encode, ActionPacket::decode) { ClientActionHandler.createActionConsumer() }
        toClient(InputAction::class.java, InputAction::encode, InputAction::decode) { ActionPacketHandler.createPacketHandler() }
        toClient(GunAnimationPacket::class.java, GunAnimationPacket::encode, GunAnimationPacket::decode) { AnimationPacketHandler.createHandler() }
        // PayloadPacket and PlaySoundPacket supply write and read, which fill the same encoder and
        // decoder slots as encode and decode do elsewhere.
        toClient(PayloadPacket::class.java, PayloadPacket::write, PayloadPacket::read) { PayloadHandler.createHandler() }
        toClient(PlaySoundPacket::class.java, PlaySoundPacket::write, PlaySoundPacket::read) { SoundPacketHandler.createHandler() }
        toClient(ShakeParams::class.java, ShakeParams::encode, ShakeParams::decode) { PacketDispatcher.createHandler() }
        toClient(FlashPacket::class.java, FlashPacket::encode, FlashPacket::decode) { StateSyncPacketHandler.createHandler() }
        toClient(CacheMessage::class.java, CacheMessage::encode, CacheMessage::decode) { VariablePacketHandler.createHandler() }
    }

    private fun <MSG : Any> toServer(
        type: Class<MSG>, encoder: (MSG, FriendlyByteBuf) -> Unit, decoder: (FriendlyByteBuf) -> MSG,
        handler: BiConsumer<MSG, Supplier<NetworkEvent.Context>>
    ) {
        // The Kotlin function types are adapted to Java BiConsumer and Function, and
        // Optional.of(PLAY_TO_SERVER) declares the direction this message travels.
        channel.registerMessage(index++, type, BiConsumer(encoder), Function(decoder), handler, Optional.of(NetworkDirection.PLAY_TO_SERVER))
    }

    // Client handlers are looked up only when a message arrives, so that a server never loads the client's classes.
    private fun <MSG : Any> toClient(
        type: Class<MSG>, encoder: (MSG, FriendlyByteBuf) -> Unit, decoder: (FriendlyByteBuf) -> MSG,
        handler: () -> BiConsumer<MSG, Supplier<NetworkEvent.Context>>
    ) {
        // handler() is called anew for each incoming message, so the factory runs once per packet
        // rather than once at registration.
        val lazyHandler = BiConsumer<MSG, Supplier<NetworkEvent.Context>> { msg, ctx -> handler().accept(msg, ctx) }
        channel.registerMessage(index++, type, BiConsumer(encoder), Function(decoder), lazyHandler, Optional.of(NetworkDirection.PLAY_TO_CLIENT))
    }
}
