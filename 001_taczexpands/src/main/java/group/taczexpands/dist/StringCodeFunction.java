/*
 * EvalEx function taking one value: a string is looked up with SignalManager.getRemainingTicks,
 * and the resulting tick count is returned as an expression value.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

@FunctionParameter(name = "value")
public final class StringCodeFunction extends AbstractFunction {
    public static final StringCodeFunction INSTANCE = new StringCodeFunction();

    private StringCodeFunction() {
    }

    @Override
    public EvaluationValue evaluate(Expression expression, Token functionToken, EvaluationValue... parameterValues) {
        EvaluationValue value = parameterValues[0];
        int remainingTicks;
        if (value.isStringValue()) {
            String string = value.getStringValue();
            remainingTicks = SignalManager.INSTANCE.getRemainingTicks(string);
        } else {
            // Any value that is not a string, such as a number or boolean, yields -1 without
            // calling SignalManager.
            remainingTicks = -1;
        }
        return expression.convertValue(remainingTicks);
    }
}
