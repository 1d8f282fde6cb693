/*
 * An empty container with a fixed preferred size, 20 by 20 unless given, used to pad layouts; it
 * has no layout manager unless one is passed in.
 */
package com.lanlaren.pleasure.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class Spacer
	extends Container
{
	Dimension size = new Dimension(20, 20);


	public Spacer()
	{
	}

	public Spacer(int width, int height)
	{
		this(width, height, null);
	}

	public Spacer(int width, int height, LayoutManager layout)
	{
		size.width = width;
		size.height = height;

		setLayout(layout);
	}

	public Dimension getPreferredSize()
	{
		return size;
	}
}
