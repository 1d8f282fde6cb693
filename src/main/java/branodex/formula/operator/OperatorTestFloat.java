/*
 * Base for float comparisons: set stores the left and right operands read by each subclass's
 * evaluate.
 */
package branodex.formula.operator;

/**
 * float用のロジカル演算子 つまりテストオペレータ
 * 
 */
public abstract class OperatorTestFloat extends OperatorTest {

	protected float lft;
	protected float rht;

	public OperatorTestFloat(String expression) {
		super(expression);
	}

	public void set(float l, float r) {
		lft = l;
		rht = r;
	}

}
