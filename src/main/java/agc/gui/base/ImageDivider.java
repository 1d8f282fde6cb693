/*
 * Holds an image together with a width step and a height step; the constructor sets all three and
 * setImage replaces them together.
 */
package agc.gui.base;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ImageDivider {
  Image baseImage;
  int deltaWidth, deltaHeight;
  public ImageDivider(Image image,int deltaWidth,int deltaHeight) {
    setImage(image,deltaWidth,deltaHeight);
  }
  public void setImage(Image image,int deltaWidth,int deltaHeight) {
    this.baseImage=image;
    this.deltaWidth =deltaWidth ;
    this.deltaHeight=deltaHeight;
  }
  public void print(Graphics g,Rectangle area) {
  }
}
