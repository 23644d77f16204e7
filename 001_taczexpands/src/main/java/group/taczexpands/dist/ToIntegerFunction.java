/*
 * EvalEx function that converts its single argument into an int. Strings are parsed, booleans
 * become 1 or 0, and numbers are truncated through intValue().
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

import kotlin.text.StringsKt;

@FunctionParameter(name = "value")
public final class ToIntegerFunction extends AbstractFunction {
    public static final ToIntegerFunction INSTANCE = new ToIntegerFunction();

    private ToIntegerFunction() {
    }

    @Override
    public EvaluationValue evaluate(Expression expression, Token functionToken, EvaluationValue... parameterValues) {
        EvaluationValue value = parameterValues[0];
        int number;
        if (value.isStringValue()) {
            String string = value.getStringValue();
            Integer integer = StringsKt.toIntOrNull(string);
            // Text such as "12.9" fails toIntOrNull, so Double.parseDouble gives 12.9 and the cast
            // truncates it to 12; "-3.7" becomes -3. Text that is not numeric makes parseDouble
            // throw NumberFormatException.
            number = integer != null ? integer : (int) Double.parseDouble(string);
        } else if (value.isBooleanValue()) {
            number = value.getBooleanValue() ? 1 : 0;
        } else {
            // intValue() drops any fractional part, so 7.8 becomes 7.
            number = value.getNumberValue().intValue();
        }
        return expression.convertValue(number);
    }
}
