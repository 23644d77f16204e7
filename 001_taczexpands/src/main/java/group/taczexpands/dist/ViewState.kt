package group.taczexpands.dist

/** The view angles the client camera is held at while it is bound to an entity (BindCamera). */
object ViewState {
    var lockedYaw: Float = 0f
    var lockedPitch: Float = 0f
    var viewLocked: Boolean = false

    fun reset() {
        lockedYaw = 0f
        lockedPitch = 0f
        viewLocked = false
    }

    fun setYaw(value: Float) { lockedYaw = value }

    fun setPitch(value: Float) { lockedPitch = value }

    fun setLocked(value: Boolean) { viewLocked = value }
}
