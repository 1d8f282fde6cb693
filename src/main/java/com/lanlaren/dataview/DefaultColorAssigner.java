/*
 * Supplies a color for each column index from a fixed palette of 16 entries, starting again at the
 * first entry after the last.
 */
package com.lanlaren.dataview;

import java.awt.Color;

/**
 *  com.lanlaren.dataview.DefaultColorAssigner.java
 */
public class DefaultColorAssigner extends ColorAssigner
{
	public Color getColorAt( int index )
	{
		// The index wraps modulo 16, so index 17 gets the same color as index 1. A negative index
		// gives a negative remainder, which is out of the array's bounds.
		return colors[index % colors.length];
	}

	final static Color[] colors =
	{
		new Color((int) 0xff0000) ,
		new Color((int) 0xee8000) ,
		new Color((int) 0xdddd00) ,
		new Color((int) 0x00ff00) ,
		new Color((int) 0x00ffff) ,
		new Color((int) 0x20a0ff) ,
		new Color((int) 0x5080ff) ,
		new Color((int) 0x7050ff) ,
		new Color((int) 0xff00ff) ,
		new Color((int) 0xffffff) ,
		new Color((int) 0xffbbbb) ,
		new Color((int) 0xffffbb) ,
		new Color((int) 0xbbffbb) ,
		new Color((int) 0xbbffff) ,
		new Color((int) 0xbbbbff) ,
		new Color((int) 0xffbbff) };
}
