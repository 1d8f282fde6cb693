/*
 * Parses one comparison term of a logical formula. The term is either a numeric left side followed
 * by ==, !=, <=, >=, < or > and a numeric right side, or, when no number can be read, a unary
 * logical term such as !true. After a successful parse either et or ope is set, and ope being null
 * decides which one evaluate and toString use.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorEqualFloat;
import branodex.formula.operator.OperatorEqualLargerFloat;
import branodex.formula.operator.OperatorEqualLessFloat;
import branodex.formula.operator.OperatorLargerFloat;
import branodex.formula.operator.OperatorLessFloat;
import branodex.formula.operator.OperatorNotEqualFloat;
import branodex.formula.operator.OperatorTestFloat;

public class ExpressionCompare extends ExpressionTest{
	private ExpressionTest et;
	private ExpressionFloat lftF;
	private ExpressionFloat rhtF;

	private OperatorTestFloat ope;

	public ExpressionCompare(Context cont) throws ParseException{
		parse(cont);
	}

	public boolean evaluate() {
		boolean res;

		if(ope == null){
			res = et.evaluate();
		}else{
			float l = lftF.evaluate();
			float r = rhtF.evaluate();

			// An operand at or below -9999 makes the result false without consulting the operator,
			// e.g. l = -10000, r = 3 gives false even for !=.
			if(l <= -9999 || r <= -9999){
				res = false;
			}else{
				ope.set(l,r);
				res = ope.evaluate();
			}
		}

		return res;
	}


	public String toString() {
		String res;
		if(ope == null){
			res = et.toString();
		}else{
			res = lftF.toString()+" "+ope.toString()+" "+rhtF.toString();
		}
		return res;
	}

	public void parse(Context cont) throws ParseException {
		ope = null;

		try{
			// ExpressionPrimaryNumeral restores the index on a ParseException, so the logical
			// fallback reads again from the same place.
			lftF = new ExpressionUnaryNumeral(cont);
		}catch(ParseException e){
			et = new ExpressionUnaryLogical(cont);
		}catch(NumberFormatException e){
			throw new ParseException(cont.getIndex()-1,"Not a number.");
		}


		if(lftF != null){
			// The two-character operators are tried before < and > so that <= and >= are taken
			// whole.
			if(cont.testAndNext("==") ){
				ope = new OperatorEqualFloat();
			}else if(cont.testAndNext("!=") ){
				ope = new OperatorNotEqualFloat();
			}else if(cont.testAndNext("<=") ){
				ope = new OperatorEqualLessFloat();
			}else if(cont.testAndNext(">=") ){
				ope = new OperatorEqualLargerFloat();
			}else if(cont.testAndNext("<") ){
				ope = new OperatorLessFloat();
			}else if(cont.testAndNext(">") ){
				ope = new OperatorLargerFloat();
			}

		}

		if(ope != null ){
			try{
				rhtF = new ExpressionUnaryNumeral(cont);
			}catch(NumberFormatException e){
				throw new ParseException(cont.getIndex()-1,"Not a number.");
			}
		}else{
			// A lone number such as 3 with no operator reaches this point with et null and is
			// rejected.
			if(et == null){
				throw new ParseException(cont.getIndex(),"Syntex error");
			}
		}

	}
}
