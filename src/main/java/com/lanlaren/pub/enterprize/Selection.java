/*
 * Picks rows and columns, giving the count of each and the i-th chosen row or column index.
 */
package com.lanlaren.pub.enterprize;

public interface Selection
{
  public int getRowCount();
  public int getColumnCount();

  public int getRowIndex(int i);
  public int getColumnIndex(int i);

}
