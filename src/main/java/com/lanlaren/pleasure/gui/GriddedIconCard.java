/*
 * Paints the normal IconCard and, while selected is true, adds a one-pixel outline in selectColor
 * just inside its edges.
 */
package com.lanlaren.pleasure.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** An icon card that draws a frame around itself when selected. */
public class GriddedIconCard extends IconCard {

	public GriddedIconCard() { super(); }

	public GriddedIconCard(IconCardModel model) {
		super(model);
	}

	boolean selected=false;
	public boolean isSelected() { return selected; }
	
	Color selectColor = Color.WHITE;
	
	/**
	 * Does not repaint, so the frame changes only on the next paint.
	 */
	public void setSelected(boolean x) { selected = x; }

	public void paint(Graphics g) {
		super.paint(g);
		if(selected) {
			Dimension d = getSize();
			g.setColor(selectColor);
			// For a 250 by 40 card this outlines from (1,1) to (249,39), one pixel in from each
			// edge.
			g.drawRect(1,1,d.width-2,d.height-2);
		}
	}
}
