/*
 * Decides whether a numeric reference is quoted. After an opening double quote it reads the name
 * with ExpressionReference in quoted mode and then requires the closing quote; otherwise it reads
 * a bare name. Evaluation and printing go straight to that inner reference, and toString prints no
 * quotes.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.ReferanceResouce;

public class ExpressionReferenceExpression extends ExpressionFloat {
	String referance;

	ReferanceResouce referanceResouce;

	public ExpressionReferenceExpression(Context cont) throws ParseException{
		super();
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		if(cont.testAndNext("\"")){
			ef =  new ExpressionReference(cont,true);
			if(!cont.testAndNext("\"")){
				throw new ParseException(cont.getIndex(),"Not colose \" .");
			}
		}else{
			ef =  new ExpressionReference(cont);
		}
	}


	public float evaluate() {
		return ef.evaluate();
	}


	public String toString() {
		return ef.toString() ;
	}

}
