/*
 * Evaluates a binary && or || node: both operands are evaluated before the operator sees them, and
 * a null operator means the left value alone.
 */
package branodex.formula.expressions;

import branodex.formula.operator.OperatorTestBinaryBoolean;

abstract public class ExpressionTestBinaryBoolean extends ExpressionTestBinary{

	private	OperatorTestBinaryBoolean ope;

	/**
	 * Only this overload fills the typed field that evaluate reads; the base class copy serves
	 * toString.
	 */
	public void setOperatorTest(OperatorTestBinaryBoolean o){
		super.setOperatorTest(o);
		ope = o;
	}

	public boolean evaluate() {
		boolean res;
		boolean l=lft.evaluate();

		res = l;

		if(ope != null){
			boolean r=rht.evaluate();
			ope.set(l,r);
			res =  ope.evaluate();
		}

		return res;
	}

}
