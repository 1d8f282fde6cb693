/*
 * Swing component that fills its own background and then delegates all drawing to one Renderer,
 * passing it the component size minus a margin. The foreground colour reaches the renderer as a
 * named graphics setting. The preferred size is a stored value that getPreferredSize returns
 * directly.
 */
package com.lanlaren.dataview.renderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class SimpleView extends JComponent {
	Renderer renderer;
	Dimension preferredSize = new Dimension(20, 20);
	Rectangle bounds = new Rectangle();
	/**
	 * Kept apart from the inherited property; getBackground returns this field, and paint skips
	 * the fill when it is null.
	 */
	Color background = Color.black;
	static Insets defaultMargin = new Insets(0, 0, 0, 0);
	/**
	 * Starts as the shared static zero Insets; setMargin replaces the reference.
	 */
	Insets margin = defaultMargin;

	public SimpleView() {
		;
	}

	public SimpleView(Renderer r) {
		setRenderer(r);
	}

	public SimpleView(Renderer r, Dimension d) {
		setRenderer(r);
		setPreferredSize(d);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		background = c;
	}

	public Color getBackground() {
		return background;
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		// A renderer must already be set, since the colour is forwarded to it at once.
		setGraphicsSettings(new GraphicsSettings("foreground", c));
	}

	public void setMargin(Insets m) {
		margin = m;
	}

	public void setGraphicsSettings(GraphicsSettings gs) {
		renderer.setGraphicsSettings(gs);
	}

	/**
	 * The bounds object is reused on every paint; a 200x100 view with margin 5 on all sides gets
	 * the rectangle (5,5,190,90).
	 */
	public void paint(Graphics g) {
		Dimension d = getSize();
		Color c = background;
		if (c != null) {
			g.setColor(c);
			g.fillRect(0, 0, d.width, d.height);
		}
		bounds.x = margin.left;
		bounds.y = margin.top;
		bounds.width = d.width - margin.left - margin.right;
		bounds.height = d.height - margin.top - margin.bottom;
		renderer.paint(g, bounds);
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public void setRenderer(Renderer r) {
		renderer = r;
	}

	public Dimension getPreferredSize() {
		return preferredSize;
	}

	public void setPreferredSize(Dimension d) {
		preferredSize = d;
	}
}
