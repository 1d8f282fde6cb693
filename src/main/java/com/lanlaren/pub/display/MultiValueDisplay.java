/*
 * Contract for a display of several indexed items, each pairing a string label with a double
 * value, set one at a time by index or as whole arrays, between a settable minimum and maximum.
 */
package com.lanlaren.pub.display;

public interface  MultiValueDisplay
{

  public int getItemCount();

  public void setItems(String[] labels);
  public String[] getItems();
  public void setItemAt(int index, String label);
  public String getItemAt(int index);

  public void setValueAt(int index, double value);
  public double getValueAt(int index);
  public void setValues(double[] value);
  public double[] getValues();

  public void setMinValue(double minValue);
  public void setMaxValue(double maxValue);

  public void resetValues(double value);   // fill up values with value

}
