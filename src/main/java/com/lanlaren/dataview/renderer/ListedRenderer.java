/*
 * Combines several renderers into one, handing each setting and each paint call to every child in
 * array order.
 */
package com.lanlaren.dataview.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ListedRenderer implements Renderer {
	/**
	 * Children paint into the same area in array order, so later entries draw over earlier ones.
	 */
	Renderer renderer[];

	protected ListedRenderer() {
		;
	}

	protected void setRenderer(Renderer rr[]) {
		renderer = rr;
	}

	public ListedRenderer(Renderer rr[]) {
		renderer = rr;
	}

	/**
	 * Uses the component's full size with no margin, whatever the children would choose for
	 * themselves.
	 */
	public Rectangle getRenderingAreaFor(Component c) {
		Dimension d = c.getSize();
		return new Rectangle(0, 0, d.width, d.height);
	}

	public void setGraphicsSettings(GraphicsSettings gs) {
		for (int i = 0; i < renderer.length; i++) {
			renderer[i].setGraphicsSettings(gs);
		}
	}

	public void paint(Graphics g, Rectangle area) {
		for (int i = 0; i < renderer.length; i++) {
			renderer[i].paint(g, area);
		}
	}

	// BUG: listed renderer does not generate repaint event on childcomponent
	// change.
}
