/*
 * Unary "+" float operator: evaluate returns the value stored by set unchanged, so set(-2f) gives
 * -2f.
 */
package branodex.formula.operator;

public class OperatorPlusUnary extends OperatorFloatUnary {

	public OperatorPlusUnary() {
		super("+");
	}

	/** 演算結果を得ます */
	public float evaluate() {
		return val;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.AbstractOperator#createInstance()
	 */
	public Object createInstance() {
		return new OperatorPlusUnary();
	}

}
