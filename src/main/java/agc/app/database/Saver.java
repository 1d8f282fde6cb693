/*
 * Declares a sink for a table header, lines of values, and a flush.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Table;

public interface Saver {
	public boolean isColumnOriented();
	public void saveHeader(Table table);
	public void saveLine(Object[] objList);
	public void flush();
}
