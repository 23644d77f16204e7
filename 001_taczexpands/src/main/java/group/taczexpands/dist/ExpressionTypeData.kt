package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A boolean expression over the context's variables, evaluated as a skill's condition expression is. */
@Serializable
@SerialName("ExpressionTypeData")
data class ExpressionTypeData(val expression: String) : EventFilter {
    override fun accepts(context: HitContext): Boolean =
        ExpressionFunctions.buildExpressionWithDefaults(expression, context, null).evaluate().booleanValue

    companion object {
        private val EXAMPLE = ExpressionTypeData(AesCipher.decrypt("", longArrayOf()))

        fun example(): ExpressionTypeData = EXAMPLE
    }
}
