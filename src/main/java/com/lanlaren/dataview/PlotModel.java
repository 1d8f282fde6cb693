package com.lanlaren.dataview;

import com.lanlaren.apputil.mvc.MVCModel;
import com.lanlaren.apputil.selection.Selectable;
import com.lanlaren.apputil.selection.Selection;

import java.awt.Color;

/**
 *  Plot model, based on a concept that the underlying table model
 *  has an "Indexing" column.
 *
 */
public interface PlotModel extends GraphModel, MVCModel, Selectable
{
	/**
	 *  Checks if the table model is enabled. (When it's
	 *  turned off, attempts to paint it should be ignored.)
	 */
	public boolean isEnabled();

	/**
	 *  Filtering purposes
	 */
	public void setEnabled(boolean value);

	/**
	 *  Though it may be different between views,
	 *  but still, prefered color associated with some column.
	 */
	public void setColumnColor(Color color, int column);

	/**
	 *  Gets the range that contains the values of items seen
	 *  on the whole graph.
	 */
	public Rect2D getViewport();

	/**
	 *  Sets the viewport.
	 */
	public void setViewport(Rect2D viewport);

	/**
	 *  Gets the subrange of the category associated
	 *  with the number.
	 */
	public Rect2D getSubViewportAt(int number);

	/**
	 *  Sets the subviewport at the given number.
	 */
	public void setSubViewportAt(Rect2D viewport, int number);

	/**
	 *  Clears the selection.
	 */
	public void clearSelection();

	/**
	 *  Obtains the selection count.
	 */
	public int getSelectionCount();

	/**
	 *  Gets the selection at the given index.
	 */
	public Selection getSelectionAt(int i);

	/**
	 * Sets the initial Selection.
	 */
	public void setSelection(Selection sel);

	/**
	 *  Adds the indicated range to the selectionlist.
	 *  The best way to implement this is making it
	 *  expand the last selection.
	 */
	public void addSelection(Selection selection);

	/**
	 *  Obtains the y axis column index.
	 */
	public int getYAxisColumn();

	/**
	 *  Sets a new y axis.
	 */
	public void setYAxisColumn(int column);

	/**
	 *  Obtains the minimum at the current column.
	 */
	public double getCurrentColumnMin(int column);

	/**
	 *  Obtains the maximum at the current column.
	 */
	public double getCurrentColumnMax(int column);

	/**
	 *  Sets max & min of the current column.
	 */
	public void setCurrentColumnMinmax(int column, double min, double max);

	/**
	 *  Casts a question whether the value-accessing available or not.
	 */
	public boolean isValueAccessingAvailable();

	/**
	 * Turns the value-accessing position marker on or off.
	 */
	public void setValueAccessingAvailable(boolean yes);

	/**
	 *  Sometimes you may want to access the value at
	 *  a particular X. For that you need a marker somewhere.
	 *  It is always an alpha between [0~1].
	 */
	public double getValueAccessingPosition();

	/**
	 *  Supposedly this also is for the views to synchronize their light.
	 */
	public void setValueAccessingPosition(double alpha);

	/**
	 *  Obtains a ValueAccessing to access my values here, but as a raw value.
	 */
	public ValueAccessing getValueAccessing();

	/**
	 *  Prohibiting Y column in the canvas,
	 *  for instance several cases require disabling it.
	 */
	public boolean isColumnVisible(int column);

	/**
	 *  For Y columns, whether to allow this column to be drawn.
	 */
	public void setColumnVisible(boolean yes, int column);

	/**
	 * Plottable columns are those isColumnPlottable allows; number indexes into that list.
	 */
	public int getPlottableColumnCount();

	public int getPlottableColumnAt(int number);

	/**
	 * Same plottable columns as an array.
	 */
	public int[] getPlottableColumns();

	/**
	 *  Number of points that need to be plotted
	 *  on the associated column.
	 */
	public int getColumnPlotCount(int column);

	/**
	 *  Obtains the range that the viewable items
	 *  contain as their Indexing. (Inverse perspective)
	 */
	public AlphaRange getIndexRange(int column);

