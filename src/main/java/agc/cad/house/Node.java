package agc.cad.house;

/**
 * A point of the plan.
 */
public class Node {
float x,y;
public Node (int x,int y) {this.x=x;this.y=y;}
}
