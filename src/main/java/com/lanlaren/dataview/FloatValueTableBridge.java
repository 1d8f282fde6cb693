/*
 * Adapts a flat, row-major value source into a float table, where cell (row, column) maps to
 * source index row * columnCount + column. Values come through the float-specific source interface
 * when available, otherwise by converting objects. Every row and column statistic reports one
 * range taken at construction.
 */
package com.lanlaren.dataview;

/**
 *  A class that makes a value source look like a float table model.
 *
 */
public class FloatValueTableBridge extends ValueTableBridge implements FloatTableModel
{
	double min, max;

	public FloatValueTableBridge(ValueSource valueSource, int columnCount)
	{
		super(valueSource, columnCount);
		// The bounds are read once here; without a supplier, every statistic reports 0 to 1.
		if (valueSource instanceof MinmaxSupplier) {
			MinmaxSupplier suppl = (MinmaxSupplier) valueSource;
			min = suppl.getMin();
			max = suppl.getMax();
		} else {
			min = 0;
			max = 1;
		}
	}

	public double getColumnAverage(int column)
	{ return (min + max) / 2; }

	public double getColumnMin(int column)
	{ return min; }

	public double getColumnMax(int column)
	{ return max; }

	public double getRowAverage(int row)
	{ return (min + max) / 2; }

	public double getRowMin(int row)
	{ return min; }

	public double getRowMax(int row)
	{ return max; }

	public boolean isNumberAvailable(int row, int column)
	{ return true; }

	public float getFloatValueAt(int row, int column) {
		// With 3 columns, row 2 and column 1 read source index 7.
		int i = row * columnCount + column;

		if (valueSource instanceof FloatValueSource) {
			FloatValueSource floatSource = (FloatValueSource) valueSource;
			return floatSource.getFloatValueAt(i);
		} else {
			Object obj = valueSource.getValueAt(i);
			if (obj instanceof Number) {
				Number number = (Number) obj;
				return number.floatValue();
			}
			// Neither a float source nor a Number, so the text is parsed; non-numeric text throws
			// NumberFormatException.
			return Float.valueOf(obj.toString());
		}
	}

  public void copyFloatRowInto(float[] arr, int index, int from, int to, int row)
	{
		int ncolumns;
		int i;

		ncolumns = getColumnCount();
		// Generic sources are read cell by cell from column index; float sources bulk-copy from
		// the flat index of (row, index).
		if (!(valueSource instanceof FloatValueSource)) {
			for (i = 0; i < ncolumns; ++i) {
				arr[from + i] = getFloatValueAt(row, index + i);
			}
		} else {
			FloatValueSource floatSource = (FloatValueSource) valueSource;
			floatSource.copyInto(arr, row * ncolumns + index, from, to);
		}
	}

	public void copyFloatColumnInto(float[] arr, int index, int from, int to, int column)
	{
		int nrows;
		int i;

		nrows = getRowCount();
		for (i = 0; i < nrows; ++i) {
			arr[from + i] = getFloatValueAt(i + index, column);
		}
	}
}