	/**
	 *  Obtains the range that segments the associated values
	 *  (inverse perspective).
	 */
	public AlphaRange getValueRange(int column);

	/**
	 *  Obtains the xy coordinate values of items that can
	 *  be seen on these table.
	 */
	public int fillXValuesInto(float[] arr, int smpleCap);

	/**
	 *  Obtains the [startIdx, endIdx > values of items that can be seen on the viewport
	 *  on ONLY after the 'quantity' is considered... Ah..
	 */
	public int fillXValuesInto(float[] arr, int from, int to, int smpleCap);

	/**
	 *  Obtains the xy coordinate values of items that can
	 *  be seen on these table.
	 */
	public int fillXValuesInto(float[] argr, AlphaRange smplePortion, int smpleCap);

	/**
	 *  Obtains the [startIdx, endIdx > values of items that can be seen on the viewport.
	 *  This is v useful like "show one point per 3 consequent screen pixels" etc..
	 */
	public int fillXValuesInto(float[] arr, int from, int to, AlphaRange smplePortion, int smpleCap);

	/**
	 *  Obtains the [startIdx, endIdx > values of items that can be seen on the viewport
	 *   and contain the value of the smpleCap, using the given range.
	 */
	public int fillXValuesInto(float[] arr, int from, int to,
		AlphaRange subRange, int smpleCap, ControlFlag kplclcp);

	/**
	 *  Obtains the xy coordinate values of values of items that can
	 *  be seen on the column indicated by the param.
	 */
	public int fillYValuesInto(float[] arr, int smpleCap);

	/**
	 *  Obtains the [startIdx, endIdx > values of items that can be seen on the viewport
	 *  on ONLY after the 'quantity' is considered... Ah..
	 */
	public int fillYValuesInto(float[] arr, int from, int to, int smpleCap);

	/**
	 *  Obtains the xy coordinate values of items that can
	 *  be seen on the column indicated by the param.
	 */
	public int fillYValuesInto(float[] argr, AlphaRange srnge, int smpleCap);

	/**
	 *  Obtains the [startIdx, endIdx > values of items that can be seen on the viewport.
	 *  This is v useful like "show one point per 3 consequent screen pixels" etc..
	 */
	public int fillYValuesInto(float[] arr, int from, int to, AlphaRange tmpRng, int smpleCap);

	/**
	 *  Obtains the [startIdx, endIdx > values of items that can be seen on the viewport
	 *   and contain the value of the smpleCap, using the given range.
	 */
	public int fillYValuesInto(float[] arr, int from, int to,
							   AlphaRange smpleRange, int smpleCap, ControlFlag cn);

	/**
	 * Number identifying this model instance.
	 */
	public int getSerialNumber();


	/**
	 *  A class that accesses the values of a plotmodel at
	 *  its value-accessing position.
	 */
	public static class ValueAccessor implements FloatValueAccessing
	{
		/**
		 * Reads the row picked by rounding the value-accessing alpha times the row count.
		 */
		PlotModel dataModel;

		public ValueAccessor(PlotModel dataModel)
		{ this.dataModel = dataModel; }

		public Object getValueAt(int column) {
			int row = dataModel.getRowCount();
			int recordIdx;

			// gets the REAL position
			recordIdx = (int) Math.round(dataModel.getValueAccessingPosition() * row);
			// Positions outside the rows give null rather than an index error.
			if (recordIdx < 0) return null;
			if (recordIdx >= row) return null;
			return dataModel.getValueAt(recordIdx, column);
		}

		public float getFloatValueAt(int column) {
			int row = dataModel.getRowCount();
			int recordIdx;

			// gets the REAL position
			recordIdx = (int) Math.round(dataModel.getValueAccessingPosition() * row);
			// Outside the rows this returns 0, which cannot be told apart from a real zero value.
			if (recordIdx < 0) return 0;
			if (recordIdx >= row) return 0;
			return dataModel.getFloatValueAt(recordIdx, column);
		}
	}
}
