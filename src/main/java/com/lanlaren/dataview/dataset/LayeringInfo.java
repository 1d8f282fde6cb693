/*
 * Describes the layers of a trend: each layer's sampling frequency and interval, its value count,
 * and which value types it holds, from base, average, min and max. bestLayerFor picks a layer for
 * a type and a point count.
 */
package com.lanlaren.dataview.dataset;

public interface LayeringInfo {
	public static final int BASE = 0;
	public static final int AVERAGE = 1;
	public static final int MIN = 2;
	public static final int MAX = 3;
	
	public int getLayerCount();
	double getSamplingFrequency(int layer);
	public double getSamplingInterval(int layer);
	public int getValueCountFor(int layer);
	int getTypeCountFor(int layer);
	int[] getTypesFor(int layer);
	boolean isTypeAvailable(int layer, int type);
	public int bestLayerFor(int type, int points);
}
