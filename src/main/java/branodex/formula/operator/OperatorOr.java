/*
 * Logical "||" operator: evaluate is false only when both booleans stored by set are false.
 */
package branodex.formula.operator;

public class OperatorOr extends OperatorTestBinaryBoolean {

	public OperatorOr() {
		super("||");
	}

	public Object createInstance() {
		return new OperatorOr();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return lft || rht;
	}

}
