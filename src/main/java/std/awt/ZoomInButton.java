/*
 * Push button whose glyph is a four-segment line: from the bottom left up to a peak, down to a
 * small dip, then out to the bottom right. Coordinates come from half the size left after removing
 * the border on both sides.
 */
package std.awt;

import java.awt.Dimension;
import java.awt.Graphics;

public class ZoomInButton extends PushButton {

	ZoomInButton(){
	}

	public void paint(Graphics g){
		super.paint(g);
		Dimension d=getSize();

		//size
		d.width-=borderWidth*2;
		d.height-=borderWidth*2;
		int w=d.width/2;
		int h=d.height/2;
		int o=d.height/3;

		g.setColor(getForeground());
		// For example, with 14x14 left after the border, w=h=7, so the first segment runs from
		// (3,11) to (5,3).
		g.drawLine(3, h*2-3, w-2, 3);
		g.drawLine(w-2, 3, w+1, h+2);
		g.drawLine(w+1, h+2, w+4, h-1);
		g.drawLine(w+4, h-1, w*2-3, h*2-3);
	}
}
