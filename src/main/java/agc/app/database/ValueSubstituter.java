/*
 * Wraps an Accessor and replaces one value with another on reads only. Everything else, including
 * writes, passes straight to the parent, so a written value is stored unchanged.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;

import java.io.Serializable;

public class ValueSubstituter implements Accessor, Serializable {
	
	static final boolean debug = false;
	
	Accessor parent;
	Object srcValue;
	Object destValue;
	
	public ValueSubstituter(Accessor parent, Object srcValue, Object destValue) {
		this.parent = parent;
		this.srcValue = srcValue;
		this.destValue = destValue;
	}
	
	public int getRowCount() { 	
		return parent.getRowCount();
	}

	public int getColumnCount() {
		return parent.getColumnCount();
	}

	public String getColumnName(int column) {
		return parent.getColumnName(column);
	}
	
	public Class getColumnClass(int column) {
		return parent.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) { 
		Object value = parent.getValueAt(row, column);
		// The identity test also covers a null srcValue, so null cells read as destValue;
		// otherwise equals decides. For example, a srcValue of "0" turns every "0" cell into
		// destValue.
		if (value==this.srcValue) {
			return this.destValue;
		} else if ((this.srcValue!=null)&&(value!=null)&&(this.srcValue.equals(value))) {
			return this.destValue;
		} else {
			return value;
		}
	}

	public void setValueAt(Object value, int row, int column) { 
		parent.setValueAt(value, row, column);
	}

	public boolean isCellEditable(int row, int column) { 
		return parent.isCellEditable(row, column);
	}

	public void flush() { 
		parent.flush();
	}
}
