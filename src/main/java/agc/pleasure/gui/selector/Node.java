/*
 * Models one labelled rectangle, stored as a top-left corner plus width and height, and paints it
 * as a bevelled button that looks sunken while pressed. It hit-tests both its body and small
 * square handles at its four corners. The corner found by hitCorners drives edit, which resizes
 * the rectangle towards the pointer. stWidth and stHeight are set from the label during the first
 * paint and act as the minimum size when resizing. The location string it produces is parsed back
 * by the panel's drawNode.
 */
package agc.pleasure.gui.selector;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class Node {

  /**
   * x2 and y2 are only computed during edit; corner is set by hitCorners and read by edit.
   */
  int x1, x2, y1, y2, w, h, corner = 0;
  String lbl;
  final int selectPix = 2;
  final int xgap = 5;
  final int ygap = 4;
  FontMetrics fm;
  /**
   * Both are 0 until the first paint measures the label.
   */
  int stWidth, stHeight;
  boolean fill = true;
  boolean pressed = false;
  boolean choosed = false;
  public static final int NW = 0; // north west
  public static final int SW = 1; // south west
  public static final int SE = 2; // south east
  public static final int NE = 3; // north east
  /**
   * When true, every hitCorners call prints the current corner.
   */
  static final boolean debug = true;

  void move(int x, int y) {
    x1 = x;
    y1 = y;
  }

  void rmove(int x, int y) {
    x1 += x;
    y1 += y;
  }

  void drawNode(int x, int y, int w, int h){
    x1 = x;
    y1 = y;
    this.w = w;
    this.h = h;
  }

  /**
   * The dragged corner follows the pointer while the opposite corner stays fixed, and size is
   * clamped to the label minimum. For NW with x1=10, w=50 (x2=59) and stWidth=30: pointer x=20
   * gives w=40, x1=20; pointer x=40 gives w=30, x1=30.
   */
  void edit(int x, int y) {
    int x1temp, y1temp;
    int x2temp;
    int y2temp;
    int wtemp, htemp;
    x2 = x1 + w - 1;
    y2 = y1 + h - 1;
    switch(corner){
      case NW:
        x2temp = x2;
        y2temp = y2;
        wtemp = x2temp - x + 1;
        htemp = y2temp - y + 1;
        if(wtemp > stWidth){
          w = wtemp;
          x1 = x;
        } else {
          w = stWidth;
          x1 = x2temp - w + 1;
        }
        if(htemp > stHeight){
          h = htemp;
          y1 = y;
        } else {
          h = stHeight;
          y1 = y2temp - h + 1;
        }
        break;
      case SW:
        x2temp = x2;
        y1temp = y1;
        wtemp = x2temp - x + 1;
        htemp = y - y1temp + 1;
        if(wtemp > stWidth){
          w = wtemp;
          x1 = x;
        } else {
          w = stWidth;
          x1 = x2temp - w + 1;
        }
        if(htemp > stHeight){
          h = htemp;
          y2 = y;
        } else {
          h = stHeight;
          y2 = y1temp + h - 1;
        }
        break;
      case SE:
        x1temp = x1;
        y1temp = y1;
        wtemp = x - x1temp + 1;
        htemp = y - y1temp + 1;
        if(wtemp > stWidth){
          w = wtemp;
          x2 = x;
        } else {
          w = stWidth;
          x2 = x1temp + w - 1;
        }
        if(htemp > stHeight){
          h = htemp;
          y2 = y;
        } else {
          h = stHeight;
          y2 = y1temp + h - 1;
        }
        break;
      case NE:
        x1temp = x1;
        y2temp = y2;
        wtemp = x - x1temp + 1;
        htemp = y2temp - y + 1;
        if(wtemp > stWidth){
          w = wtemp;
          x2 = x;
        } else {
          w = stWidth;
          x2 = x1temp + w - 1;
        }
        if(htemp > stHeight){
          h = htemp;
          y1 = y;
        } else {
          h = stHeight;
          y1 = y2temp - h + 1;
        }
        break;
    }
  }

  boolean hit(int x, int y) {
    int x1a[], y1a[];
    x1a = new int[4];
    y1a = new int[4];
    x1a[0] = x1;
    y1a[0] = y1;
    x1a[1] = x1;
    y1a[1] = y1 + h;
    x1a[2] = x1 + w;
    y1a[2] = y1 + h;
    x1a[3] = x1 + w;
    y1a[3] = y1;
    Polygon p1 = new Polygon(x1a, y1a, 4);
    // Under AWT insideness the right and bottom edges (x1+w, y1+h) fall outside.
    return p1.contains(x, y);
  }

  /**
   * Tests a 5x5 square (2*selectPix+1) centred on the given pixel, matching the handles drawn by
   * paintCorners.
   */
  boolean hitCorner(int x, int y, int x1a, int y1a){
    int x1b, y1b, x2b, y2b, x3b, y3b, x4b, y4b;
    int size = selectPix;
    x1b = x1a - size;
    y1b = y1a - size;
    x2b = x1b;
    y2b = y1b + 2 * size + 1;
    x3b = x1b + 2 * size + 1;
    y3b = y1b + 2 * size + 1;
    x4b = x1b + 2 * size + 1;
    y4b = y1b;
    int b1[], c1[];
    b1 = new int[4];
    c1 = new int[4];
    b1[0] = x1b;
    c1[0] = y1b;
    b1[1] = x2b;
    c1[1] = y2b;
    b1[2] = x3b;
    c1[2] = y3b;
    b1[3] = x4b;
    c1[3] = y4b;
    Polygon p2 = new Polygon(b1, c1, 4);
    return p2.contains(x, y);
  }

  boolean hitCorners(int x, int y){
    boolean b1, b2, b3, b4;
    b1 = hitCorner(x, y, x1, y1);
    b2 = hitCorner(x, y, x1, y1 + h - 1);
    b3 = hitCorner(x, y, x1 + w - 1, y1 + h - 1);
    b4 = hitCorner(x, y, x1 + w - 1, y1);
    // NW is checked first, so on small nodes where handles overlap the earlier corner wins; corner
    // stays unchanged on a miss.
    if(b1){
      corner = NW;
    }else if(b2){
      corner = SW;
    }else if(b3){
      corner = SE;
    }else if(b4){
      corner = NE;
    }
    if(debug){
      System.out.println("corner:\t" + corner + " is selected");
    }
    if(b1 || b2 || b3 || b4){
      return true;
    }else{
      return false;
    }
  }

  boolean oneDoverlap(int a1, int a2, int b1, int b2) {
    // Half-open intervals, so touching edges do not overlap: [0,10) and [10,20) give false.
    return a1 < b2 && a2 > b1;
  }

  boolean overlap(Node n1) {
    boolean xo = oneDoverlap(n1.x1, n1.x1 + n1.w, x1, x1 + w);
    boolean yo = oneDoverlap(n1.y1, n1.y1 + n1.h, y1, y1 + h);
    return xo && yo;
  }

  void adjust(Node n1, int dx, int dy) {
    // dx and dy are n1's previous position, so this node moves by n1's displacement.
    rmove(n1.x1 - dx, n1.y1 - dy);
  }

  public void fillNode(boolean flag){
    fill = flag;
  }

  void paint(Graphics g, Color btnColor, Color hilite, Color shade) {
    // Measured once, with the font of the first Graphics used.
    if (fm == null) {
      fm = g.getFontMetrics();
      stWidth = fm.stringWidth(lbl) + 2*xgap;
      stHeight = fm.getHeight() + 2*ygap;
    }
    if(fill){
      g.setColor(btnColor);
      g.fillRect(x1, y1, w, h);
      // Light top-left and dark bottom-right edges normally, swapped when pressed.
      g.setColor(pressed ? hilite : shade);
      g.fillRect(x1, y1, w - 1, 1);
      g.fillRect(x1, y1 + 1, 1, h - 2);
      g.setColor(pressed ? shade : Color.black);
      g.fillRect(x1, y1 + h - 1, w, 1);
      g.fillRect(x1 + w - 1, y1, 1, h - 1);
      if (pressed) {
        g.setColor(Color.black);
        g.fillRect(x1 + 1, y1 + 1, w - 3, 1);
        g.fillRect(x1 + 1, y1 + 2, 1, h - 4);
      } else {
        g.setColor(hilite);
        g.fillRect(x1 + 1, y1 + h - 2, w - 2, 1);
        g.fillRect(x1 + w - 2, y1 + 1, 1, h - 3);
      }
      if(choosed){
        g.setColor(Color.black);
        paintCorners(g);
      }
    }else{
      // drawRect spans w+1 by h+1 pixels, one more than the filled area.
      g.drawRect(x1, y1, w, h);
    }
  }

  public void paintCorners(Graphics g){
    int size = selectPix;
    int xa1 = x1 - size;
    int ya1 = y1 - size;
    int xa2 = x1 - size;
    int ya2 = y1 + h - 1 - size;
    int xa3 = x1 + w - 1 - size;
    int ya3 = y1 + h - 1 - size;
    int xa4 = x1 + w - 1 - size;
    int ya4 = y1 - size;
    g.fillRect(xa1, ya1, 2 * size + 1, 2 * size + 1);
    g.fillRect(xa2, ya2, 2 * size + 1, 2 * size + 1);
    g.fillRect(xa3, ya3, 2 * size + 1, 2 * size + 1);
    g.fillRect(xa4, ya4, 2 * size + 1, 2 * size + 1);
  }

  /**
   * This string is what the panel stores in stateHolder.
   */
  public String toString() {
    return "Node[\"" + lbl + "\" " + x1 + ", " + y1 + " " + w + "x" + h + "]";
  }

  public String getLocation(){
    // Produces "label",x,y,w,h, the format drawNode parses.
    return "\"" + lbl + "\"," + x1 + "," + y1 + "," + w + "," + h;
  }
}
