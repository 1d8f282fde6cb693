/*
 * Float "<=" test on the pair stored by set: set(2f, 2f) evaluates true, and set(3f, 2f) false.
 */
package branodex.formula.operator;

public class OperatorEqualLessFloat extends OperatorTestFloat {

	public OperatorEqualLessFloat() {
		super("<=");
	}

	public Object createInstance() {
		return new OperatorEqualLessFloat();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return lft <= rht;
	}
}
