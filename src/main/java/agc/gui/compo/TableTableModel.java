/*
 * Adapts a Table to Swing's table model by forwarding row and column counts, names, classes,
 * editability and cell values to it. Exceptions from cell reads and writes are printed to Msg.out
 * rather than thrown, so a failed read shows as null. fireTableDataChanged also sends a
 * "TABLEDATA-CHANGED" action event to listeners joined through AWTEventMulticaster. main opens a
 * TextTableFile named by the first argument and shows it in a JTable.
 */
package agc.gui.compo;

import agc.datatype.text.TextTableFile;

import com.lanlaren.pub.enterprize.Table;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import std.basic.Msg;

// A Swing table model which using the Table as a data source;
// The TextTableFile is a concreate Table

public class TableTableModel extends AbstractTableModel {

	Table table;

	public TableTableModel(Table table) {
		this.table = table;
	}

	public int getRowCount() {
		return table.getRowCount();
	}

	public int getColumnCount() {
		return table.getColumnCount();
	}

	public Object getValueAt(int n, int m) {
		try {
			return table.getValueAt(n, m);
		} catch (Exception e) {
			e.printStackTrace(Msg.out);
			return null;
		}
	}

	public void setValueAt(Object value, int row, int col) {
		try {
			// No change event is fired here, so views update only if the caller fires one.
			table.setValueAt(value, row, col);
		} catch (Exception e) {
			e.printStackTrace(Msg.out);
		}
	}

	@Override
	public String getColumnName(int n) {
		return table.getColumnName(n);
	}

	@Override
	public Class getColumnClass(int n) {
		return table.getColumnClass(n);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return table.isCellEditable(row, col);
	}

	/////////////////
	// Methods to support ActionEvent
	////////////////

	// Overrides super class.
	// Also notifies the action listeners that the table data has changed.
	@Override
	public void fireTableDataChanged() {
		super.fireTableDataChanged();
		// Sent after the Swing notification, so table views refresh before the action listeners
		// run.
		processEvent(new ActionEvent(this, 0, "TABLEDATA-CHANGED"));
	}

	/**
	 * Holds one listener or a multicaster chain of them; null means none are registered.
	 */
	ActionListener actionListener = null;

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void processEvent(ActionEvent evt) {
		if (actionListener != null) {
			actionListener.actionPerformed(evt);
		}
	}

	static public void main(String[] args) throws IOException {
		// The first argument is required; without it this throws ArrayIndexOutOfBoundsException.
		TableTableModel model = new TableTableModel(new TextTableFile(args[0]));
		JTable jt = new JTable(model);
		jt.getTableHeader().setReorderingAllowed(true);

		JScrollPane jsp = new JScrollPane(jt);
		JFrame f = new JFrame();
		f.getContentPane().add(jsp);

		f.pack();
		f.setVisible(true);
	}

}
