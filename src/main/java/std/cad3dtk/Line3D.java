/*
 * A straight model element between two endpoint vectors. A clone gets its own new endpoint
 * vectors, while getVertexList hands out the live endpoints so that callers can move them in
 * place.
 */
package std.cad3dtk;

import java.awt.Color;

import std.basic.Vector3;

public class Line3D extends GeomElement{

  public Vector3 node1;
  public Vector3 node2;

  public Line3D(Vector3 nd1, Vector3 nd2, String name){
    super(name);
    this.node1 = nd1;
    this.node2 = nd2;
  }

  public Line3D(Vector3 nd1, Vector3 nd2, String name, Color color, int layer, boolean[] visibleSet){
    super(name, color, layer, visibleSet);
    this.node1 = nd1;
    this.node2 = nd2;
  }

  public Object clone(){
    Line3D ele = (Line3D)super.clone();
    ele.node1 = new Vector3(node1);
    ele.node2 = new Vector3(node2);
    return ele;
  }

  public Vector3[] getVertexList(){
    return new Vector3[]{node1, node2};
  }

  public void reverse(){
    Vector3 vt = node1;
    node1 = node2;
    node2 = vt;
  }
}
