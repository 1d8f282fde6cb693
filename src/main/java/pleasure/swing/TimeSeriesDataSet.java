/*
 * Holds one plotted series: parallel arrays of millisecond timestamps and values, the value range
 * mapped onto the plot height, and its line color.
 */
package pleasure.swing;

import java.awt.Color;

public class TimeSeriesDataSet {
	public long []x_date;
	public float []y;
	public long xdate_min,xdate_max;
	public float yaxis_min,yaxis_max;
	Color lineColor;
	
	public TimeSeriesDataSet(long[] x_date, float[] y, float yaxis_min, float yaxis_max, Color lineColor) {
		this.x_date = x_date;
		this.y = y;
		this.xdate_min = xdate_min;
		this.xdate_max = xdate_max;
		this.yaxis_min = yaxis_min;
		this.yaxis_max = yaxis_max;
		this.lineColor = lineColor;
	}
	
}
