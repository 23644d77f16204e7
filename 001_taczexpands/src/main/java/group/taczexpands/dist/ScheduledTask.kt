package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

/**
 * A task run on the server tick after [delayTicks] ticks (TaczExpandsMod.onServerTick calls [tick]).
 * A task of a skill ([controller]) for a [player] is dropped when that skill is cancelled for the player.
 * The action may [reschedule] the task to run again; [callback] runs when the task is done.
 */
class ScheduledTask @JvmOverloads constructor(
    val controller: TriggerController?,
    val player: ServerPlayer?,
    private val action: (ScheduledTask) -> Unit,
    private var delayTicks: Int,
    private var rescheduled: Boolean = false,
    private val callback: ((ScheduledTask) -> Unit)? = null,
) {
    /** Counts one tick down; returns true when the task is finished and can be dropped. */
    fun tick(): Boolean {
        if (controller != null && player != null && ChainRegistry.isCancelled(player, controller)) return true
        if (--delayTicks > 0) return false
        rescheduled = false
        action(this)
        if (rescheduled) return false
        callback?.invoke(this)
        return true
    }

    fun reschedule(ticks: Int) {
        delayTicks = ticks
        rescheduled = true
    }
}
