package com.lanlaren.pleasure.app.workshop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Dark gray strip that paints its text in small white italic at the left edge. A horizontal rule
 * runs from just past the text to five pixels short of the right edge, both at half height.
 */
public class TitleLabel extends JPanel {
	Font font = new Font("SansSerif", Font.ITALIC, 10);
	String labelString= "PLEASURE WORKSHOP";
	Color color = Color.white;
	public TitleLabel() {
		setBackground(Color.darkGray);
		setPreferredSize(new Dimension(60, 10));
	}

	public void paint(Graphics g) {
		super.paint(g);
		Dimension d = getSize();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		int stringWidth = fm.stringWidth(labelString);
		g.setColor(color);
		// The baseline is half the height plus half the ascent, minus two. With height 10 and
		// ascent 8, it lands at y=7.
		g.drawString(labelString, 5, d.height / 2 + fm.getAscent() / 2 - 2);
		g.drawLine(stringWidth + 10, d.height / 2, d.width - 5, d.height / 2);
	}
}
