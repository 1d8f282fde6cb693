/*
 * Subclass of TrendGraph that calls show() as soon as the inherited constructor returns.
 */
package agc.pleasure.TrendGraph;

public class Tgraph extends TrendGraph{
	public Tgraph(){
		super();
		show();
	}
}
