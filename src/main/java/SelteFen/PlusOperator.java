/*
 * Binary addition operator: execute returns param1 plus param2 as last set by the two-parameter
 * SetParam, or 0 before any call, and the one-parameter SetParam is ignored. Its display form is a
 * full-width plus sign.
 */
package SelteFen;

public class PlusOperator implements Operator {

	int level = 1;

	double param1 = 0;

	double param2 = 0;

	int paraNum = 2;

	public String getOperatorString() {
		return "+";
	}
	
	public String getDisplayString(){
		return " ＋";
	}

	public String toString(){
		return this.getOperatorString();	
	}
	
	public String getErrorString(){
		return "";
	}
	
	public void SetParam(double param){
	}

	public void SetParam(double param1, double param2) {
		this.param1 = param1;
		this.param2 = param2;
		this.paraNum = 2;
	}
	
	
	public int getParamNum() {
		return this.paraNum;
	}

	public int getLevel() {
		return this.level;
	}

	public double execute(String date) {
		return this.param1 + this.param2;
	}

}
