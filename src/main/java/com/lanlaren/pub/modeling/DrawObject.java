/*
 * Describes an object drawn on the modeling canvas. It covers pixel-bound setters, a default
 * layer, reshape, aspect and selectability flags, hit tests against rectangles and components, a
 * popup menu, and settings loaded from Properties.
 */
package com.lanlaren.pub.modeling;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.util.Properties;

public interface DrawObject {
  /**
   * These are the values getDefaultLayer returns.
   */
  public static final int TOP_LAYER = 0;
  public static final int BOTTOM_LAYER = 1;

  public int getDefaultLayer();

  public boolean isReshapable();

  /**
   * The ForDraw setters take integer pixel values, unlike the double-valued bounds of
   * DrawObject2D.
   */
  public void setBoundsForDraw(int x, int y, int width, int height);
  public void setLocationForDraw(int x, int y);
  public void setSizeForDraw(int width, int height);

  public void drawSizeIndicator(Graphics g, Rectangle r);
  public void updateBoundsFromInternals();
  public boolean intersectedBy(Rectangle r);
  public boolean boundsIntersectedBy(Rectangle r);
  public boolean overlays(Component comp);
  public void setUnselectable(boolean setting);
  public boolean isUnselectable();
  public boolean isRectangleShaped();
  public boolean mustKeepAspect();

  public PopupMenu getPopupMenu(String componentId);
  public void loadSettingsFrom(Properties props);

  public void repaint();
}
