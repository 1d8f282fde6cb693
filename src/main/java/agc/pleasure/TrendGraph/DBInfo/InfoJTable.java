/*
 * Builds a read-only two-column table whose model starts with zero rows and grows through addData.
 * clearTable swaps in a new empty model, which rebuilds the columns, so it has to apply the row
 * height and column widths again. Column headers cannot be dragged to reorder them.
 */
package agc.pleasure.TrendGraph.DBInfo;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class InfoJTable extends JTable {
	private int rowHeight = 20;
	private String[] columnNames = {PropertyList.item, PropertyList.value};
	private DefaultTableModel model;
	/**
	 * Minimum widths for the first two columns in order; setMaximumWidths expects the model to
	 * have at least this many columns.
	 */
	private int[] columnWidth = {100, 200};
	private int defaultRowNumber = 0;
	private int microsecsamplingtime ;

	public InfoJTable(String[] columnNames) {
		this.columnNames = columnNames;
		model = new MyTableModel(this, this.columnNames, defaultRowNumber);
		this.setModel(model);
		getTableHeader().setReorderingAllowed(false);
		this.setRowHeight(rowHeight);
		setMaximumWidths();
	}
	private void setMaximumWidths() {
		DefaultTableColumnModel columnModel = (DefaultTableColumnModel)
											  getColumnModel();
		// Column 0 is fixed at exactly 100 pixels because its minimum and maximum are equal, while
		// column 1 only gets a 200-pixel minimum and can grow wider.
		for (int i = 0; i < columnWidth.length; i++) {
			TableColumn column = columnModel.getColumn(i);
			column.setMinWidth(columnWidth[i]);
			if (i == 0)
				column.setMaxWidth(columnWidth[i]);

		}
	}

	public void addData(Object[] data) {
		model.addRow(data);
	}

	static class MyTableModel extends DefaultTableModel {
		private final InfoJTable infoTable;

		MyTableModel(InfoJTable infoTable, String[] columnNames, int rowNumber) {
			super(columnNames, rowNumber);
			this.infoTable = infoTable;
		}

		/**
		 * Reports a column's class as the class of the value in row 0, so the renderer picks its
		 * type from the first row's data.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * No cell can be edited from the table.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	public void clearTable() {
		model = new MyTableModel(this, columnNames, defaultRowNumber);
		this.setModel(model);
		this.setRowHeight(rowHeight);
		setMaximumWidths();
		JTableHeader tableHeader = this.getTableHeader();
		tableHeader.setUpdateTableInRealTime(true);
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		String columnNames[] = {PropertyList.item, PropertyList.value};
		InfoJTable jtable = new InfoJTable(columnNames);
		JPanel pane = new JPanel();

		JScrollPane scrollPane = new JScrollPane(jtable);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(pane, BorderLayout.NORTH);
		frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
		frame.setSize(600, 450);
		frame.setVisible(true);
	}
}
