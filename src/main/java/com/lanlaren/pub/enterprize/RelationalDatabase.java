/*
 * Combines the accessor with int, float, double and String views of one table, and adds lookups of
 * a row by a value in a column and of a column by name, plus a subset chosen by a Selection.
 */
package com.lanlaren.pub.enterprize;

public interface  RelationalDatabase
extends Accessor, IntegerTable, FloatTable, DoubleTable, StringTable  
{
  public int getRowIndex(int col, Object value);
  public int getColumnIndex(String name);

  public Object getColumn(String name);
  public Object getColumn(int colIndex);

  public Object getRow(int rowIndex);

  public RelationalDatabase getSubset(Selection selection);
}
