/*
 * Unary operator that returns the base-10 logarithm of its single parameter, computed as ln(x) /
 * ln(10); the two-parameter SetParam leaves it unchanged.
 */
package SelteFen;

public class LogOperator implements Operator {

	int level = 1;

	double param1 = 0;

	int paraNum = 1;

	public String getOperatorString() {
		return "log";
	}
	
	public String getDisplayString(){
		return "log";
	}

	public String toString() {
		return this.getOperatorString();	
	}
	
	public String getErrorString(){
		return "";
	}

	public void SetParam(double param) {
		this.param1 = param;
		this.paraNum = 1;
	}

	public void SetParam(double param1, double param2) {
	}

	public int getParamNum() {
		return this.paraNum;
	}

	public int getLevel() {
		return this.level;
	}
	
	public double execute(String date) throws OperatorException{
		// Zero and negative inputs throw an OperatorException naming the date and the value; for
		// example 100 gives about 2 and 0 throws.
		if (this.param1 > 0) {
			return Math.log(this.param1) / Math.log(10);
		} else {
			OperatorException e = new OperatorException();
			e.setErrMsg("データが正しくありません " + "("+date+"  "+this.param1+")");
			throw e;
		}
	}

}
