/*
 * A canvas, 20 by 20 pixels at construction, that fills its whole area with the on color when
 * active and with black when inactive.
 */
package std.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** Lamp like Canvas<br>
  * Colors are exchanged according the activation statement.<br>
  */
public class Lamp extends Canvas {
	Color	background = Color.black;
	Color 	foreground = Color.green;
	boolean	state;

	public Lamp( Color onColor ) {
		foreground = onColor;
		resize( 20, 20 );
	}
	
	public void setState( boolean lampState ) {
		state = lampState;
		repaint();
	}
	
	public boolean getState() {
		return state;
	}

	public void paint( Graphics g ) {
		Dimension	size = size();
		if( state ) {
			g.setColor( foreground );
		} else {
			g.setColor( background );
		}
		g.fillRect( 0, 0, size.width, size.height );
	}
	
	/**
	 * paint covers the whole area, so the default clear-then-paint step is skipped to avoid
	 * flicker.
	 */
	public void update( Graphics g ) {
		paint( g );
	}
}
