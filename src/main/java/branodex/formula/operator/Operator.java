/*
 * Base operator holding the symbol text a subclass passes in, which toString returns unchanged.
 */
package branodex.formula.operator;

/**
 * すべてのオペレータの親クラス
 * 
 */
public abstract class Operator extends AbstractOperator {

	protected String expression;

	public Operator(String e) {
		this.expression = e;
	}

	/** オペレータの文字表現を得ます */
	public String toString() {
		return this.expression;
	}

}
