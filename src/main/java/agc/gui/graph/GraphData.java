package agc.gui.graph;

import javax.swing.table.AbstractTableModel;

/**
 * Columns of numbers under a title, with their keys and comment cells; column 0 is the x axis of
 * a graph. values are held [column][row]. A column given special values shows those texts (dates,
 * months) in the table instead of the numbers.
 */
public class GraphData extends AbstractTableModel {
	String title;
	String[] comments;
	String[] keys;
	double[][] values;
	String[][] specialValues;

	public GraphData(String title, String[] comments, String[] keys, double[][] values) {
		this.title = title;
		this.comments = comments;
		this.keys = keys;
		this.values = values;
		specialValues = new String[keys.length][];
	}
	public String getTitle() { return title; }
	public String[] getComments() { return comments; }
	public String[] getKeys() { return keys; }
	public double[][] getValues() { return values; }

	public int getRowCount() {
		return (values.length == 0) ? 0 : values[0].length;
	}
	public int getColumnCount() {
		return keys.length;
	}
	public String getColumnName(int col) {
		return keys[col];
	}
	public Object getValueAt(int row, int col) {
		String[] sv = specialValues[col];
		if (sv != null && row < sv.length)
			return sv[row];
		return new Double(values[col][row]);
	}
	/**
	 * The rows i with select[i] true, in order; rows past the end of select are left out.
	 */
	public GraphData getRowSubset(boolean[] select) {
		int rows = getRowCount();
		int n = 0;
		for (int i = 0; i < rows && i < select.length; i++)
			if (select[i]) n++;
		double[][] v = new double[keys.length][n];
		String[][] sv = new String[keys.length][];
		for (int j = 0; j < keys.length; j++)
			if (specialValues[j] != null) sv[j] = new String[n];
		for (int k = 0, i = 0; i < rows && i < select.length; i++) {
			if (!select[i]) continue;
			for (int j = 0; j < keys.length; j++) {
				v[j][k] = values[j][i];
				if (sv[j] != null && i < specialValues[j].length)
					sv[j][k] = specialValues[j][i];
			}
			k++;
		}
		GraphData gd = new GraphData(title, comments, keys, v);
		gd.specialValues = sv;
		return gd;
	}
	public void setSpecialColumnValues(int col, String[] texts) {
		specialValues[col] = texts;
		fireTableDataChanged();
	}
}
