/*
 * Parses any number of leading '!' signs by recursion, down to an ExpressionPrimaryLogical. Each
 * level negates its child, e.g. !!true becomes two nested negations and evaluates to true.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionUnaryLogical extends ExpressionTest{
	boolean	expressionNot;

	ExpressionTest et;

	public ExpressionUnaryLogical(Context cont) throws ParseException{
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		expressionNot = false;

		if(cont.testAndNext("!")){
			expressionNot = true;
			et = new ExpressionUnaryLogical(cont);
		}else{
			et = new ExpressionPrimaryLogical(cont);
		}
	}

	public boolean evaluate() {
		boolean res = false;

		if( expressionNot ){
			res = !(et.evaluate());
		}else{
			res = et.evaluate();
		}

		return res;
	}

	public String toString() {
		String res= "";
		if(expressionNot) res = "!";
		return res + et.toString();
	}

}
