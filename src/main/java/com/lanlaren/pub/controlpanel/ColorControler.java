package com.lanlaren.pub.controlpanel;

import java.awt.Color;

/**
 * A ColorControler can be controlled to color by setColor() and getColor()<br>.
 */
public interface ColorControler {
	/**
	 * set the Color
	 */
	public void setColor(Color color);
	/**
	 * get the Color	 */
	public Color getColor();
}
