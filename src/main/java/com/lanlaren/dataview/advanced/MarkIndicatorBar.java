/*
 * Draws a foreground-colored bar whose width is value times the width inside a bw-pixel border.
 */
package com.lanlaren.dataview.advanced;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class MarkIndicatorBar
	extends JComponent {
	float value;
	int bw = 2;

public MarkIndicatorBar(float value) {

	this.value = value;
}

public void paint(Graphics g) {
	super.paint(g);

	Dimension d = getSize();
	if (value > 0) {
		// With width 54 and value 0.5, (54 - 4) * 0.5 gives 25 pixels.
		int w = Math.round((float) (d.width - bw * 2) * value);
		int h = d.height - bw * 2;
		g.setColor(getForeground());
		g.fillRect(bw, bw, w, h);
	}
}
}
