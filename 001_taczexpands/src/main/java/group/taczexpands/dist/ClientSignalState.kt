package group.taczexpands.dist

/** Client copy of the signals' states sent in payload type 1. */
object ClientSignalState {
    private val signals = mutableMapOf<String, Pair<Boolean, Boolean>>()

    fun updateSignal(name: String, activeA: Boolean, activeB: Boolean) {
        signals[name] = activeA to activeB
    }

    fun isActiveA(name: String): Boolean = signals[name]?.first ?: false

    fun isActiveB(name: String): Boolean = signals[name]?.second ?: false
}
