/*
 * Exposes one row of a plot model as a value source: setting the viewport picks the row under the
 * viewport's horizontal center, and the value getters and copy methods read the columns of that
 * row.
 */
package com.lanlaren.dataview;

/**
 * Plot の値を ValueSource として提供する。
 */
public class ValueSourcePlotModel
	extends DefaultPlotModel
	implements FloatValueSource
{

	public ValueSourcePlotModel(GraphModel model)
	{
		super(model);
	}

	public void setViewport(Rect2D viewport)
	{
		super.setViewport(viewport);

		int rowCount = getRowCount();

		// The center is a fraction of the row count: x 0.2, width 0.2 and 100 rows give round(30),
		// row 30; results are clamped into 0..rowCount-1, and with no rows the row ends at -1.
		double dc = viewport.x + viewport.width / 2.0;
		int row = (int)  Math.round(rowCount * dc);

		if (row < 0)
		{	row = 0;
		}
		else
		if (row >= rowCount)
		{	row = rowCount - 1;
		}

		selectedRow = row;
	}

	/**
	 * Stays 0 until setViewport is called.
	 */
	int selectedRow;

	/**
	 * URL は持たないので null を返す。
	 */
	public String getURL()
	{ 	return null;
	}

	/**
	 * 名前は持たないので null を返す。
	 */
	public String getName()
	{ return null;
	}

	/**
	 * ValueSource 　の　説明
	 */
	public String getDescription()
	{
		return "Graph Selected Values";
	}

	/**
	 * オリジナルのGraphModel の　列数を返す。
	 */
	public int getValueCount() { return getColumnCount(); }

	/**
	 * 選択行の指定列の値を返す。
	 */
	public Object getValueAt(int column)
	{
		return getValueAt(selectedRow, column);
	}

	/**
	 * 選択行の指定列の値を float として返す。
	 */
	public float getFloatValueAt(int column)
	{
		return getFloatValueAt(selectedRow, column);
	}

	/**
	 * 選択行の値を target 全体にコピーする。
	 */
	public void copyInto(float[] target)
	{
		copyInto(target, 0, 0, target.length);
	}

	/**
	 * 選択行の値を target にコピーする。
	 */
	public void copyInto(float[] target,
		int columnMargin, int targetMargin, int targetLength)
	{
		copyFloatRowInto(target, columnMargin, targetMargin,
			targetLength, selectedRow);
	}

}
