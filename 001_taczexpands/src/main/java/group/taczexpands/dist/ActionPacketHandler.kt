/*
 * Receives InputAction packets and queues each one on the context's work queue. When it runs, the
 * action is mapped to a PlayerActionState callback, which is passed isLocal(). For disabled Reload
 * and Aim actions, the local player's state is undone first. Reload is cancelled through a
 * LocalPlayerReload read by reflection, and aim is turned off through IClientPlayerGunOperator.
 * createPacketHandler exposes handlePacket as the consumer to register.
 */
package group.taczexpands.dist

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.client.gameplay.LocalPlayerReload
import java.util.function.BiConsumer
import java.util.function.Supplier
import net.minecraft.client.Minecraft
import net.minecraftforge.network.NetworkEvent

/**
 * Handles incoming [InputAction] packets on the client.
 * Forwards each action to [PlayerActionState].
 */
object ActionPacketHandler {

    /**
     * Built once, on first use of the object. applyAction uses entry 0 as the name of the declared
     * field that holds the player's LocalPlayerReload.
     */
    private val stringTable = initStrings()

    /** Create the packet handler. */
    @JvmStatic
    fun createPacketHandler(): BiConsumer<InputAction, Supplier<NetworkEvent.Context>> {
        // The method reference lets the networking registration call handlePacket with each
        // decoded packet and its context supplier.
        return BiConsumer(::handlePacket)
    }

    private fun initStrings(): Array<String> {
        val s = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
        return s
    }

    /** Dispatch the given action; stops aiming or cancels the local reload where the action requires it. */
    private fun applyAction(packet: InputAction) {
        // Zoom and ShootKey fall through to empty branches, so those packets have no effect.
        when (packet.getAction()) {
            InputAction.Action.Reload -> {
                // The local reload is cancelled only for a disabled packet, but onReload is called
                // for both states.
                if (!packet.isEnabled()) {
                    // With no f_91074_ player, the branch returns before onReload is reached.
                    val player = Minecraft.m_91087_().f_91074_ ?: return
                    try {
                        // The reload state is held in a private field of the local player
                        val field = player.javaClass.getDeclaredField(stringTable[0])
                        field.setAccessible(true)
                        val reload = field.get(player) as LocalPlayerReload
                        // Any reflection or cast failure is swallowed, so onReload still runs
                        // afterwards.
                        reload.cancelReload()
                    } catch (ignored: Exception) {
                    }
                }
                PlayerActionState.onReload(packet.isLocal())
            }

            InputAction.Action.Aim -> {
                // Unlike Reload, this check runs for enabled packets too, so onAim is skipped
                // whenever there is no player.
                val player = Minecraft.m_91087_().f_91074_ ?: return
                if (!packet.isEnabled()) {
                    IClientPlayerGunOperator.fromLocalPlayer(player)
                        .aim(false)
                }
                PlayerActionState.onAim(packet.isLocal())
            }

            InputAction.Action.Zoom -> {}

            InputAction.Action.Fire -> PlayerActionState.onFire(packet.isLocal());

            InputAction.Action.Sprint -> PlayerActionState.onSprint(packet.isLocal())
            InputAction.Action.Inspect -> PlayerActionState.onInspect(packet.isLocal())
            InputAction.Action.Rotate -> PlayerActionState.onRotate(packet.isLocal())

            InputAction.Action.Inventory -> {
                PlayerActionState.onInventory(packet.isLocal());
            }

            InputAction.Action.Walk -> {
                PlayerActionState.onWalk(packet.isLocal())
            }

            InputAction.Action.MissileFire -> {
                PlayerActionState.onMissileFire(packet.isLocal())
            }

            InputAction.Action.Jump -> {
                PlayerActionState.onJump(packet.isLocal());
            }

            InputAction.Action.ShootKey -> {

            }
        }
    }

    /** Handle an incoming [InputAction] packet by queueing its action on the main thread. */
    @JvmStatic
    fun handlePacket(packet: InputAction, contextSupplier: Supplier<NetworkEvent.Context>) {
        val context = contextSupplier.get()
        // applyAction runs later on the queued thread rather than on the thread that delivered the
        // packet.
        context.enqueueWork { applyAction(packet) }
        context.setPacketHandled(true)
    }
}
