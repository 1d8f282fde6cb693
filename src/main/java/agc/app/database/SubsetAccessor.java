/*
 * Exposes a Selection of a parent Table as a smaller table whose size is the selection's. Every
 * cell read and write, column name, column class and editability query is translated through the
 * selection's row and column index mapping before it reaches the parent. Writes therefore change
 * the parent. flush is forwarded only if the parent is an Accessor.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Selection;
import com.lanlaren.pub.enterprize.Table;

import java.io.Serializable;

public class SubsetAccessor implements Accessor, Serializable {
	
	Table parent;
	Selection selection;
	
	public SubsetAccessor(Table parent, Selection selection) {
		this.parent = parent;
		this.selection = selection;
	}
	
	public int getRowCount() { return this.selection.getRowCount(); }

	public int getColumnCount() { return this.selection.getColumnCount(); }

	public String getColumnName(int column) {
		int origColumn = getOrigColumn(column);
		return parent.getColumnName(origColumn);
	}
	
	public Class getColumnClass(int column) {
		int origColumn = getOrigColumn(column);
		return parent.getColumnClass(origColumn);
	}

	public Object getValueAt(int row, int column) { 
		int origRow = getOrigRow(row);
		int origColumn = getOrigColumn(column);
		return parent.getValueAt(origRow, origColumn);
	}

	public void setValueAt(Object value, int row, int column) { 
		int origRow = getOrigRow(row);
		int origColumn = getOrigColumn(column);
		parent.setValueAt(value, origRow, origColumn);
	}

	public boolean isCellEditable(int row, int column) {
		int origRow = getOrigRow(row);
		int origColumn = getOrigColumn(column);
		return parent.isCellEditable(origRow, origColumn);
	}

	public void flush() { 
		if (parent instanceof Accessor) {
			((Accessor)parent).flush();
		}
	}
	
	/**
	 * Subclasses can override these two lookups to change the mapping for every method above.
	 */
	protected int getOrigRow(int row) {
		return selection.getRowIndex(row);
	}

	protected int getOrigColumn(int column) {
		return selection.getColumnIndex(column);
	}
}
