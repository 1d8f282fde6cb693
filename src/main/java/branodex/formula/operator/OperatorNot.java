/*
 * Logical "!" operator: evaluate inverts the boolean stored by set, and toString returns the
 * symbol as its parent does.
 */
package branodex.formula.operator;

public class OperatorNot extends OperatorTestUnary {

	public OperatorNot() {
		super("!");
	}

	public Object createInstance() {
		return new OperatorNot();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see branodex.formula.operator.OperatorTest#evaluate()
	 * @param フォーマットが正しいことを前提とした演算を行います
	 */
	public boolean evaluate() {
		return !val;
	}

	public String toString() {
		return expression;
	}

}
