/*
 * Subtraction operator holding up to two parameters; the parameter count of the last SetParam call
 * decides what execute returns.
 */
package SelteFen;

public class MinusOperator implements Operator {

	int level = 1;

	double param1 = 0;

	double param2 = 0;

	int paraNum = 2;
	
	public String toString(){
		return this.getOperatorString();	
	}
	
	public String getOperatorString(){
		return "-";
	}

	public String getDisplayString(){
		return "― ";
	}

	public MinusOperator(double para){

	}

	public MinusOperator(){

	}

	public String getErrorString(){
		return "";
	}

	public void SetParam(double param){
		this.param1 = param;
		this.paraNum = 1;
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
		// With one parameter the value is returned unchanged, not negated: SetParam(5) gives 5,
		// and SetParam(7, 2) also gives 5, from 7 - 2.
		if (this.paraNum == 1) {
			return this.param1;
		} else {
			return this.param1 - this.param2;
		}
	}
}
