package agc.cad.house;

/**
 * Window opening in a wall: x and width are fractions of the wall length, y and height fractions
 * of the wall height.
 */
public class WindowSpec {
float x,y,width,height;
public WindowSpec (float x,float y,float width,float height) {this.x=x;this.y=y;this.width=width;this.height=height;}
}
