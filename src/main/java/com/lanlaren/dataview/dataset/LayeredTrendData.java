/*
 * Extends TrendData with value layers. A layer argument selects where single values are read,
 * which value counts are reported, and where ranges are copied or resampled into float arrays.
 */
package com.lanlaren.dataview.dataset;

public interface LayeredTrendData extends TrendData {
	public int BASE_LAYER = 1;
	public float getFloatValueAt(int chNo, int offset, int layer);

	public LayeringInfo getLayeringInfo();
	
	public int getLayerCount();
	public int getValueCountFor(int layer);
	public int copyInto(float[] destpoints, int ndest, int offset, int width, int layer, int n);
	public int resampleInto(float[] destpoints, int ndest, int offset, int width, int layer, int n, int nresample);
}
