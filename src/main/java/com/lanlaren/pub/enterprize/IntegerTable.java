/*
 * Reads and writes table cells as int, by single cell, by whole column named or indexed, and by
 * whole row.
 */
package com.lanlaren.pub.enterprize;

public interface IntegerTable 
{
  public int getIntAt(int row, int col);
  public void setIntAt(int intValue, int row, int col);

  public int[] getIntColumn(String s);
  public int[] getIntColumn(int col);

  public int[] getIntRow(int row);

}
