package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * The YAML form of an entity selector; [EntitySelector] runs it. [parent] supplies the origin entity,
 * [params] the mode's settings (expanded with [placeholders]), [cacheable] keeps the first result.
 */
@Serializable
data class SelectorData(
    val targetType: TargetType = TargetType.SELF,
    val params: Map<String, String?> = emptyMap(),
    val placeholders: List<String>? = null,
    val parent: SelectorData? = null,
    val cacheable: Boolean = false,
) {
    companion object {
        private val PRIMARY = SelectorData(TargetType.SELF)
        private val SECONDARY = SelectorData(TargetType.TARGET)

        // Actions without a selector act on the player.
        @JvmStatic
        fun defaultPrimary(): SelectorData = PRIMARY

        @JvmStatic
        fun defaultSecondary(): SelectorData = SECONDARY
    }
}
