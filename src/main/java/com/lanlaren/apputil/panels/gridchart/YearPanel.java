/*
 * A GridChart bound to its own YearChartModel, and the year accessors pass straight through to
 * that model.
 */
package com.lanlaren.apputil.panels.gridchart;

public class YearPanel extends GridChart
{
	YearChartModel yearChartModel = new YearChartModel();

	public YearPanel()
	{
		setModel( yearChartModel );
	}

	public void setYear( int year )
	{
	    yearChartModel.setYear( year );
	}

	public int getYear()
	{
	    return yearChartModel.getYear();
	}
}
