/*
 * Root contract: each operator gives its text and makes a fresh instance.
 */
package branodex.formula.operator;

public abstract class AbstractOperator {
	abstract public String toString();

	abstract public Object createInstance();

}
