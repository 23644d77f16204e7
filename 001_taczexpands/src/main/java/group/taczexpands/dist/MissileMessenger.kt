package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

/**
 * Cancels player input actions for a time: each cancellation is held under an identifier; while one is held
 * for an action the client is told the action is disabled (InputAction), and enabled again when the last ends.
 */
object MissileMessenger {
    private val cancellations = LinkedHashMap<ServerPlayer, MutableList<ActionCancelStatus>>()

    @JvmStatic
    fun cancelAction(player: ServerPlayer, action: InputAction.Action, ticks: Int, identifier: String?) {
        val statuses = cancellations.getOrPut(player) { mutableListOf() }
        val wasCancelled = statuses.any { it.action == action }
        val status = statuses.firstOrNull { it.action == action && it.identifier == identifier }
        if (status == null) statuses.add(ActionCancelStatus(action, identifier, ticks, null)) else status.duration = ticks
        if (!wasCancelled) send(player, action, false)
    }

    @JvmStatic
    fun releaseAction(player: ServerPlayer, action: InputAction.Action, identifier: String?) {
        val statuses = cancellations[player] ?: return
        if (statuses.removeIf { it.action == action && it.identifier == identifier } && statuses.none { it.action == action }) {
            send(player, action, true)
        }
    }

    @JvmStatic
    fun isActionCancelled(player: ServerPlayer, action: InputAction.Action): Boolean =
        cancellations[player]?.any { it.action == action } == true

    /** Counts the cancellations down and releases the expired ones. */
    @JvmStatic
    fun tick() {
        for ((player, statuses) in cancellations) {
            val expired = statuses.filter { status -> status.duration?.let { status.duration = it - 1; it - 1 <= 0 } ?: false }
            statuses.removeAll(expired)
            for (action in expired.map { it.action }.distinct()) {
                if (statuses.none { it.action == action }) send(player, action, true)
            }
        }
        cancellations.values.removeIf { it.isEmpty() }
    }

    private fun send(player: ServerPlayer, action: InputAction.Action, enabled: Boolean) {
        NetworkSender.INSTANCE.sendToPlayer(InputAction(action, enabled, !enabled), player)
    }
}
