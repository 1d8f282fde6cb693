/*
 * Contract for objects that take named graphics settings, propose a drawing area inside a
 * component and paint into a given rectangle.
 */
package com.lanlaren.dataview.renderer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface Renderer {

	public void setGraphicsSettings(GraphicsSettings gs);

	public Rectangle getRenderingAreaFor(Component c);

	public void paint(Graphics g, Rectangle r);
}
