/*
 * A wall that may carry a window; with no window it is built like a plain wall.
 */
package agc.cad.house;

public class OuterWall extends Wall {
WindowSpec window;
public OuterWall (Node n1,Node n2) {super(n1,n2);}
public OuterWall (Node n1,Node n2,WindowSpec w) {super(n1,n2);window=w;}
}
