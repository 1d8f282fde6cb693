/*
 * A point element that wraps one mutable position vector and passes its id, color, layer and
 * visibility set to the base element.
 */
package std.cad3dtk;

import java.awt.Color;

import std.basic.Vector3;

//
// Point (3d)
//
//--------------------------------------------------------------------------
public class Point3D extends GeomElement {
    //
    // Data Members
    //
    public Vector3 node;

    //
    // Constructor
    //
    public Point3D(Vector3 node, String id) {
	super(id);
	this.node = node;
    }
    public Point3D(Vector3 node, String id, Color color, int layer, 
		   boolean []visibleSet) {
	super(id, color, layer, visibleSet);
	this.node = node;
    }
    //
    // clone (override)
    //
    public Object clone() {
        Point3D result = (Point3D)super.clone();
        // Gives the clone a new Vector3 so that moving the copy's node leaves the original point
        // where it was.
        result.node = new Vector3(node);
        return result;
    }

    //
    // getVertexList
    //
    public Vector3[] getVertexList() {
	// A one-element array holding the live node itself, so changing an entry moves this point.
	return new Vector3[]{node};
    }

}
//--------------------------------------------------------------------------
