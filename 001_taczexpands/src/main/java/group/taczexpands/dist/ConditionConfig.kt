/*
 * Serializable pairing of a name with its list of event filters.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

@Serializable
data class ConditionConfig(
    val name: String,
    val conditions: List<EventFilter>
)
