package group.taczexpands.dist

/**
 * Client cache of variable values evaluated by the server.
 * A name not yet cached is requested once; its value arrives as a [CacheMessage].
 */
object ClientVariableManager {
    private val values = mutableMapOf<String, String>()
    private val pending = mutableSetOf<String>()

    fun getVariable(key: String): String {
        values[key]?.let { return it }
        if (pending.add(key)) {
            NetworkHandler2.INSTANCE.sendToServer(VariableRequest(key))
        }
        return ""
    }

    fun setVariable(key: String, value: String) {
        values[key] = value
        pending.remove(key)
    }

    fun invalidateVariable(key: String) {
        values.remove(key)
        pending.remove(key)
    }

    fun invalidateAll() {
        values.clear()
        pending.clear()
    }
}
