/*
 * Models a one-year chart with a row per month and a column per day. Column 0 is fixed at 50 px
 * and shows the month number, and columns 1 to 31 are days. Day columns are labelled every five
 * days, and those same columns get the heavier lines.
 */
package com.lanlaren.apputil.panels.gridchart;

import com.lanlaren.apputil.util.Time;

public class YearChartModel extends GridChartModel
{
	Time	time = new Time();

	public YearChartModel()
	{
		setRowCount( 12 );
		setColumnCount( 32 );
		setColumnSize( 50, 0 );
	}

	public void setYear( int year )
	{
	    time.year = year;
		setTitleString( String.valueOf( year ) );

		fireModelEvent();
	}

	public int getYear()
	{
	    return time.year;
	}

	public String getColumnName( int column )
	{
		 if( column == 0 ) {
			return "Month";
		}
		else {
			switch( column ) {
				case  1:	return "1";
				case  6:	return "6";
				case  11:	return "11";
				case  16:	return "16";
				case  21:	return "21";
				case  26:	return "26";
				case  31:	return "31";
			}
		}
		return null;
	}

	public int getColumnGridType( int col )
	{
		if( col == 1 ) return GridChartModel.MAJOR;

		switch( col ) {
			case 6:		return GridChartModel.NORMAL;
			case 11:	return GridChartModel.NORMAL;
			case 16:	return GridChartModel.NORMAL;
			case 21:	return GridChartModel.NORMAL;
			case 26:	return GridChartModel.NORMAL;
			case 31:	return GridChartModel.NORMAL;
		}

		return GridChartModel.MINOR;
	}

	/**
	 * Columns up to 28 are always visible. From 29 on, a cell is hidden when its day exceeds
	 * Time.getMonthLengthOf for month row + 1, so if that gives 28 for row 1, columns 29 to 31 are
	 * hidden.
	 */
	public boolean isCellVisible( int row, int col )
	{
		int day = col;

		if( day < 29 ) return true;
		if( day > Time.getMonthLengthOf( time.year, row+1 ) ) return false;

		return true;
	}

	public boolean isColumnValued( int col )
	{
		return ( col == 0 );
	}

	public Object getValueAt( int row, int col )
	{
		if( col == 0 ) {
			return new Integer( row + 1 );
		}
		return null;
	}
}
