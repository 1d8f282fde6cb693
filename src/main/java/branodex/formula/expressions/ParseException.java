/*
 * Parse error that carries the context index where parsing failed.
 */
package branodex.formula.expressions;

public class ParseException extends Exception{
	private int errorPos;

	public  ParseException(int errorPos,String	reson){
		super(reson);
		this.errorPos = errorPos;
	}

	public int getErrorPos(){
		return errorPos;
	}

	/**
	 * Leaves errorPos at 0.
	 */
	public  ParseException(String	reson){
		super(reson);
	}
}
