package group.taczexpands.dist

import kotlinx.serialization.Serializable

/** How an [EntitySelector] finds its entities (see EntitySelector.selectEntities). */
@Serializable
enum class TargetType {
    NULL,
    SELF,
    ENTITY,
    TARGET,
    BULLET,
    BULLET_PREDICATE,
    RAYCAST,
    FIXED_POS,
}
