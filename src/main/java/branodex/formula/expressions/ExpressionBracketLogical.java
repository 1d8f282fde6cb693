/*
 * Parses a boolean sub-expression in parentheses that may hold a full || and && chain, and passes
 * evaluation and printing to that inner node.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionBracketLogical extends ExpressionTest{
	private ExpressionTest et;

	public ExpressionBracketLogical(Context cont) throws ParseException{
		parse(cont);
	}


	public void parse(Context cont) throws ParseException {
		// Here testAndNext handles each bracket by itself; no separate nextChar call follows it.
		if(!cont.testAndNext("(")){
			throw new ParseException(cont.getIndex(),"Not start bracket.");
		}

		if(!cont.hasMoreChar()){return;}

		// Starting again at the || level lets brackets hold any logical formula, e.g. (a < 1 || b
		// > 2).
		et = new ExpressionConditionalOr(cont);

		if(!cont.testAndNext(")")){
			throw new ParseException(cont.getIndex(),"Not colse bracket.");
		}
	}


	public boolean evaluate() {
		return et.evaluate();
	}


	public String toString() {
		return "("+ et.toString() +")";
	}
}
