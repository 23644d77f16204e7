/*
 * EvalEx function that converts its single argument into a double. Strings are parsed, booleans
 * become 1.0 or 0.0, and any other value is read through getNumberValue().
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

import kotlin.text.StringsKt;

@FunctionParameter(name = "value")
public final class ToDoubleFunction extends AbstractFunction {
    public static final ToDoubleFunction INSTANCE = new ToDoubleFunction();

    private ToDoubleFunction() {
    }

    @Override
    public EvaluationValue evaluate(Expression expression, Token functionToken, EvaluationValue... parameterValues) {
        EvaluationValue value = parameterValues[0];
        double number;
        if (value.isStringValue()) {
            String string = value.getStringValue();
            Double parsedDouble = StringsKt.toDoubleOrNull(string);
            number = parsedDouble != null ? parsedDouble : Integer.parseInt(string);
        } else if (value.isBooleanValue()) {
            number = value.getBooleanValue() ? 1.0 : 0.0;
        } else {
            // Values that are neither strings nor booleans are expected to carry a number;
            // getNumberValue() supplies it.
            number = value.getNumberValue().doubleValue();
        }
        return expression.convertValue(number);
    }
}
