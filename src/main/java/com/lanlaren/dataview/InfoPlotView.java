/*
 * Plot view whose painting is delegated to an InfoPlotRenderer built around the given plot model,
 * with a 50 by 50 preferred size.
 */
package com.lanlaren.dataview;

import com.lanlaren.dataview.renderer.InfoPlotRenderer;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 *  Plot view that paints with an InfoPlotRenderer.
 *
 */
public class InfoPlotView extends AbstractPlotView
{
	public InfoPlotView(PlotModel plotModel)
	{
		super();
		setRenderer(new InfoPlotRenderer(plotModel));
		setPreferredSize(new Dimension(50,50));
	}

	public InfoPlotView()
	{ this(null); }

	public InfoPlotView (boolean options)
	{ this(null); }

	public void paint(Graphics g)
	{
		super.paint(g);
	}
}
