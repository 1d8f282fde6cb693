/*
 * Contract for mapping numbers to colors. A named range from min to max, with a unit, plus a named
 * colorset and a color count define a color table. getColor, getColorNum and the bulk valueToRGB
 * and valueToColor methods look values up in that table. adjustMinmax derives the range from data,
 * while setMinmax sets it directly.
 */
package com.lanlaren.pub.visualizer;

import java.awt.Color;

public interface ColorbarData {
	public String getName();

	public void setName(String name);

	public String getUnit();

	public double getMin();

	public double getMax();

	public String getColorset();

	public void setOnColor(boolean onc);

	public boolean getOnColor();

	public void setNumColors(int num);

	public int getNumColors();

	public Color[] getColorTable();

	public void setColorset(String colorset);

	public void setMin(double min);

	public void setMax(double max);

	/**
	 * set selected name min max.
	 */
	public void setMinmax(double min, double max);

	/**
	 * Find min, max from data and adjust current min,max. Use
	 * setMinmax(min,max) to reset min,max explicitly.
	 */
	public void adjustMinmax();

	public Color getColor(double val);

	public int getColorNum(double val);

	public void valueToRGB(float[] vals, int[] rgb, int ndata);

	public void valueToRGB(float[] vals, float[] rgb, int ndata);

	public void valueToColor(Color[] rgb, float vals[], int ndata);

	public void valueToColor(Color[] rgb, int vals[], int ndata);

	public boolean isValid();
}
