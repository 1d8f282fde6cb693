/*
 * Read-only table with a URL, column names, column types and cell values.
 */
package agc.datatype.rdb;

public interface DataSource {
    String getURL();
    int getRowCount();
    int getColumnCount();
    String getColumnName(int column);
    Class getColumnClass(int column);
    Object getValueAt(int row, int column);
}
