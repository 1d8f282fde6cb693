/*
 * Contract for a named display of one double value, with getters and setters for the value and for
 * its minimum and maximum.
 */
package com.lanlaren.pub.display;

public interface  ValueDisplay
{
  public void setName(String name);
  public String getName();

  public void setValue(double value);
  public double getValue();

  public void setMinValue(double minValue);
  public double getMinValue();

  public void setMaxValue(double maxValue);
  public double getMaxValue();

}
