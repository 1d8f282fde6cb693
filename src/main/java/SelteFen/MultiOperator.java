/*
 * Binary multiplication operator: execute returns param1 times param2 from the last two-parameter
 * SetParam, or 0 if no such call was made, and it reports level 4 where the plus, minus, log and
 * root operators report 1.
 */
package SelteFen;

public class MultiOperator implements Operator {

	int level = 4;

	double param1 = 0;

	double param2 = 0;

	int paraNum = 2;
	
	public String getOperatorString() {
		return "*";
	}

	public String toString(){
		return this.getOperatorString();	
	}
	
	public String getErrorString(){
		return "";
	}
	
	public String getDisplayString() {
		return " X ";
	}

	public void SetParam(double param){
		//1パラメータは無効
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
		return this.param1 * this.param2;
	}

}
