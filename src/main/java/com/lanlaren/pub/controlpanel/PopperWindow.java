package com.lanlaren.pub.controlpanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * User interface - a popupp (intermediate) window. This window
 * can be put anywhere on the screen and can contain arbitrary components;
 * if a component to put in implements ControlPanel, then the popup
 * window will be controlled appropriately.
 
 A PopperWindow has a number of buttons (OK, CANCEL).
 */
public interface PopperWindow {
	// Used for setDefaultLocation()
	public static final int SCR_CENTER = 0; // screen center
	/**
	 * Corners of the screen, less a 50-pixel bottom margin in both shown implementations.
	 */
	public static final int SCR_TOP_LEFT = 1;
	public static final int SCR_TOP_RIGHT = 2;
	public static final int SCR_BOTTOM_LEFT = 3;
	public static final int SCR_BOTTOM_RIGHT = 4;
	/**
	 * Value 10 is not handled by the shown placement code, so a window set to it is shown where it
	 * already is.
	 */
	public static final int PARENT_CENTER = 10; // parent window center
	/**
	 * Places the window beside attachTarget, kept within the screen; attachTarget must be on
	 * screen.
	 */
	public static final int ATTACH_TOP_LEFT = 11;
	public static final int ATTACH_TOP_RIGHT = 12;
	public static final int ATTACH_BOTTOM_LEFT = 13;
	public static final int ATTACH_BOTTOM_RIGHT = 14;

	public String getTitle();
	public void setTitle(String title);
	public Component getParentWindow();
	public void setParentWindow(Component c);
	public Object getContent();
	public void setContent(Object content);
	public void setVisible(boolean visible);

	/**
	 * Calculate position by the bounds of the reference component.
	 */
	public void setVisible(boolean visible, Component canvas);
	public void setLocation(int x, int y);
	public void setBounds(int x, int y, int w, int h);
	public void setSize(int w, int h);
	public Point getLocation();
	public Rectangle getBounds();
	public Dimension getSize();
	public void pack();
    public void setDefaultLocation(int kind);
	public void setDefaultLocation(Component attachTarget, int kind);
}
