/*
 * Reads a decimal literal such as 12 or 3.75 from the context and keeps its float value, which
 * evaluate and toString return.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.EndOfContextException;

public class ExpressionNumber extends ExpressionFloat {
	float value;

	public ExpressionNumber(Context cont) throws ParseException {
		super();
		parse(cont);
	}

	static public boolean test(Context cont){
		boolean res=false;

		try{
			// Subtracting 0x30 maps '1'..'9' to 1..9, e.g. '7' (55) gives 7; a leading 0 is
			// matched separately by testToken.
			int ch =  (int)cont.currentChar() - 0x30;
			if((ch>0 && ch<=9) ||
				cont.testToken("0")){
					res = true;
			}
		}catch(EndOfContextException e){
			res = false;
		}

		return res;
	}

	public void parse(Context cont) throws ParseException {
		String number = "";
		cont.getIndex();

		try{
			number += cont.nextToken();

			// The digits after '.' are read as a second token and joined back, e.g. "3" + '.' +
			// "75".
			if(cont.currentChar() == '.'){
				cont.nextChar();
				String fraction = cont.nextToken();
				number += '.'+fraction;
			}
		}catch(EndOfContextException e){
			// do nothing
		}

		// A number that ends the input still parses; an empty or malformed string makes parseFloat
		// throw a NumberFormatException, which ExpressionCompare turns into a ParseException.
		value = Float.parseFloat(number);
	}


	public float	evaluate() {
		return value ;
	}


	public String toString(){
		// Prints the parsed float, so the literal 3 prints as 3.0.
		return Float.toString(value);
	}
}
