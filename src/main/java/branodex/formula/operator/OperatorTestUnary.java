/*
 * Base for one-operand boolean tests: set stores the value that evaluate reads.
 */
package branodex.formula.operator;

public abstract class OperatorTestUnary extends OperatorTest {

	protected boolean val;

	public OperatorTestUnary(String expression) {
		super(expression);
	}

	public void set(boolean v) {
		val = v;
	}

}
