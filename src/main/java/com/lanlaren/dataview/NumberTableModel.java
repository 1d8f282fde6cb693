package com.lanlaren.dataview;

import javax.swing.table.TableModel;

/**
 *  A table model that contains mainly numbers.
 *
 */
public interface NumberTableModel extends TableModel
{
	/**
	 * Bounds and averages per column or row, for scaling plots.
	 */
	public double getColumnMin(int col);

	public double getColumnMax(int col);

	public double getColumnAverage(int col);

	public double getRowMin(int row);

	public double getRowMax(int row);

	public double getRowAverage(int row);

	/**
	 *  Returns false if there is no number available
	 *  at the given spot.
	 */
	public boolean isNumberAvailable(int row, int col);
}
