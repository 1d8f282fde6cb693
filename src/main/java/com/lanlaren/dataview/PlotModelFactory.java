package com.lanlaren.dataview;

/**
 *  Something that creates a new plotmodel from some
 *  convenient parameter.
 *
 */
public interface PlotModelFactory
{
	/**
	 * The meaning of params is up to each factory.
	 */
	public PlotModel create(Object params);
}
