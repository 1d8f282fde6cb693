/*
 * Parses optional unary signs in front of a numeric primary and applies them through an
 * OperatorFloatUnary when evaluating.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorFloatUnary;
import branodex.formula.operator.OperatorMinusUnary;
import branodex.formula.operator.OperatorPlusUnary;

public class ExpressionUnaryNumeral extends ExpressionFloat {
	private OperatorFloatUnary	ope;

	public ExpressionUnaryNumeral(Context cont) throws ParseException{
		super();
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		ope = null;

		cont.testAndNext("+"); //skips one leading plus sign

		// After that skip, a further + or - becomes an operator and the rest is parsed
		// recursively, e.g. -3 gives minus applied to 3, +5 gives no operator at all, and ++5
		// gives one plus operator.
		if(cont.testAndNext("+")){
			ope = new OperatorPlusUnary();
		}else if(cont.testAndNext("-")){
			ope = new OperatorMinusUnary();
		}

		if(ope != null){
			ef = new ExpressionUnaryNumeral(cont);
		}else{
			ef = new ExpressionPrimaryNumeral(cont);
		}
	}

	public float evaluate() {
		float res=0;

		if(ope != null){
			// The operator is given the child's value and then evaluated, so each sign level
			// applies once per evaluation.
			ope.set(ef.evaluate());
			res = ope.evaluate();
		}else{
			res = ef.evaluate();
		}

		return res;
	}


	public String toString() {
		String res="";
		if(ope != null){
			res =  ope.toString() + ef.toString();
		}else{
			res =  ef.toString();
		}

		return res;
	}

}
