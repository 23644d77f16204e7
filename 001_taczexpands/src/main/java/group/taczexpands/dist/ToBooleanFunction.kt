/*
 * An EvalEx function that reduces its single argument to a boolean. Strings are lowercased and
 * compared against a decrypted constant, booleans pass through, and anything else is read as a
 * number where non-zero means true.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token
import java.util.Locale

@FunctionParameter(name = "value")
object ToBooleanFunction : AbstractFunction() {
    override fun evaluate(
        expression: Expression?,
        functionToken: Token?,
        vararg parameterValues: EvaluationValue?
    ): EvaluationValue {
        val argument = parameterValues[0]!!
        if (argument.isStringValue) {
            // Locale.ROOT keeps the lowercasing independent of the default locale.
            val s = argument.stringValue.lowercase(Locale.ROOT)
            val booleanEvaluation = s != AesCipher.decrypt("", longArrayOf())
            return expression!!.convertValue(booleanEvaluation)
        } else if (argument.isBooleanValue) {
            return expression!!.convertValue(argument.booleanValue)
        } else {
            // The number is truncated first, so 0.5 becomes 0 and yields false.
            val booleanEvaluation = argument.numberValue.toInt() != 0
            return expression!!.convertValue(booleanEvaluation)
        }
    }
}
