/*
 * Extends the rectangle codec so a DirectionIndicator's direction is appended after the separator
 * as a "direction=" field when encoding and read back when decoding; other components pass through
 * unchanged.
 */
package agc.star.unit;

import agc.gui.draw2d.RectangleComponent2D;
import agc.gui.draw2d.RectangleComponent2DCodec;

import java.util.Properties;


public class DirectionIndicatorCodec extends RectangleComponent2DCodec {


	protected String encodeRectangleComponent2D(RectangleComponent2D c2d) {
		String s = super.encodeRectangleComponent2D(c2d);
		if(c2d instanceof DirectionIndicator){
			s += separator;
			s += encodeDirectionIndicator((DirectionIndicator)c2d);
		}
		return s;
	}

	protected void decodeRectangleComponent2D(Properties pl, RectangleComponent2D c2d) {
		super.decodeRectangleComponent2D(pl, c2d);
		if(c2d instanceof DirectionIndicator){
			decodeDirectionIndicator(pl, (DirectionIndicator)c2d);
		}
	}
	protected String encodeDirectionIndicator(DirectionIndicator c2d) {
		String s = "";
		// Encoding rounds to a whole degree, so 44.6 becomes 45, while decoding accepts a
		// fractional value; a missing field leaves the direction unchanged.
		int deg = (int)(c2d.direction + 0.5f);
		s += deg;
		return "direction=" + s;
	}
	protected void decodeDirectionIndicator(Properties pl, DirectionIndicator c2d) {
		String p = null;
		p = pl.getProperty("direction");

		if(p != null){
			c2d.direction = Float.valueOf(p.trim()).floatValue();
		}
	}
}
