/*
 * Lets an implementer return a copy of itself through createClone.
 */
package branodex.common;

public interface Product extends Cloneable
{
	public Product createClone();
}
