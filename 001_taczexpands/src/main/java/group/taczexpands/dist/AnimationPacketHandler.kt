/*
 * Applies gun animation packets on the client. handlePacket puts the work on the context's work
 * queue and marks the packet handled. handleAction drops negative track indexes and needs a local
 * player. It then either edits animation redirects in AmmoPartState, or finds the gun display for
 * the player's item and passes it to applyAction. applyAction plays or stops an animation on an
 * extra track stored on the state context.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext
import com.tacz.guns.client.resource.GunDisplayInstance

import group.taczexpands.client.accessor.IAccessorAnimationStateContext

import kotlin.jvm.JvmStatic

import net.minecraft.client.Minecraft
import net.minecraftforge.network.NetworkEvent

object AnimationPacketHandler {
    /**
     * Wraps handlePacket in a BiConsumer so it can be registered as the message handler.
     */
    @JvmStatic
    fun createHandler(): java.util.function.BiConsumer<GunAnimationPacket, java.util.function.Supplier<NetworkEvent.Context>> =
        java.util.function.BiConsumer { packet, supplier -> handlePacket(packet, supplier) }

    private fun handleAction(packet: GunAnimationPacket) {
        // Negative tracks are dropped before any action, including redirect edits.
        if (packet.track < 0) {
            return
        }

        // Without a local player the packet is ignored.
        val player = Minecraft.m_91087_().f_91074_ ?: return
        if (packet.action.equals(GunAnimationPacket.Action.ADD_REDIRECT)) {
            AmmoPartState.putAnimationRedirect(packet.animationName, packet.redirectName)
            return;
        }
        if (packet.action.equals(GunAnimationPacket.Action.REMOVE_REDIRECT)) {
            AmmoPartState.removeAnimationRedirect(packet.animationName)
            return;
        }
        // The action applies only if a gun display exists for the player's item.
        TimelessAPI.getGunDisplay(player.m_21205_()).ifPresent { gunDisplay ->
            applyAction(packet, gunDisplay)
        }
    }

    @JvmStatic
    fun handlePacket(packet: GunAnimationPacket, supplier: java.util.function.Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        // Player and animation state are touched later, when the queued work runs, not during this
        // call.
        context.enqueueWork {
            handleAction(packet)
        }
        // This is set at once, before the queued work runs.
        context.packetHandled = true
    }

    private fun applyAction(packet: GunAnimationPacket, instance: GunDisplayInstance) {
        // If the context is not a GunAnimationStateContext, the packet is ignored.
        val context = instance.animationStateMachine.context as? GunAnimationStateContext ?: return
        val controller = instance.animationStateMachine.animationController

        if (packet.action.equals(GunAnimationPacket.Action.PLAY)) {
            // Unknown animation names are skipped before any track is created.
            if (controller.containPrototype(packet.animationName)) {
                val accessor = context as IAccessorAnimationStateContext
                val tracks = accessor.`taczexpands$getExtraTracks`()
                // Allocate extra tracks until the requested index exists
                while (tracks.size < packet.track + 1) {
                    // Track 2 with an empty list assigns three tracks, indexes 0 to 2.
                    tracks.add(context.assignNewTrack(0))
                }
                val track = tracks[packet.track]
                try {
                    context.runAnimation(packet.animationName, track, packet.startTime, packet.speed, packet.endTime)
                } catch (err: Exception) {
                    err.printStackTrace();
                }
            }
            return
        } else if (packet.action.equals(GunAnimationPacket.Action.STOP)) {
            val accessor = context as IAccessorAnimationStateContext
            val tracks = accessor.`taczexpands$getExtraTracks`()
            // STOP never allocates tracks, so an index past the list end does nothing.
            if (packet.track >= 0 && tracks.size > packet.track) {
                val track = tracks[packet.track]
                try {
                    context.stopAnimation(track);
                } catch (err: Exception) {
                    err.printStackTrace();
                }
            }
        }
    }
}
