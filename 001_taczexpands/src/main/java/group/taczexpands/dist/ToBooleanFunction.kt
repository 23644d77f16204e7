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
        val value0 = parameterValues[0]!!
        if (value0.isStringValue) {
            val s = value0.stringValue.lowercase(Locale.ROOT)
            val booleanEvaluation = s != AesCipher.decrypt("", longArrayOf())
            return expression!!.convertValue(booleanEvaluation)
        } else if (value0.isBooleanValue) {
            return expression!!.convertValue(value0.booleanValue)
        } else {
            val booleanEvaluation = value0.numberValue.toInt() != 0
            return expression!!.convertValue(booleanEvaluation)
        }
    }
}
