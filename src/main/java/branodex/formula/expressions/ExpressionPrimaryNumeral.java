/*
 * Chooses the numeric primary at the current position. A digit starts a number literal, '(' starts
 * a float expression in brackets, and anything else is read as a reference unless the context
 * reports a special word.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionPrimaryNumeral extends ExpressionFloat {

	public ExpressionPrimaryNumeral(Context cont) throws ParseException{
		super();
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		int index=0;
		try{
			index=cont.getIndex();

			 if(ExpressionNumber.test(cont)){
				 ef = new ExpressionNumber(cont);
			}else if(cont.testToken("(")){
				ef = new ExpressionBracketFloat(cont);
			}else{
				// A special word is refused here, which lets ExpressionCompare retry the same text
				// as a logical term.
				if(cont.isNextTokenSpecialWord()){
					throw new ParseException(cont.getIndex(),"It is a special word.");
				}
				ef = new ExpressionReferenceExpression(cont);
			}
		}catch(ParseException e){
			// Rewinding to the saved index on a ParseException is what lets that retry start from
			// the right place; other exceptions pass through without rewinding.
			cont.setIndex(index);
			throw e;
		}

	}

	public float evaluate() {
		return ef.evaluate();
	}


	public String toString() {
		return ef.toString();
	}
}
