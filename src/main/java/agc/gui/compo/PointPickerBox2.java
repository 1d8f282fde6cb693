/*
 * Extends the point picker with a free locator mark at any normalised position, drawn like a
 * selection marker. selectLocation clears the point selection and shows the locator. Selecting a
 * real point hides it, while a miss (-1) leaves it shown.
 */
package agc.gui.compo;

import java.awt.Graphics;
import java.awt.Rectangle;

public class PointPickerBox2 extends PointPickerBox {
  boolean locatorEnabled;
  float locatorX,locatorY;



  public PointPickerBox2() {
    super();
  }

  public PointPickerBox2(Object icon) {
    super(icon);
  }


  public void selectLocation(float x,float y) {
    selectedIndex = -1;
    locatorX = x; locatorY = y;
    locatorEnabled = true;
    this.repaint();
  }

  public void select(int index) {
    if (index != -1) locatorEnabled = false;
    super.select(index);
  }

  protected void drawPickPoints(Graphics g,Rectangle clip) {
    super.drawPickPoints(g,clip);
    if (locatorEnabled) {
      float x = locatorX,y = locatorY;
      // Unlike the parent's check, the locator is drawn only when its margin lies strictly inside
      // the clip, so a mark touching an edge is hidden.
      int xcenter = Math.round(x*clip.width)+clip.x,
        ycenter = Math.round(y*clip.height)+clip.y;
      // クリップ内のもの
      if ((xcenter-pointSize > clip.x) && (xcenter+pointSize < clip.x+clip.width)
          && (ycenter-pointSize > clip.y) && (ycenter+pointSize < clip.y+clip.height)) {
        g.setColor(selectedColor2);
        drawPoint(g,
                xcenter,
                ycenter,
                pointSize+4);
        g.setColor(selectedColor);
        drawPoint(g,
                xcenter,
                ycenter,
                pointSize+2);
      }
    }
  }
}
