/*
 * Read-write lower and upper bounds of a value range.
 */
package com.lanlaren.dataview;

public interface ValueRange
{

    public double getValueMin();
    public void  setValueMin(double v);

    public double getValueMax();
    public void  setValueMax(double v);

}
