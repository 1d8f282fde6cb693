/*
 * Receives mouse, mouse-motion and key events to drag, select and paint components of a target
 * container. Its integer constants name the drag action: moving a component, or resizing it by a
 * corner or an edge. Setters configure margins, a default popup, per-axis control, clipped
 * painting, a background drawer and a snapper. Selection methods add, list, clear and remove
 * selected components and report their combined bounds.
 */
package com.lanlaren.pub.modeling;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface DragActionManager extends MouseListener, MouseMotionListener, KeyListener {
  /**
   * Drag actions: moving the component, or resizing it by a corner or an edge.
   */
  public static final int MOVE = 0;
  /**
   * Corners run clockwise as 1 to 4 from top left, and edge centres run as 5 to 8 through left,
   * top, right and bottom. These values match DragSnapper's ON_ constants one for one.
   */
  public static final int TOP_LEFT = 1;
  public static final int TOP_RIGHT = 2;
  public static final int BOTTOM_RIGHT = 3;
  public static final int BOTTOM_LEFT = 4;
  public static final int LEFT_CENTER = 5;
  public static final int TOP_CENTER = 6;
  public static final int RIGHT_CENTER = 7;
  public static final int BOTTOM_CENTER = 8;

  public void setHMargin(int margin);
  public void setVMargin(int margin);

  public void setDefaultPopup(PopupMenu popup);
  public void setTarget(Container target);
  public void setXControl(boolean setting);
  public void setYControl(boolean setting);
  public void setClippedPaint(boolean setting);

  /**
   * BackgroundDrawer's print has the same signature as this interface's print.
   */
  public void setBackgroundDrawer(BackgroundDrawer bd);
  public void setDragSnapper(DragSnapper drs);

  public void removeSelectedComponents();
  public int getSelectedComponentCount();
  /**
   * ix indexes the current selection, whose size comes from getSelectedComponentCount.
   */
  public Component getSelectedComponent(int ix);
  public Component[] getSelectedComponents();
  public void selectComponent(Component comp);
  public void selectAllComponents();
  public void deselectAllComponents();
  public void addSelectedComponent(Component comp);
  public void setUnselectable();
  public void resetUnselectable();
  public Rectangle getSelectedComponentBounds();

  public void paint(Graphics g);
  public void print(Graphics g, Rectangle clipBounds);
}
