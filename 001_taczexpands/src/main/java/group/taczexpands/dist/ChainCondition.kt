/*
 * Accepts a hit only if every inline condition and every condition of the chain registered under
 * from accepts it. It stops at the first one that rejects.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Chain")
data class ChainCondition(
    val conditions: List<EventFilter>? = null,
    val from: String? = null,
) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        // A null list checks nothing, the same as an empty one.
        if (conditions != null) {
            for (condition in conditions) {
                if (!condition.accepts(context)) return false
            }
        }
        // A named chain also has to pass every condition registered under that name
        if (from != null) {
            // An unknown name adds no check and passes, as does a registered chain without
            // conditions.
            val list = ChainRegistry.conditionChains[from]?.conditions
            if (list != null) {
                for (condition in list) {
                    if (!condition.accepts(context)) return false
                }
            }
        }
        return true
    }

    companion object {
        val EXAMPLE = ChainCondition(emptyList(),null)
    }
}
