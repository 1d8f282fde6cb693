/*
 * Unary operator that returns the square root of its single parameter; the two-parameter SetParam
 * leaves it unchanged.
 */
package SelteFen;

public class RootOperator implements Operator {

	int level = 1;

	double param1 = 0;

	int paraNum = 1;
	
	public String getOperatorString() {
		return "√";
	}
	
	public String getDisplayString(){
		return "√ ";
	}

	public String toString(){
		return this.getOperatorString();	
	}
	
	public String getErrorString(){
		return "";
	}
	
	public void SetParam(double param) {
		this.param1 = param;
		this.paraNum = 1;
	}
	
	public void SetParam(double param1,double param2) {
	}
	
	public int getParamNum() {
		return this.paraNum;
	}

	public int getLevel() {
		return this.level;
	}
	
	public double execute(String date) throws OperatorException{
		double Rv;
		// The test is strictly greater than zero, so 16 gives 4, but 0, like any negative value,
		// throws with the date and the value in the message.
		if (this.param1 > 0) {
			Rv = Math.sqrt(this.param1);
		}else {
			OperatorException e = new OperatorException();
			e.setErrMsg("データが正しくありません　" + "("+date+"  "+this.param1+")");
			throw e;
		}
		return Rv;
	}

}
