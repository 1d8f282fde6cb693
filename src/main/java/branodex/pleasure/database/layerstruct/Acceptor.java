/*
 * Lets a layer tree node receive a Visitor and pass itself to the matching visit method.
 */
package branodex.pleasure.database.layerstruct;

public interface Acceptor {
	public void accept(Visitor v);
}
