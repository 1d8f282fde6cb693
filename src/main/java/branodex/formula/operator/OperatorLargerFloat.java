/*
 * Float ">" test on the pair stored by set: set(2f, 2f) evaluates false, and set(3f, 2f) true.
 */
package branodex.formula.operator;

public class OperatorLargerFloat extends OperatorTestFloat {

	public OperatorLargerFloat() {
		super(">");
	}

	public Object createInstance() {
		return new OperatorLargerFloat();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return lft > rht;
	}

}
