/*
 * A canvas of 200 by 100 pixels that paints a white background, a blue diagonal across its bounds
 * and a 20-pixel circle at the top-left corner.
 */
package agc.pleasure.TrendGraph;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

class PrintCanvas extends Canvas {
	public PrintCanvas () {
		setSize (200, 100); 
		}
	public Dimension getPrefferedSize () {
		return new Dimension (200, 100);
		}
	public void paint (Graphics g) {
		// Uses the current bounds, so the fill and the diagonal follow resizing while the circle
		// keeps its size.
		Rectangle r = getBounds ();
		g.setColor (Color.white);
		g.fillRect (0, 0, r.width, r.height);
		g.setColor (Color.blue);
		g.drawLine (0, 0, r.width, r.height);
		g.drawArc (0, 0, 20, 20, 0, 360);
		}
	}
