/*
 * Maps fractional positions along a window of table rows to the time strings held in one column.
 * On construction the window's TimeRange is read from the window's first and last cells. Clips and
 * copies share the same TableModel and carry their own row window and time range. Position lookups
 * turn a fraction into a row, and range lookups clip the time range instead.
 */
package com.lanlaren.dataview.time;

import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Indexing;

import javax.swing.table.TableModel;

public class TableTimeIndexing
implements TimeIndexing
{
	/**
	 * Not owned or copied: every clip or copy made from this object reads the same model.
	 */
	TableModel tableModel;
	/**
	 * rowOff is the first row of the window and colOff is the column holding the time strings.
	 */
	int rowOff, colOff;
	int rowCount;
	TimeRange timeRange;
	
	/**
	 * Shared by every instance; it formats the strings returned by getRangeStringFor.
	 */
	static StringMaker stringMaker= new DefaultStringMaker();

	/**
	 * Returned for rows outside the window and for null cells, so callers never get null.
	 */
	static String nonString="";

	/**
	 * Leaves every field unset; create and getClip fill them in directly.
	 */
	protected TableTimeIndexing()
	{
	}
	public TableTimeIndexing(TableModel tableModel,int colOff)
	{
		this.tableModel= tableModel;
		this.colOff= colOff;
		rowCount= tableModel.getRowCount();
		// Needs the row count to be at least 1, because it reads the window's last row.
		parseTimeRange();
	}
	public TableTimeIndexing(TableModel tableModel,
		int rowOff,int colOff,int rowCount)
	{
		this.tableModel= tableModel;
		this.rowOff= rowOff;
		this.colOff= colOff;
		this.rowCount= rowCount;
		parseTimeRange();
	}
	
	public Indexing create()
	{
		TableTimeIndexing tti= new TableTimeIndexing();
		tti.tableModel= tableModel;
		tti.rowOff= rowOff;
		tti.colOff= colOff;
		tti.rowCount= rowCount;
		// Copies the TimeRange so that unify on the copy leaves this range unchanged, while the
		// table model stays shared.
		tti.timeRange= new TimeRange(timeRange);
		return tti;
	}
	public Indexing getClip(AlphaRange ar)
	{
		TableTimeIndexing tti= new TableTimeIndexing();
		tti.tableModel= tableModel;
		// Fractions scale by rowCount: with 100 rows, alpha 0.25 and width 0.5 give an offset of
		// 25 rows and a count of 50.
		tti.rowOff= rowOff+ (int)(Math.round(ar.alpha*rowCount));
		tti.colOff= colOff;
		tti.rowCount= (int)(Math.round(ar.width*rowCount));
		
		tti.timeRange= timeRange.getClip(ar);
		return tti;
		
	}
	
	public AlphaRange getClipperFor(Indexing newIndexing)
	{
		// The error message is the class name of the rejected argument.
		if(!(newIndexing instanceof TimeIndexing))
			throw new IllegalArgumentException(newIndexing.getClass().getName());

		TimeRange newTimeRange= ((TimeIndexing)newIndexing).getTimeRange();
		return timeRange.getClipperFor(newTimeRange);
	}

	public void unify(Indexing indexing)
	{
		throw new RuntimeException("Unimplemented method!");
	}

	//derives the time range from the time strings in the first and last rows
	void parseTimeRange()
	{
		int rows= rowCount;
		// Each cell is cast to String, so any other cell type throws ClassCastException, and a
		// null cell fails inside TimeString.
		String s0= (String)tableModel.getValueAt(rowOff,colOff);
		String s1= (String)tableModel.getValueAt(rowOff+rows-1,colOff);
		TimeString ts0= new TimeString(s0);
		TimeString ts1= new TimeString(s1);
		timeRange= new TimeRange(ts0.getTime(),
			ts1.getTime()-ts0.getTime());
	}

	int alphaToRow(double alpha)
	{
		int rows= rowCount;
		// Scales by rows-1 so that alpha 1 maps to the last row: with 100 rows, alpha 0.5 gives
		// round(49.5), which is row 50 after rowOff.
		return rowOff+ (int)(Math.round((rows-1)*alpha));
	}
	
	String getStringAt(int row)
	{
		if(row<rowOff) return nonString;
		if(row>=rowOff+rowCount) return nonString;
		String ts= (String)tableModel.getValueAt(row,colOff);
		if(ts==null) return nonString;
		return ts;
	}
	
	////////////////////////////////////////////////////////////
	
	public TimeRange getTimeRange() { return timeRange; }
	
	
	public String getStringAt(double d,double dlen)
	{
		return getStringAt(alphaToRow(d));
	}

	public String getRangeStringFor(double d,double dlen)
	{
		// d and dlen are fractions of the whole range, not row numbers.
		TimeRange tr= timeRange.getClip(d,dlen);
		return stringMaker.getShortDurationString(tr);
	}
	
	
	/**
	 * Both sampling methods delegate to the range, so they follow any clip already applied.
	 */
	public double samplingIntervalOf(int count)
	{
		return timeRange.samplingIntervalOf(count);
	}
	public int samplingCountOf(double samplingInterval)
	{
		return timeRange.samplingCountOf(samplingInterval);
	}
	
	
}
