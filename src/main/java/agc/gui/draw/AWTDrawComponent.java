/*
 * Adapts any AWT Component into a DrawObject by holding it as the only child of this container and
 * stretching it to fill the container. Size changes through setBounds or setSize, including the
 * ForDraw variants that call them, run resizeContent so the child keeps the container's width and
 * height at 0,0. Shape tests are plain bounding-rectangle checks.
 */
package agc.gui.draw;

import com.lanlaren.pub.modeling.DrawObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.util.Properties;

public class AWTDrawComponent extends Container implements DrawObject
{
  Component content;
  boolean unselectable;

  public AWTDrawComponent()
  { }

  public AWTDrawComponent(Component content)
  {
    setContent(content);
  }

  public void setUnselectable(boolean b)
  {
    unselectable = b;
  }

  public boolean isUnselectable()
  {
    return unselectable;
  }

  public boolean mustKeepAspect()
  {
    return false;
  }

  public boolean isRectangleShaped()
  { 
    return true;
  }

  /**
   * Places the child at 0,0 with the container's current size; for example, a container sized
   * 120x40 gives the child bounds 0,0,120,40.
   */
  protected void resizeContent()
  {
    Dimension size = getSize();
    content.setBounds(0, 0, size.width, size.height);
  }

  public void setContent(Component content)
  {
    this.content = content;
    // The new child is sized before the old one is removed and the new one is added, so it already
    // matches the container when it joins it.
    resizeContent();
    removeAll();
    add(this.content);
  }

  public int getDefaultLayer()
  {
    return 0;
  }

  public boolean isReshapable()
  {
    return true;
  }

  public void setBoundsForDraw(int x, int y, int width, int height)
  {
    setBounds(x, y, width, height);
  }

  public void setLocationForDraw(int x, int y)
  {
    setLocation(x, y);
  }

  public void setSizeForDraw(int width, int height)
  {
    setSize(width, height);
  }

  public void drawSizeIndicator(Graphics g, Rectangle bounds) 
  { }

  public void updateBoundsFromInternals()
  { }

  public boolean intersectedBy(Rectangle rectangle)
  {
    return boundsIntersectedBy(rectangle);
  }

  public boolean boundsIntersectedBy(Rectangle rectangle)
  {
    return getBounds().intersects(rectangle);
  }

  /**
   * A DrawObject argument decides the overlap with its own shape test against these bounds; any
   * other component is reduced to its bounding rectangle.
   */
  public boolean overlays(Component comp)
  {
    if (comp instanceof DrawObject) {
      Rectangle bounds = getBounds();
      return (((DrawObject)comp).intersectedBy(bounds));
    }
    return intersectedBy(comp.getBounds());
  }

  public PopupMenu getPopupMenu(String comboSelection)
  { 
    return null;
  }

  public void loadSettingsFrom(Properties prop)
  {
  }

  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);
    resizeContent();
  }

  public void setSize(int width, int height)
  {
    super.setSize(width, height);
    resizeContent();
  }
}
