/*
 * Carries a camera shake packet from the network thread to the client's game thread, where its
 * fields become a CameraShake passed to ShakeController.start. createHandler wraps handlePacket as
 * a BiConsumer so a network channel can register it.
 */
package group.taczexpands.dist

import kotlin.jvm.JvmStatic

import net.minecraftforge.network.NetworkEvent

object PacketDispatcher {

    @JvmStatic
    fun createHandler(): java.util.function.BiConsumer<ShakeParams, java.util.function.Supplier<NetworkEvent.Context>> {
        return java.util.function.BiConsumer { params, supplier ->
            handlePacket(params, supplier)
        }
    }

    @JvmStatic
    fun handlePacket(params: ShakeParams, supplier: java.util.function.Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        context.enqueueWork { dispatchPacket(params) }
        // This is set at once, before the queued dispatchPacket runs, so the packet counts as
        // handled whatever the later work does.
        context.setPacketHandled(true)
    }

    private fun dispatchPacket(params: ShakeParams) {
        ShakeController.start(
            CameraShake(
                params.maxAmplitude, params.decayRate, params.durationMs, params.frequencyX,
                params.frequencyY, params.active, params.offsetX, params.offsetY
            )
        )
    }
}
