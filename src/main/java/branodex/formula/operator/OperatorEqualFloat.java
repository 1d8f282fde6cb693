/*
 * Float "==" test on the pair stored by set: the comparison is exact, so NaN never equals
 * anything.
 */
package branodex.formula.operator;

public class OperatorEqualFloat extends OperatorTestFloat {

	public OperatorEqualFloat() {
		super("==");
	}

	public Object createInstance() {
		return new OperatorEqualFloat();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return lft == rht;
	}

}
