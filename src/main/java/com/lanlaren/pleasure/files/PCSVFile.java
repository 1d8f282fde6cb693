package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
	A CSVFile represents a file format used for outing 2D data
	to a text file
	The instances of this class is not mutable.

	<p> In a CSV file, the values are separated by the ','.
	The first and the second column in each row have an integer
	and a date string. The rows follows from the first to the
	last. The first two rows contains the name
	and description of values to each column group.


*/
public class PCSVFile
{
	PlotModel		dataModel;
	TimeRange 		timeRange;
	float			intervalSec;

	public PCSVFile(PlotModel model,TimeRange tr, float val)
	{
		dataModel = model;
		timeRange = tr;
		intervalSec = val;
	}

	/**
		writes this data model to the file specified.
	*/
	public void save(File file) throws IOException
	{
		Fopen out = new Fopen( file, "w");
		saveDirect(out.getPrintWriter());
		out.close();
	}

	/**
		writes this data model to the writer specified.
	*/
	public void saveDirect(PrintWriter out) throws IOException
	{
		PlotModel model	= dataModel;
		int number		= model.getPlottableColumnCount();
		// Two leading empty cells line the header rows up past the key and date columns.
		out.print(",,");
		for ( int i=0; i<number; ++i)
		{
			int columnIndex = model.getPlottableColumnAt(i);
			String valueName = model.getColumnName(columnIndex);
			if ( i!=(number-1) ) {
				out.print(valueName + ",");
			} else { out.println(valueName );	}
		}
		out.print(",,");
		for ( int i=0; i<number; ++i)
		{
			int columnIndex = model.getPlottableColumnAt(i);
			String descName = model.getColumnDescription(columnIndex);
			if ( i!=(number-1) ) { out.print(descName + ",");  }
			else				 { out.println(descName); }
		}

		// One row per interval with both ends included, so the rows are intervalSec apart; at least
		// two rows are written so that rowCount-1 is never zero in the fraction below.
		int rowCount = timeRange.samplingCountOf(intervalSec) + 1;
		if ( rowCount<2 ) { rowCount=2; }

		// The model's indexing must be a TimeIndexing or the cast throws ClassCastException.
		TimeIndexing ind= (TimeIndexing)model.getIndexing();
		TimeRange tr	= ind.getTimeRange();
		int baseRowCount= model.getRowCount();

		for ( int row=0; row<rowCount; ++row)
		{
			//
			// KEY COLUMN
			//
			out.print(row + ",");

			//
			// DATE COLUMN
			//
			double alphaAt = (double)row/(double)(rowCount-1);
			long   timeAt  = timeRange.getTimeAt(alphaAt);
			Time time  = new Time(timeAt);
			out.print(time.toExcelString() + ",");

			//
			// DATA MODEL COLUMNS
			//
			int thisRow		  = (int)Math.round((double)(baseRowCount-1)*tr.getAlphaOf(timeAt));
			for ( int i=0; i<number; ++i)
			{
				int columnIndex    = model.getPlottableColumnAt(i);
				float val	       = dataModel.getFloatValueAt(thisRow,columnIndex);
				if ( i!=(number-1) ) {
					out.print(val + ",");
				} else { out.print(val); }
			}
			out.println();
		}
	}
}
