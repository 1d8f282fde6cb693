/*
 * Layers a PropertiesAccessor over a base Table. Shape, column names and column classes come from
 * the base. Cell values come from the properties where a key yields a value, and from the base
 * otherwise. Writes go to the properties first and reach the base only when back-writing has been
 * enabled; any other write throws.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Table;

import java.io.Serializable;
import java.util.Properties;

public class PropertiesWrapper implements Accessor, Serializable {
	
	Table base;
	PropertiesAccessor prop;
	
	boolean backWriteEnabled = false;
	
	public PropertiesWrapper(Table base, Properties prop, String[][] keyList) {
		this.base = base;
		// The key grid is given the base table's row and column counts.
		this.prop = new PropertiesAccessor(base.getRowCount(), base.getColumnCount(), prop, keyList);
	}
	
	public PropertiesWrapper(Table base, PropertiesAccessor prop) {
		this.base = base;
		this.prop = prop;
	}
	
	public void setBackWriteEnabled(boolean enabled) {
		this.backWriteEnabled = enabled;
	}
	
	public void setProperties(Properties prop) {
		this.prop.setProperties(prop);
	}
	
	public Properties getProperties() {
		return this.prop.getProperties();
	}
	
	public int getRowCount() { 
		return base.getRowCount();
	}

	public int getColumnCount() {
		return base.getColumnCount();
	}

	public String getColumnName(int column) {
		return base.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return base.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) { 
		Object value = prop.getValueAt(row, column);
		// A null from the properties falls through to the base value. This happens for an unmapped
		// cell, a key with no entry, or no Properties object. In debug mode a mapped cell yields
		// its key instead.
		if (value==null) {
			value = base.getValueAt(row, column);
		}
		return value;
	}

	public void setValueAt(Object value, int row, int column) { 
		if (prop.isCellEditable(row, column)) {
			prop.setValueAt(value, row, column);
		} else if ((backWriteEnabled)&&(base.isCellEditable(row, column))) {
			base.setValueAt(value, row, column);
		} else {
			throw new RuntimeException("row="+row+" column="+column+" value="+value+"Try to write ineditable cell !");
		}
	}

	public boolean isCellEditable(int row, int column) { 
		if ((prop.isCellEditable(row, column))||
			((backWriteEnabled)&&(base.isCellEditable(row, column)))) {
			return true;
		} else { 
			return false;
		}
	}

	public void flush() { 
		prop.flush();
	}
	
	public void setDebugMode(boolean debugMode) {
		prop.setDebugMode(debugMode);
	}
}
