/*
 * Base for two-operand boolean operators: set stores left and right for the subclass evaluate to
 * combine, and toString gives the symbol.
 */
package branodex.formula.operator;

public abstract class OperatorTestBinaryBoolean extends OperatorTest {

	protected boolean lft;
	protected boolean rht;

	public OperatorTestBinaryBoolean(String expression) {
		super(expression);
	}

	public void set(boolean l, boolean r) {
		lft = l;
		rht = r;
	}

	/**
	 * 論理演算子は中置表記を基本とする。
	 */
	public String toString() {
		return expression;
	}

}
