/*
 * Closing-bracket token ")": it has no evaluate, only its symbol.
 */
package branodex.formula.operator;

public class OperatorBracketRight extends Operator {

	public OperatorBracketRight() {
		super(")");
	}

	public Object createInstance() {
		return new OperatorBracketRight();
	}
	
}
