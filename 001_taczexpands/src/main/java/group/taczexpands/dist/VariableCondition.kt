/*
 * Tests an entity in one of two ways: it evaluates name as a number and checks it against a range,
 * or it evaluates a boolean expression. When expression is present, it takes precedence.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument
import net.minecraft.world.entity.Entity

@Serializable
data class VariableCondition(
    val name: String? = null,
    val range: String? = null,
    val expression: String? = null
) {
    /**
     * Null whenever range is null; otherwise parsed with the float range syntax at construction.
     */
    @Transient
    val valueRange: MinMaxBounds.Doubles? = range
        ?.let { StringReader(it) }
        ?.let { RangeArgument.Floats().parse(it) }

    fun matches(hitContext: HitContext, entity: Entity): Boolean {
        // A plain variable is checked against its range, otherwise the expression decides
        if (expression == null && name != null && range != null) {
            // Non-null because range is set. For example, range "0..10" passes a value of 5 and
            // fails 12.
            return valueRange!!.m_154810_(
                ExpressionFunctions.buildExpressionWithDefaults(name, hitContext, entity)
                    .evaluate().numberValue.toDouble()
            )
        }
        if (expression != null) {
            return ExpressionFunctions.buildExpressionWithDefaults(
                expression,
                hitContext,
                entity
            ).evaluate().booleanValue
        }
        // Reached when expression is null and either name or range is missing.
        throw Exception(AesCipher.decrypt("", longArrayOf()))
    }

}
