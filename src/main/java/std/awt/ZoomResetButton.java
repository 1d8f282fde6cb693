package std.awt;

import java.awt.Dimension;
import java.awt.Graphics;

public class ZoomResetButton extends PushButton {

	ZoomResetButton(){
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
		// With a 14x14 inner area, w=h=7 and o=4, so the lines span x 3 to 11 at y 5, 7 and 9.
		g.drawLine(w-o, h-2, w+o, h-2);
		g.drawLine(w-o, h, w+o, h);
		g.drawLine(w-o, h+2, w+o, h+2);
	}
}
