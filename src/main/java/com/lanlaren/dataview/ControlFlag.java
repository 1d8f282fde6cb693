/*
 * Mutable pair of options for the plot-filling calls: normalize starts true and waitDownload
 * starts false.
 */
package com.lanlaren.dataview;

/**
 *  com.lanlaren.dataview.ControlFlag.java
 */
public class ControlFlag
{
	public boolean isNormalize()
	{
		return normalize;
	}

	public void setNormalize( boolean normalize )
	{
		this.normalize = normalize;
	}

	public boolean isWaitDownload()
	{
		return waitDownload;
	}

	public void setWaitDownload( boolean waitDownload )
	{
		this.waitDownload = waitDownload;
	}

	/**
	 * DefaultPlotModel.fillYValuesInto scales values to the column's current range only while this
	 * is true.
	 */
	boolean normalize = true;
	boolean waitDownload = false;
}
