/*
 * Base for one-operand float operators: set stores the operand, and evaluate then computes from
 * it.
 */
package branodex.formula.operator;

/**
 * float単項演算子
 * 
 */
public abstract class OperatorFloatUnary extends Operator {

	protected float val;

	public OperatorFloatUnary(String expression) {
		super(expression);
	}

	abstract public float evaluate();

	public void set(float val) {
		this.val = val;
	}

}
