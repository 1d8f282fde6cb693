/*
 * Reads and writes table cells as float, by single cell, by whole column named or indexed, and by
 * whole row.
 */
package com.lanlaren.pub.enterprize;

public interface FloatTable
{
  public float getFloatAt(int row, int col);
  public void setFloatAt(float floatValue, int row, int col);

  public float[] getFloatColumn(String s);
  public float[] getFloatColumn(int col);

  public float[] getFloatRow(int row);

}
