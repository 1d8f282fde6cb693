/*
 * Parses an && term: a comparison, optionally followed by && and a further || expression as the
 * right operand. ExpressionTestBinaryBoolean evaluates and prints the pair.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorAnd;

public class ExpressionConditionalAnd extends ExpressionTestBinaryBoolean{
	public ExpressionConditionalAnd(Context cont) throws ParseException{
		super();
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		lft = new ExpressionCompare(cont);

		// Without &&, no operator is set and the node evaluates to its left comparison alone.
		if(cont.testAndNext("&&")){
			 this.setOperatorTest(new OperatorAnd());
			 rht = new ExpressionConditionalOr(cont);
		 }
	}
}
