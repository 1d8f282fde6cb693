/*
 * Reads and writes table cells as String, by single cell, by whole column named or indexed, and by
 * whole row.
 */
package com.lanlaren.pub.enterprize;

public interface StringTable
{
  public String getStringAt(int row, int col);
  public void setStringAt(String stringValue, int row, int col);

  public String[] getStringColumn(String s);
  public String[] getStringColumn(int col);

  public String[] getStringRow(int row);

}
