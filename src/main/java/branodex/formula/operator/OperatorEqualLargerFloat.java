/*
 * Float ">=" test on the pair stored by set: set(2f, 2f) evaluates true, and set(1f, 2f) false.
 */
package branodex.formula.operator;

public class OperatorEqualLargerFloat extends OperatorTestFloat {

	public OperatorEqualLargerFloat() {
		super(">=");
	}

	public Object createInstance() {
		return new OperatorEqualLargerFloat();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return lft >= rht;
	}

}
