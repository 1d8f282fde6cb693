package com.lanlaren.dataview;

import com.lanlaren.apputil.FileFormat;

import java.io.IOException;

/**
 *  Something that loads a plotmodel from some
 *  IO facility.
 *
 */
public interface PlotModelLoader
{
	/**
	 * Format this loader handles.
	 */
	public FileFormat getExplicitFormat();

	/**
	 * Called before loadPlotModel; the first loader accepting the path is used.
	 */
	public boolean accept(String path);

	/**
	 * Loads and returns a model for the path.
	 */
	public PlotModel loadPlotModel(String path)
	throws IOException;
}
