/*
 * Keeps a flag for each input action, set by the on* setters, and uses Forge event subscribers to
 * block the matching input whenever the game asks. Gun shoot and reload events are cancelled, and
 * aiming is switched off on each client tick. Movement input is cleared, and the inventory screen
 * is refused. The setters and subscribers share only the local map, so a setter takes effect at
 * the next event that reads it.
 */
package group.taczexpands.dist

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.api.event.common.GunReloadEvent
import com.tacz.guns.api.event.common.GunShootEvent
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraftforge.client.event.MovementInputUpdateEvent
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Client copy of the player's inputs the server cancelled ([InputAction]): for each action whether it is
 * cancelled on this client only (`isLocal`). While one is, the local player (its gun, movement, inventory, view
 * turn) does not perform it.
 */
object PlayerActionState {
    /**
     * An absent key means not cancelled. A setter called with false keeps the key, but it reads
     * the same as absent.
     */
    val local = mutableMapOf<InputAction.Action, Boolean>()

    /**
     * Returns false for any action that no setter has touched yet.
     */
    fun isLocal(action: InputAction.Action): Boolean = local[action] ?: false

    fun onReload(isLocal: Boolean) { local[InputAction.Action.Reload] = isLocal }
    fun onAim(isLocal: Boolean) { local[InputAction.Action.Aim] = isLocal }
    fun onFire(isLocal: Boolean) { local[InputAction.Action.Fire] = isLocal }
    fun onSprint(isLocal: Boolean) { local[InputAction.Action.Sprint] = isLocal }
    fun onInspect(isLocal: Boolean) { local[InputAction.Action.Inspect] = isLocal }
    fun onRotate(isLocal: Boolean) { local[InputAction.Action.Rotate] = isLocal }
    fun onInventory(isLocal: Boolean) { local[InputAction.Action.Inventory] = isLocal }
    fun onWalk(isLocal: Boolean) { local[InputAction.Action.Walk] = isLocal }
    fun onMissileFire(isLocal: Boolean) { local[InputAction.Action.MissileFire] = isLocal }
    fun onJump(isLocal: Boolean) { local[InputAction.Action.Jump] = isLocal }

    @SubscribeEvent
    fun onGunShoot(event: GunShootEvent) {
        // Either Fire or MissileFire stops shooting. Events from other shooters are left alone.
        if (event.shooter == Minecraft.m_91087_().f_91074_ &&
            (isLocal(InputAction.Action.Fire) || isLocal(InputAction.Action.MissileFire))) event.isCanceled = true
    }

    @SubscribeEvent
    fun onGunReload(event: GunReloadEvent) {
        // Only reloads by the local player are stopped. Other entities' reload events pass
        // through.
        if (event.entity == Minecraft.m_91087_().f_91074_ && isLocal(InputAction.Action.Reload)) event.isCanceled = true
    }

    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        // With no player yet, the method returns before any gun operator is fetched.
        val player = Minecraft.m_91087_().f_91074_ ?: return
        val operator = IClientPlayerGunOperator.fromLocalPlayer(player)
        // Aiming is undone after it starts. Each tick an active aim is turned off, so a cancelled
        // aim lasts at most until the next client tick.
        if (isLocal(InputAction.Action.Aim) && operator.isAim()) operator.aim(false)
    }

    /** The local player walks, jumps or sprints by its input only while these are not cancelled. */
    @SubscribeEvent
    fun onMovementInput(event: MovementInputUpdateEvent) {
        val input = event.input
        if (isLocal(InputAction.Action.Walk)) {
            // Both movement floats are zeroed, which leaves jumping and sprinting to the checks
            // below.
            input.f_108566_ = 0f
            input.f_108567_ = 0f
        }
        if (isLocal(InputAction.Action.Jump)) input.f_108572_ = false
        // Sprint is set false on the event's entity rather than in the input.
        if (isLocal(InputAction.Action.Sprint)) event.entity.m_6858_(false)
    }

    @SubscribeEvent
    fun onScreenOpening(event: ScreenEvent.Opening) {
        // Only InventoryScreen is refused, and other screens open as usual.
        if (event.newScreen is InventoryScreen && isLocal(InputAction.Action.Inventory)) event.isCanceled = true
    }
}
