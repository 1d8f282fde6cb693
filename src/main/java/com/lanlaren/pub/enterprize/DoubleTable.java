/*
 * Reads and writes table cells as double, by single cell, by whole column named or indexed, and by
 * whole row.
 */
package com.lanlaren.pub.enterprize;

public interface DoubleTable
{
  public double getDoubleAt(int row, int col);
  /**
   * The value comes before the row and column.
   */
  public void setDoubleAt(double doubleValue, int row, int col);

  public double[] getDoubleColumn(String s);
  public double[] getDoubleColumn(int col);

  public double[] getDoubleRow(int row);

}
