/*
 * Holds the left operand, right operand and optional operator shared by the && and || nodes. It
 * prints them as left op right, or just the left side when no operator is set.
 */
package branodex.formula.expressions;

import branodex.formula.operator.OperatorTest;

abstract public class ExpressionTestBinary extends ExpressionTest{
	protected	ExpressionTest	lft;
	protected	ExpressionTest	rht;
	private	OperatorTest ope;

	public OperatorTest getOeratorTest(){
		return ope;
	}

	public void setOperatorTest(OperatorTest o){
		ope = o;
	}

	/**
	 * Sets both operands directly, without parsing.
	 */
	public void set(ExpressionTest lft,ExpressionTest rht){
		this.lft = lft;
		this.rht = rht;
	}

	public String toString(){
		String res=null;
		if(ope != null){
			res =  lft.toString() +" "+ ope.toString()+" "+ rht.toString();
		}else{
			res =  lft.toString();
		}

		return res;
	}


}
