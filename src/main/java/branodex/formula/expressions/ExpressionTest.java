/*
 * Base of logical formula nodes, whose evaluate returns a boolean.
 */
package branodex.formula.expressions;

public abstract class ExpressionTest extends Expression{
	public abstract boolean evaluate();
}
