package com.lanlaren.pub.geom.ags;

/**A named group of values that can be attached as named data, e.g. to
 * associate a color in 2D or contour in 3D.
 */
public interface ValueHolder {
	public int size(); //number of values (same as size of nodes/elements that it is used)

	public String getGroupName();

	public String getColorset(); //name of colorset
	
	public double getMin();

	public double getMax(); 
	
	public Object getValueAt(int node); 
}
