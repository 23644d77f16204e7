package group.taczexpands.dist

/**
 * Client copy of the player's inputs the server cancelled ([InputAction]): for each action whether it is
 * cancelled on this client only (`isLocal`).
 */
object PlayerActionState {
    val local = mutableMapOf<InputAction.Action, Boolean>()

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
}
