/*
 * Shows a parent Table transposed, so row r, column c here is row c, column r of the parent for
 * reads, writes and editability. Column names and classes are not carried over and come back as
 * null. flush is passed on only when the parent is an Accessor.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Table;

import java.io.Serializable;

public class RowColumnSwapper implements Accessor, Serializable {
    Table parent;
	
	public RowColumnSwapper(Table parent) {
		this.parent = parent;
	}
	
	public int getRowCount() { return parent.getColumnCount(); }

	public int getColumnCount() { return parent.getRowCount(); }
	
	public String getColumnName(int column) { return null; }
	
	public Class getColumnClass(int column) { return null; }

	public Object getValueAt(int row, int column) { 
		return parent.getValueAt(column, row); 
	}

	public void setValueAt(Object value, int row, int column) { 
		parent.setValueAt(value, column, row); 
	}

	public boolean isCellEditable(int row, int column) { 
		return parent.isCellEditable(column, row); 
	}

	public void flush() {
		if (parent instanceof Accessor) {
			((Accessor)parent).flush();
		}
	}
}
