/*
 * Handles the client-bound FlashPacket by passing its duration, fade-in, fade-out and strength
 * values to ClientStateHandler.applyFlashState.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier

import net.minecraftforge.network.NetworkEvent

object StateSyncPacketHandler {
    private fun applyStateUpdate(msg: FlashPacket) {
        ClientStateHandler.applyFlashState(msg.durationMs, msg.fadeInMs, msg.fadeOutMs, msg.strength)
    }

    @JvmStatic
    fun handlePacket(msg: FlashPacket, ctx: Supplier<NetworkEvent.Context>) {
        val c = ctx.get()
        // enqueueWork defers the update to the main thread rather than running it on the network
        // thread. The packet is marked handled at once, before the queued work runs.
        c.enqueueWork { applyStateUpdate(msg) }
        c.setPacketHandled(true)
    }

    @JvmStatic
    fun createHandler(): BiConsumer<FlashPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { msg, ctx -> handlePacket(msg, ctx) }
    }
}
