package com.lanlaren.dataview;

import com.lanlaren.apputil.FileFormat;

import java.awt.Component;
import java.io.IOException;

/**
 *  Something that saves a plotmodel to some
 *  IO facility.
 *
 */
public interface PlotModelSaver
{
	/**
	 * Format this saver handles.
	 */
	public FileFormat getExplicitFormat();

	/**
	 * Whether this saver handles the given path.
	 */
	public boolean accept(String path);

	/**
	 *  Prepares saving. If cancelled, you want to return false.
	 *  Consider the saving is just cancelled and never mind.
	 */
	public boolean prepareSave(String path, PlotModel pModel, Component sender);

	/**
	 *  Otherwise you want to save the model now.
	 *  "path" might not be required for some
	 *  explicit format plugins, saving optional via file dlgs etc.
	 */
	public String savePlotModel(String path, PlotModel pModel)
	throws IOException;
}
