/*
 * Filters hit events by variable conditions. It resolves one target entity from the optional
 * selector, falling back to the context's player. It accepts only when every listed condition
 * matches that entity.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import net.minecraft.world.entity.Entity

@Serializable
@SerialName("Variables")
data class ConditionSet(
    val variables: List<VariableCondition>,
    val selector: SelectorData? = null,
) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val frame = createPrimary(selector, context)
        // When the selector finds no entity, the context's player is checked instead.
        val entity: Entity = frame.selectFirst(context) ?: context.player
        // `all` is true on an empty list, so a set with no variables accepts every hit.
        return variables.all { it.matches(context, entity) }
    }

    override fun toString(): String {
        return "Variables(variables=$variables, selector=$selector)"
    }

    companion object {
        /**
         * Sample with one default condition and no selector.
         */
        val example = ConditionSet(
            variables = listOf(
                VariableCondition(),
            ),
        )
    }
}
