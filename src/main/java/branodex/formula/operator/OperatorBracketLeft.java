/*
 * Opening-bracket token "(": it has no evaluate, only its symbol.
 */
package branodex.formula.operator;

public class OperatorBracketLeft extends Operator {

	public OperatorBracketLeft() {
		super("(");
	}

	public Object createInstance() {
		return new OperatorBracketLeft();
	}
	
}
