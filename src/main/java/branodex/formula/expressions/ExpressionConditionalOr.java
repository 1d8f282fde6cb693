/*
 * Parses an || chain by right recursion: an && term, then optionally || and another chain, so a ||
 * b || c nests as a || (b || c).
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorOr;

public class ExpressionConditionalOr extends ExpressionTestBinaryBoolean{
	 public ExpressionConditionalOr(Context cont) throws ParseException{
		 super();
		 parse(cont);
	 }

	 /**
	  * Leaves lft, rht and the operator unset, so the node can be filled later through set and
	  * setOperatorTest.
	  */
	 public ExpressionConditionalOr(){}

	 public void parse(Context cont) throws ParseException{
		 lft = new ExpressionConditionalAnd(cont);

		 if(cont.testAndNext("||")){
			 this.setOperatorTest(new OperatorOr());
			 rht = new ExpressionConditionalOr(cont);
		 }
	 }
}
