/*
 * Paints hours and minutes as text inside a given box, with the colon centered between them;
 * seconds are passed as 0 and not drawn.
 */
package com.lanlaren.pleasure.gui.time;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class DigitalClockParts extends ClockParts {

	/**
	 * Stays null unless a font size is given, in which case the Graphics' current font is used.
	 */
	Font font;


public DigitalClockParts()
{	super();
}


public DigitalClockParts(Color fg)
{	super(fg);
}



public DigitalClockParts(Color fg, int fontSize)
{	super(fg);
	font= StdFonts.getFont(fontSize);
}



public void paint(Graphics g, Dimension d, Point c)
{
		drawDigitals(g, d, c, t_hours, t_minutes, 0);
}


private void drawDigitals(Graphics g, Dimension d, Point c, int h, int m, int s)
{	String hs, ms, spc;

		hs= String.valueOf(h);
		ms= String.valueOf(m);
		// Minutes are zero-padded, so 5 becomes "05"; hours are not padded.
		if (ms.length() == 1)
			ms= "0" + ms;
		spc= ":";

		if (font != null)
			g.setFont(font);

		FontMetrics fm = g.getFontMetrics();
		if (fm == null)
			return;
		int hslen = fm.stringWidth(hs);
		int mslen = fm.stringWidth(ms);
		int sqlen = fm.stringWidth(spc);
		int asc   = fm.getAscent();
		int y     = c.y + d.height/2 + asc/2;

		g.setColor(foreground);
		// Hours end at 3/9 of the width and minutes at 8/9. For example, with width 90 at x 0,
		// hours end at 30, the colon centers on 45, and minutes end at 80.
		g.drawString(hs, c.x + d.width * 3 / 9 - hslen, y);
		g.drawString(spc, c.x + d.width /2 - sqlen/2, y);
		g.drawString(ms, c.x + d.width * 8 / 9 - mslen, y);
}


}
