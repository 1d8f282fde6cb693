/*
 * A GridChart bound to its own DecadeChartModel. The year calls pass straight through, so setYear
 * updates the title and repaints.
 */
package com.lanlaren.apputil.panels.gridchart;

public class DecadePanel extends GridChart
{
	DecadeChartModel dacadeChartModel = new DecadeChartModel();

	public DecadePanel()
	{
		setModel( dacadeChartModel );
	}

	public void setYear( int year )
	{
	    dacadeChartModel.setYear( year );
	}

	public int getYear()
	{
	    return dacadeChartModel.getYear();
	}

	public int getYearCount()
	{
	    return dacadeChartModel.getYearCount();
	}
}
