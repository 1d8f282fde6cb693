/*
 * Reads a named reference, bare or inside double quotes, and registers it with the context's
 * ReferanceResouce. The node keeps only the name, and evaluate looks its value up in that resource
 * each time it is called.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.EndOfContextException;
import branodex.formula.NoSuchReferanceException;
import branodex.formula.ReferanceResouce;

public class ExpressionReference extends ExpressionFloat {
	String referance;

	ReferanceResouce referanceResouce;
	boolean	inDQuotation=false;

	public ExpressionReference(Context cont) throws ParseException{
		super();
		parse(cont);
	}

	public ExpressionReference(Context cont,boolean inDQuotation) throws ParseException{
		super();
		this.inDQuotation = inDQuotation;
		parse(cont);
	}

	public void setInDQuotation(boolean v){inDQuotation = v;}

	public void parse(Context cont) throws ParseException {
		try{
			// A delimiter at the current position cannot start a name.
			if(cont.isDelimToken() > 0){
				throw new ParseException(cont.getIndex(),"Not a referance.");
			}

			referanceResouce = cont.getReferanceResouce();

			cont.getIndex();
			// Inside quotes the name runs up to the next double quote, so it may contain
			// characters that would end a bare token; ExpressionReferenceExpression checks the
			// closing quote afterwards.
			if(inDQuotation){
				referance = cont.getTokenUntil("\"");
			}else{
				referance = cont.nextToken();
				// A bare name may contain one dot, e.g. a.b is read as the tokens a and b joined
				// together.
				if(cont.currentChar() == '.'){
					cont.nextChar();
					String fraction = cont.nextToken();
					referance += '.'+fraction;
				}
			}

			referanceResouce.setReferance(referance);
		}catch(EndOfContextException e){
			// Input that ends after part of a name is accepted; only an absent or empty name is an
			// error.
			if(referance == null || referance.equals("")){
				throw new ParseException(cont.getIndex(),"Not found referance.");
			}
		}
	}


	public float evaluate() {
		// An unknown name prints a message and yields NaN instead of throwing.
		float res=Float.NaN;

		try{
			res = referanceResouce.getValue(referance);
		}catch(NoSuchReferanceException e){
			System.out.println(e.getMessage()+" :"+referance);
		}
		if(res<0){
			int pause =0;
		}
		return res;
	}

	public String toString() {
		return referance;
	}
}
