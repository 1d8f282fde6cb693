/*
 * Base for operators whose evaluate yields a boolean, after subclasses store their operands.
 */
package branodex.formula.operator;

/**
 * ConditionExpressionのテスト結果用
 */
public abstract class OperatorTest extends Operator {

	public OperatorTest(String expression) {
		super(expression);
	}

	abstract public boolean evaluate();
	
}
