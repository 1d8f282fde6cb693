/*
 * Gives a rectangular component a real-valued center (xpos, ypos) alongside its pixel bounds. A
 * ScreenScale converts between the two. The draw-time setters recompute the reals after every
 * pixel move so the two stay in step. RectangleComponent2DCodec saves and loads the reals.
 */
package agc.gui.draw2d;

import agc.gui.draw.RectangleComponent;

import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Dimension;
import java.awt.Rectangle;

/** rectangleComponentを使った2D座標<BR>
 ********/
  public class RectangleComponent2D extends RectangleComponent
 {
  private static final boolean debug = false;

  protected double  xpos; // xpos in real-numbers
  protected double  ypos; // ypos in real-numbers

  public double getXpos(){return xpos;}
  public double getYpos(){return ypos;}

  public void setXpos(double xpos){this.xpos=xpos;}

  public void setYpos(double ypos){this.ypos=ypos;}

  protected void setupCodec() {
    codec = new RectangleComponent2DCodec();
  }

  public void updatePixelsFromReals(ScreenScale scale) {
    int xx = scale.toPixelX(xpos);
    int yy = scale.toPixelY(ypos);
    Dimension s = getSize();
    // The location is the top-left corner, so half the size is subtracted to center it. A center
    // of 100 with width 10 gives x=95.
    setLocation(xx-s.width/2,yy-s.height/2);
  }

  public void updateRealsFromPixels(ScreenScale scale) {
    Rectangle r = getBounds();
    // Integer division, so for an odd width the center rounds toward the left.
    int xx = r.x+r.width/2, yy = r.y+r.height/2;
    xpos = scale.toX(xx);
    ypos = scale.toY(yy);
  }

  /**
   * Moving or resizing in pixels updates the real position right away.
   */
  public void setBoundsForDraw(int x, int y, int width, int height) {
    super.setBoundsForDraw(x,y,width,height);
    updateRealsFromPixels(getScreenScale());
  }

  public void setLocationForDraw(int x, int y) {
    super.setLocationForDraw(x,y);
    updateRealsFromPixels(getScreenScale());
  }

  /** 現在位置を含む文字列を返す。
   */
  public String toString(){
    return( super.toString() + " "+
      "x="+xpos+" "+"y="+ypos );
  }
}
