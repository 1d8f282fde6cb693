/*
 * Base of numeric formula nodes, whose evaluate returns a float.
 */
package branodex.formula.expressions;

abstract public class ExpressionFloat extends Expression{

	/**
	 * Inner node for the subclasses that delegate to one child; ExpressionNumber and
	 * ExpressionReference leave it unused.
	 */
	protected ExpressionFloat ef;

	abstract public float evaluate();

}
