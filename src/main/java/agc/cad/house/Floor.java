/*
 * Holds the four corner nodes of a quadrilateral floor, in order.
 */
package agc.cad.house;

public class Floor {
Node n1,n2,n3,n4;
public Floor (Node a1,Node a2,Node a3,Node a4) {n1=a1;n2=a2;n3=a3;n4=a4;}
}
