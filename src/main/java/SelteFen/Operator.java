/*
 * Contract for calculator operators: parameters are stored with SetParam first, then execute
 * computes from them.
 */
package SelteFen;

public interface Operator {
	String getOperatorString();
	String getDisplayString();
	String getErrorString();
	int getParamNum();
	int getLevel();
	void SetParam(double param);
	void SetParam(double param1,double param2);
	double execute(String date) throws OperatorException;
}
