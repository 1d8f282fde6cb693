/*
 * Models a ten-year chart with one row per year: column 0 holds the year number and columns 1 to
 * 12 the months. setYear stores the first year, sets a title such as "1990 - 1999" from yearCount,
 * and fires a table event so a listening GridChart repaints.
 */
package com.lanlaren.apputil.panels.gridchart;

import com.lanlaren.apputil.util.Time;

public class DecadeChartModel extends GridChartModel
{
	static int yearCount = 10;

	Time	time = new Time();

	public DecadeChartModel()
	{
		setRowCount( 10 );
		setColumnCount( 13 );
	}

	public void setYear( int year )
	{
	    time.year = year;
		setTitleString( year + " - " + ( year + yearCount - 1) );

		fireModelEvent();
	}

	public int getYear()
	{
	    return time.year;
	}

	public int getYearCount()
	{
	    return yearCount;
	}

	public String getColumnName( int column )
	{
		 if( column == 0 ) {
			return "Year";
		}
		else {
			switch( column ) {
				case 1:		return "Jan";
				case 2:		return "Feb";
				case 3:		return "Mar";
				case 4:		return "Apr";
				case 5:		return "May";
				case 6:		return "Jun";
				case 7:		return "Jul";
				case 8:		return "Aug";
				case 9:		return "Sep";
				case 10:	return "Oct";
				case 11:	return "Nov";
				case 12:	return "Dec";
			}
		}
		return null;
	}

	/**
	 * Column 1 is the heavy left edge of the months, columns 4, 7 and 10 mark the April, July and
	 * October quarter starts, and all other lines are minor.
	 */
	public int getColumnGridType( int col )
	{
		if( col == 1 ) return MAJOR;
		switch( col ) {
			case 4:		return NORMAL;
			case 7:		return NORMAL;
			case 10:	return NORMAL;
		}

		return MINOR;
	}

	public boolean isColumnValued( int col )
	{
		return ( col == 0 );
	}

	public Object getValueAt( int row, int col )
	{
		if( col == 0 ) {
			return new Integer( time.year + row );
		}
		return null;
	}
}
