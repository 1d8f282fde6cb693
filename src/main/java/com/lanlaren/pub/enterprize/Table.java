/*
 * Basic grid contract: row and column counts, each column's name and class, reading and writing a
 * cell value, and whether a cell may be edited.
 */
package com.lanlaren.pub.enterprize;

public interface Table extends Constants
{

  public int getRowCount();

  public int getColumnCount();

  public String getColumnName(int colIndex);

  public Class getColumnClass(int colIndex);

  public Object getValueAt(int rowIndex, int colIndex);

  /**
   * The value comes first, then the row and the column.
   */
  public void setValueAt(Object value, int rowIndex, int colIndex);

  public boolean isCellEditable(int rowIndex, int colIndex);

}
