package com.lanlaren.dataview;

/**
 *  Plot model with one plot point per row, the rows lying evenly
 *  spaced on the X axis (e.g. for meshes in the 3D views).
 */
public interface UniformPlotModel extends GraphModel
{
	/**
	 *  Number of plot points on every column.
	 */
	public int getPlotCount();

	/**
	 *  Fills buffer[offset..offset+length> with the unit X positions
	 *  of the points start..start+length of the column.
	 */
	public int fillXValuesInto(float[] buffer, int offset, int start, int length, int column);

	/**
	 *  Fills buffer[offset..offset+length> with the values of the points
	 *  start..start+length of the column, normalized to the current minmax.
	 */
	public int fillYValuesInto(float[] buffer, int offset, int start, int length, int column);
}
