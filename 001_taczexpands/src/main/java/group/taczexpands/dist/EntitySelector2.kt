package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * The YAML form of an entity selector; [EntitySelector] runs it. [parent] supplies the origin entity,
 * [params] the mode's settings (expanded with [placeholders]), [cacheable] keeps the first result.
 */
@Serializable
data class EntitySelector2(
    val targetType: TargetType = TargetType.SELF,
    val params: Map<String, String?> = emptyMap(),
    val placeholders: List<String>? = null,
    val parent: EntitySelector2? = null,
    val cacheable: Boolean = false,
) {
    companion object {
        private val PRIMARY = EntitySelector2(TargetType.SELF)
        private val SECONDARY = EntitySelector2(TargetType.TARGET)

        // Actions without a selector act on the player.
        @JvmStatic
        fun defaultPrimary(): EntitySelector2 = PRIMARY

        @JvmStatic
        fun defaultSecondary(): EntitySelector2 = SECONDARY
    }
}
