/*
 * Push button whose glyph is a four-segment peaked line like the zoom-in one but inset 5 px from
 * the edges, with a fifth line along the bottom to close the shape. Coordinates use half the size
 * left after the border.
 */
package std.awt;

import java.awt.Dimension;
import java.awt.Graphics;

public class ZoomOutButton extends PushButton {

	ZoomOutButton(){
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
		g.drawLine(5, h*2-5, w-1, 5);
		g.drawLine(w-1, 5, w+1, h+1);
		g.drawLine(w+1, h+1, w+2, h-1);
		g.drawLine(w+2, h-1, w*2-5, h*2-5);
		// Baseline joining both bottom ends; with a 14x14 inner area it runs from (5,9) to (9,9).
		g.drawLine(5, h*2-5, w*2-5, h*2-5);
	}
}
