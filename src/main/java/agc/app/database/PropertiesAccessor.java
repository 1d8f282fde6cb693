/*
 * Presents a Properties object as a fixed-size grid of string cells. Each cell holds a property
 * key, and reading or writing the cell reads or writes the property under that key. The key grid
 * is fixed in the constructor, while the Properties object can be swapped later through
 * setProperties. Debug mode makes reads return the keys themselves instead of their values.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Constants;

import java.io.Serializable;
import java.util.Properties;

public class PropertiesAccessor implements Accessor, Serializable {
	
    static final boolean debug = false;

	Properties prop;
	String[][] keyList;
	int rowCount;
	int columnCount;
	String[] columnName;
	Class columnClass = Constants.STRING;
	boolean debugMode;
	
	public PropertiesAccessor(int rowCount, int columnCount, Properties prop, String[][] keyList) {
		this(rowCount, columnCount, prop, keyList, null);
	}
	
	public PropertiesAccessor(int rowCount, int columnCount, Properties prop, String[][] keyList, String[] columnName) {
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.prop = prop;
		// The grid always has rowCount by columnCount cells. Rows or cells that the given keyList
		// leaves out stay null, so they read as null and report as not editable.
		this.keyList = new String[this.rowCount][this.columnCount];
		this.columnName = columnName;
		for (int index=0; index<keyList.length; ++index) {
			if (keyList[index]!=null) {
				for (int column=0; column<keyList[index].length; ++column) {
					this.keyList[index][column] = keyList[index][column];
				}
			}
		}
	}
	
	public void setProperties(Properties prop) {
		this.prop = prop;
	}
	
	public Properties getProperties() {
		return prop;
	}
	
	public int getRowCount() { return rowCount; }

	public int getColumnCount() { return columnCount; }

	public String getColumnName(int column) { 
		if (this.columnName==null) {
			return null;
		} else {
			return this.columnName[column]; 
		}
	}

	public Class getColumnClass(int column) { return this.columnClass; }

	public Object getValueAt(int row, int column) { 
		String key = keyList[row][column];
		if (key!=null) {
			if (this.debugMode) {
				// In debug mode the key is returned even when no Properties object is set.
				return key;
			} else if ((key!=null)&&(prop!=null)) {
				return prop.get(key);
			}
		}
		return null; 
	}

	public void setValueAt(Object value, int row, int column) { 
		String key = keyList[row][column];
		if ((key!=null)&&(prop!=null)) {
			// The value is stored as its toString() text, so a later read of this cell returns a
			// String.
			prop.put(key, value.toString());
		}
	}

	public boolean isCellEditable(int row, int column) { 
		if (keyList.length<=row) { return false; }
		if (keyList[row].length<=column) { return false; }
		if (keyList[row][column]==null) { return false; }
		return true; 
	}

	public void flush() { ; }

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
}
