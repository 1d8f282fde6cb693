/*
 * A straight wall segment between two end nodes.
 */
package agc.cad.house;

public class Wall {
Node n1,n2;
public Wall (Node a1,Node a2) {n1=a1;n2=a2;}
}
