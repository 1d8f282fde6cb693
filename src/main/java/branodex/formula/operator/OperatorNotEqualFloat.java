/*
 * Float "!=" test on the pair stored by set: the comparison is exact, so NaN against itself
 * evaluates true.
 */
package branodex.formula.operator;

public class OperatorNotEqualFloat extends OperatorTestFloat {

	public OperatorNotEqualFloat() {
		super("!=");
	}

	public Object createInstance() {
		return new OperatorNotEqualFloat();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return lft != rht;
	}

}
