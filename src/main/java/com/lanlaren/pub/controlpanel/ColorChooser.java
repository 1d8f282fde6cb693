/*
 * A control panel that also holds a title and a chosen color.
 */
package com.lanlaren.pub.controlpanel;

import java.awt.Color;

/**
 * ColorChooser interface.
 */
public interface ColorChooser extends ControlPanel{
	void setTitle(String title);
	void setColor(Color color);
	Color getColor();
}
