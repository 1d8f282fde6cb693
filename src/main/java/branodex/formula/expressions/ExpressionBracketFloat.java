/*
 * Parses a numeric sub-expression in parentheses, then evaluates and prints it through the inner
 * node held in ef.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.EndOfContextException;

public class ExpressionBracketFloat extends ExpressionFloat{

	public ExpressionBracketFloat(Context cont) throws ParseException{
		super();
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		try{
			// Only checks for '(' here; the nextChar call below steps past it.
			if(!cont.testToken("(")){
				throw new ParseException(cont.getIndex(),"Not start bracket.");
			}
			cont.nextChar();

			if(!cont.hasMoreChar()){return;}

			ef = new ExpressionUnaryNumeral(cont);

			// The inner ExpressionUnaryNumeral must stop exactly on ')'.
			if(cont.currentChar() != ')' ){
				throw new ParseException(cont.getIndex(),"Not colse bracket.");
			}
			cont.nextChar();
		}catch (EndOfContextException e){
			return;
		}
	}

	public float evaluate() {
		return ef.evaluate();
	}


	public String toString() {
		return "("+ef.toString()+")";
	}

}
