/*
 * Base of every formula node: each node parses itself from a Context and can print itself back as
 * text.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public abstract class Expression {
	public abstract void parse(Context cont)throws ParseException;
	public abstract String toString();
}
