/*
 * Logical "&&" operator: evaluate is true only when both booleans stored by set are true.
 */
package branodex.formula.operator;

public class OperatorAnd extends OperatorTestBinaryBoolean {

	public OperatorAnd() {
		super("&&");
	}

	public Object createInstance() {
		return new OperatorAnd();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return lft && rht;
	}

}
