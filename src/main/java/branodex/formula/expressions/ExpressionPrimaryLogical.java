/*
 * Parses the innermost logical term: the literal true or false, or a logical expression in
 * brackets. When et is set it takes priority in evaluate and toString; otherwise the stored
 * literal is used.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionPrimaryLogical extends ExpressionTest{

	boolean	value=false;
	ExpressionTest et;

	public ExpressionPrimaryLogical(Context cont) throws ParseException{
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		 if(cont.testAndNext("true")){
			 value = true;
		 }else if(cont.testAndNext("false")){
			 value = false;
		 }else if(cont.testToken("(")){
			  et = new ExpressionBracketLogical(cont);
		 }else{
			 // The error position is reported one character before the current index.
			 throw new ParseException(cont.getIndex()-1,"Syntax error.");
		 }
	}


	public boolean evaluate() {
		boolean res=false;
		if(et == null){
			res = value;
		}else{
			res = et.evaluate();
		}
		return res;
	}


	public String toString() {
		String res = "";
		if(et == null){
			if(value){
				res = "true";
			}else{
				res="false";
			}
		}else{
			res = et.toString();
		}
		return res;
	}
}
