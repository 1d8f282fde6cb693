package com.lanlaren.dataview;

/**
 *  Something that claims to have a max value
 *  and a min value.
 *
 */
public interface MinmaxSupplier
{
	/**
	 *  Obtains the minimum value.
	 */
	public double getMin();

	/**
	 *  Obtains the maximum value.
	 */
	public double getMax();
}
