package com.lanlaren.pub.geom;

/**Gives the data of a ModelObject in a specific representation.
 */
public interface GeometryFactory  {
	Object getData();
}
