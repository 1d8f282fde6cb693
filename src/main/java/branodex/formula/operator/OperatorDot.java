/*
 * Dot token ".": it has no evaluate, only its symbol and factory.
 */
package branodex.formula.operator;

public class OperatorDot extends Operator {

	public OperatorDot() {
		super(".");
	}

	public Object createInstance() {
		return new OperatorDot();
	}
	
}
