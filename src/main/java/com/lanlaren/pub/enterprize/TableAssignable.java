package com.lanlaren.pub.enterprize;

public interface TableAssignable extends Constants
{

  /**
   * After this call, reads and writes go to referenceTable, starting at the given row and column.
   */
  public void   assignTable(Table referenceTable, int row, int col);
                // when set, a table becomes the backing storage for
                // the TableAssignable, at row and column of the
                // referenceTable.

  public Table  getAssignedTable();

  public int    getTableRowCount();
  public int    getTableColumnCount();

  public boolean  isTableAssignable();
  public void    setTableAssignable(boolean isTableAssignable);


}
