/*
 * Float unary operator with an empty symbol that passes the value stored by set through unchanged.
 */
package branodex.formula.operator;

public class OperatorDummyFloat extends OperatorFloatUnary {

	public OperatorDummyFloat() {
		super("");
	}

	public float evaluate() {
		return val;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.AbstractOperator#createInstance()
	 */
	public Object createInstance() {
		return new OperatorDummyFloat();
	}

}
