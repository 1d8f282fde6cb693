/*
 * Adapts a DataSource to the Accessor interface, passing each read through unchanged. Writes are
 * refused: setValueAt always throws, isCellEditable always returns false, and flush does nothing.
 */
package agc.datatype.rdb;

import com.lanlaren.pub.enterprize.Accessor;

public class DataSourceAccessor implements Accessor {

  /**
   * Every read goes through this source, so it must be non-null.
   */
  DataSource dataSource;
  
  public DataSourceAccessor(DataSource dataSource)
  {
      this.dataSource = dataSource;
  }
  
  public int getRowCount() {
    return dataSource.getRowCount();
  }

  public int getColumnCount() {
    return dataSource.getColumnCount();
  }

  public String getColumnName(int column) {
    return dataSource.getColumnName(column);
  }

  public Class getColumnClass(int columnIndex) {
    return dataSource.getColumnClass(columnIndex);
  }

  public Object getValueAt(int row, int column) {
    return dataSource.getValueAt(row, column);
  }

  public void setValueAt(Object o, int row, int column) {
      throw new RuntimeException("Invalid method call.");
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }

  public void  flush() {}
}
