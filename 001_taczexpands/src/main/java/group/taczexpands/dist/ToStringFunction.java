/*
 * EvalEx function that turns its single argument into a string value. Strings pass through
 * unchanged. Numbers use toPlainString so that no exponent appears; for example, a number stored
 * as 1E+3 becomes "1000". Any other value uses the toString of its raw object. The annotation
 * declares the argument eagerly evaluated, so parameters[0] already holds its result.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

@FunctionParameter(name="value",isLazy = false)
public final class ToStringFunction extends AbstractFunction {

    public static final ToStringFunction INSTANCE = new ToStringFunction();

    private ToStringFunction() {
    }

    @Override
    public EvaluationValue evaluate(final Expression expression, final Token functionToken, final EvaluationValue... parameters) {
        final EvaluationValue value = parameters[0];
        if (value.isStringValue()) {
            final String string = value.getStringValue();
            return expression.convertValue(string);
        } else if (value.isNumberValue()) {
            String plainString = value.getNumberValue().toPlainString();
            return expression.convertValue(plainString);
        } else {
            Object rawValue = value.getValue();
            return expression.convertValue(rawValue.toString());
        }
    }
}
