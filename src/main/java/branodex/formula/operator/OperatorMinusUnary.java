/*
 * Unary "-" float operator: after set(3f), evaluate returns -3f, and set(0f) gives -0f.
 */
package branodex.formula.operator;

public class OperatorMinusUnary extends OperatorFloatUnary {

	public OperatorMinusUnary() {
		super("-");
	}

	/** 演算結果を得ます */
	public float evaluate() {
		return -val;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.AbstractOperator#createInstance()
	 */
	public Object createInstance() {
		return new OperatorMinusUnary();
	}

}
