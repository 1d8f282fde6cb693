package agc.gui.base;

import com.lanlaren.pub.comm.Interpreter;
import com.lanlaren.pub.enterprize.Table;

import java.util.Properties;

import std.basic.D;

/**
* Look up values from a table.
* Keys are taken from column KEY_COLUMN, values from column VALUE_COLUMN.
* Unknown keys are returned unchanged.
*/

public class TableInterpreter implements Interpreter {
	Properties prop = new Properties();
	/**
	 * Column 1 is never read.
	 */
	int	KEY_COLUMN = 0;
	int	VALUE_COLUMN = 2;
//-------------------------------------------------
public void setTable(Table dataTable) {
	// Entries from an earlier table are dropped first.
	prop.clear();
	for (int i=0; i<dataTable.getRowCount(); ++i) {
		// Cells must be Strings or null, or the cast throws.
		String k = (String)dataTable.getValueAt(i,KEY_COLUMN);
		String v = (String)dataTable.getValueAt(i,VALUE_COLUMN);
		// Rows with a null key or value are skipped, and with duplicate keys the last row wins.
		if (k != null && v != null) prop.put(k,v);
		// else ignore
	}
}
// Implementation of Interpreter ---------------------
public String get(String key) {
	// A null key throws, because Properties does not accept null.
	Object s = prop.get(key);
	if (s == null) {
		D.b("TableInterpreter.get("+key+") not found");
		return key;
	}
	
	D.b("TableInterpreter.get("+key+")="+s);
	return (String)s;
}
}
