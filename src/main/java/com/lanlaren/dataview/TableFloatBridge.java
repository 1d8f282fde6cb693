package com.lanlaren.dataview;

import javax.swing.table.TableModel;

import std.basic.D;

/**
 *ブリジ
 */
public class TableFloatBridge extends AbstractTableBridge implements
FloatTableModel
{

	/**
	 * constructure
	 */
	public TableFloatBridge(TableModel tableModel)
	{
		super(tableModel);

		// Only this constructor computes the defaults from the data; the other one takes them as
		// given and leaves them untouched.
		summerize();
	}

	/**
	 * constructure
	 */
	public TableFloatBridge(TableModel tableModel,
		double defaultMin, double defaultMax, double defaultAverage)
	{
		super(tableModel);

		this.defaultMin	= defaultMin;
		this.defaultMax = defaultMax;
		this.defaultAverage = defaultAverage;
	}

	/**
	 * 統計値をまとめる。
	 * コンストラクタから呼ばれます。
	 */
	public void summerize()
	{
		// A FloatTableModel source is read directly; otherwise this bridge's own parsing of
		// getValueAt() supplies the numbers.
		if (tableModel instanceof FloatTableModel)
		{	summerizeFrom((FloatTableModel) tableModel);
		}
		else
		{	summerizeFrom(this);
		}
	}

	public void summerizeFrom(FloatTableModel fTableModel)
	{
		// Covers the whole table, starting at row 0, column 0.
		summerizeFrom(fTableModel, 0, 0,
			fTableModel.getRowCount(), fTableModel.getColumnCount());
	}

	/**
	 * テーブル中の値から、最大、最小、平均値をまとめる。
	 */
	public void summerizeFrom(FloatTableModel fTableModel,
		int top, int left, int height, int width)
	{
		// Starts inverted so the first number found replaces both bounds; -MAX_VALUE is used
		// because Float.MIN_VALUE is the smallest positive float.
		float dmin = Float.MAX_VALUE, dmax = -Float.MAX_VALUE;
		double ave = 0.0;
		int number = 0;

		for (int c = 0; c < width; c++)
		{
			int column = c + left;

			// Reset per column, so cells that are not numbers before the first number (such as
			// header labels) are skipped rather than ending the scan.
			boolean preNumberFound = false;
			// 数が１つ検出された後に数でない値があれば、その列の走査を終える。
			// このルールにより、Label がいくつか含まれていても値だけを統計値の
			// 対象とみなす。
			for (int r = 0; r < height; r++)
			{	int row = r + top;

				if (fTableModel.isNumberAvailable(row, column))
				{
					float value = fTableModel.getFloatValueAt(row, column);
					number++;
					ave += value;
					if (value < dmin) dmin = value;
					if (value > dmax) dmax = value;

					preNumberFound = true;
				}
				else
				{	// 数でない。
					if (preNumberFound) break;
				}
			}
		}

		// With no numbers the range falls back to 0..1 and number becomes 1, so the average is 0 /
		// 1 = 0 instead of a division by zero.
		if (number == 0)
		{	dmin = 0.0f;
			dmax = 1.0f;
			number = 1;
		}
		else
		if (number == 1)
		{
			// A single value v gives the range v..v+1, so a later division by max - min never sees
			// zero.
			dmax = dmin + 1.0f;
		}

		// All values equal, e.g. 3,3,3, widens to 2.5..3.5 so the range is never zero wide.
		if (dmin == dmax)
		{
			dmin -= 0.5;
			dmax += 0.5;
		}

		defaultMin = dmin;
		defaultMax = dmax;
		defaultAverage = ave / number;

		 D.b("  rmin="+dmin);
		 D.b("  rmax="+dmax);
	}

	/**
	 * このテーブルスに含まれる値の列の最小値を返す。
	 *
	 * 最小値利用可能でない場合は、{@link #defaultMin} の値を返す。
	 * @param column int
	 * @return double 最小値
	 */
	public double getColumnMin(int column)
	{
		// The per-column arrays are never filled by this class, so this returns defaultMin unless
		// a subclass or same-package code sets them.
		if (columnMin == null)
		{	return defaultMin;
		}

		return columnMin[column];
	}

	/**
	 * このテーブルスに含まれる値の列の最大値を返す。
	 *
	 * 最大値利用可能でない場合は、{@link #defaultMax} の値を返す。
	 * @param column int
	 * @return double 最大値
	 */
	public double getColumnMax(int column)
	{
		if (columnMax == null)
		{	return defaultMax;
		}

		return columnMax[column];
	}

	/**
	 * このテーブルスに含まれる値の列の平均値を返す。
	 *
	 * 平均値利用可能でない場合は、{@link #defaultAverage} の値を返す。
	 * @param column int
	 * @return double 平均値
	 */
	public double getColumnAverage(int column)
	{
		if (columnAverage == null)
		{	return defaultAverage;
		}

		return columnAverage[column];
	}

	/**
	 * このテーブルスに含まれる値の行の最小値を返す。
	 *
	 * 最小値利用可能でない場合は、{@link #defaultMin} の値を返す。
	 * @param row int
	 * @return double 最小値
	 */
	public double getRowMin(int row)
	{
		if (rowMin == null)
		{	return defaultMin;
		}

		return rowMin[row];
	}

	/**
	 * このテーブルスに含まれる値の行の最大値を返す。
	 *
	 * 最大値利用可能でない場合は、{@link #defaultMax} の値を返す。
	 * @param row int
	 * @return double 最大値
	 */
	public double getRowMax(int row)
	{
		if (rowMax == null)
		{	return defaultMax;
		}

		return rowMax[row];
	}

	/**
	 * このテーブルスに含まれる値の行の平均値を返す。
	 *
	 * 平均値利用可能でない場合は、{@link #defaultAverage} の値を返す。
	 * @param row int
	 * @return double 平均値
	 */
	public double getRowAverage(int row)
	{
		if (rowAverage == null)
		{	return defaultAverage;
		}

		return rowAverage[row];
	}


	/**
	 * 与えられた行と列に有効な数が格納されている場合は true を返す。
	 * tableModel が NumberTableModel のインスタンスの場合は、その判定に委ねる。
	 * それ以外は getValueAt() の値が Number であるか、
	 * float として解釈できるかで判定する。
	 *
	 * tableModel が FloatTableModel のインスタンスでない場合、コンストラクタ時に
	 * summerizeFrom(FloatTableModel) に自分自身が渡され、この関数が呼ばれる
	 *
	 * @param row int	テーブルモデルの行
	 * @param column int テーブルモデルの列
	 * @return boolean 与えられた行と列の値が数の場合は、true を返す。
	 */
	public boolean isNumberAvailable(int row, int column)
	{
		if (tableModel instanceof NumberTableModel)
		{	return ((NumberTableModel) tableModel).isNumberAvailable(row, column);
		}

		// A cell's text counts as a number when Float.valueOf accepts it, e.g. "1.5" or " 2 ".
		Object obj = getValueAt(row, column);
		if (obj == null) return false;
		if (obj instanceof Number)
		{	return true;
		}
		else
		{	try
			{	Float.valueOf((String) obj.toString());
				return true;
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}
	}

	/**
	 * 与えられた行と列の値を float 値として取得する。
	 */
	public float getFloatValueAt(int row, int column)
	{
		if (tableModel instanceof FloatTableModel)
		{	return ((FloatTableModel) tableModel).getFloatValueAt(row, column);
		}

		// Callers should check isNumberAvailable first: a null cell throws NullPointerException
		// and text that does not parse throws NumberFormatException.
		Object obj = getValueAt(row, column);


		if (obj instanceof Number)
		{	return ( (Number) obj).floatValue();
		}
		else
		{
			return Float.valueOf((String)obj.toString()).floatValue();
		}
	}

	/**
	 * 指定した行の値を指定した float 配列中にコピーする。
	 */
	public void copyFloatRowInto(float[] values,
		int leftMarginC, int valuesIndex, int count, int row)
	{
		if (! (tableModel instanceof FloatTableModel))
		{
			// Reads count cells one by one; values must hold valuesIndex + count entries.
			for (int i = 0; i < count; i++)
			{	values[valuesIndex + i] = getFloatValueAt(row, leftMarginC + i);
			}
		}
		else
		{
			((FloatTableModel) tableModel)
				.copyFloatRowInto(values, leftMarginC, valuesIndex, count, row);
		}
	}

	/**
	 * 指定した列の値を指定した float 配列中にコピーする。
	 */
	public void copyFloatColumnInto(float[] values,
		int topMarginR, int valuesIndex, int count, int column)
	{
		if (! (tableModel instanceof FloatTableModel) )
		{	for (int i = 0; i < count; i++)
			{	values[valuesIndex + i] = getFloatValueAt(topMarginR + i, column);
			}
		}
		else
		{
			((FloatTableModel) tableModel).copyFloatColumnInto(values,
				topMarginR, valuesIndex, count, column);
		}
	}

	/**
	 * テーブル全体で最小値が取得できなかった場合の代用の最小値。
	 */
	double defaultMin;

	/**
	 * テーブル全体で最大値が取得できなかった場合の代用の最大値。
	 */
	double defaultMax;

	/**
	 * テーブル全体で平均値が取得できなかった場合の代用の平均値。
	 */
	double defaultAverage;

	/**
	 * テーブルの列毎の最小値。
	 *
	 * 列毎の最小値の情報が得られない場合は、null.
	 */
	double[] columnMin;

	/**
	 * テーブル列毎の最大値。
	 *
	 * 列毎の最大値の情報が得られない場合は、null.
	 */
	double[] columnMax;

	/**
	 * テーブルの列毎の平均値。
	 *
	 * 列毎の平均値の情報が得られない場合は、null.
	 */
	double[] columnAverage;

	/**
	 * テーブルスの列毎の数として有効な値の個数
	 */
	int[] columnNumberCount;

	/**
	 * テーブルスの行毎の最小値。
	 * 行毎の最小値の情報が得られない場合は、null.
	 */
	double[] rowMin;

	/**
	 * テーブルスの行毎の最大値。
	 * 行毎の最大値の情報が得られない場合は、null.
	 */
	double[] rowMax;

	/**
	 * テーブルスの行毎の平均値。
	 * 行毎の平均値の情報が得られない場合は、null.
	 */
	double[] rowAverage;

	/**
	 * テーブルスの行毎の数として有効な値の個数
	 */
	int[] rowNumberCount;

}
