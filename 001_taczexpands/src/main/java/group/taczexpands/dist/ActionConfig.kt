/*
 * Pairs a name with a list of actions, serializable via kotlinx.serialization.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * Compiling this requires Action to be serializable as well.
 */
@Serializable
data class ActionConfig(
    val name: String,
    val actions: List<Action>,
)
