package com.lanlaren.dataview;

/**
 * The ProfiledPlotModel interface defines a plot model
 * offering several options for retrieving XY coordinates from the underlying
 * data model.
 * You are free to change the data model or model settings as long as you honor
 * the supplied controlFlag arguments passed to the fillXXX methods.
 */
public interface ProfiledPlotModel extends PlotModel
{
    /**
     * Values for the hint argument that choose which element stands for an x interval.
     */
    public static final int BASE_VALUE= 0; // standard value, no elasticity
    public static final int LOCAL_MIN=1; // minimum for this interval
    public static final int LOCAL_MAX=2; // maximum for this interval

  /**
   *  Fill the x array with the next available x coordinates that fit
   * into the specified interval.
   * @param x yield argument.
   * @param ofs index to start writing in x
   * @param length of the next available x values.
   */
  public int fillXValuesInto( float[] x, int ofs, int length );  

  /**
   *  Fill the y array with the next available y coordinates that fit
   * into the specified interval.
   * @param y yield argument.
   * @param ofs index to start writing in y
   * @param length of the next available y values.
   */
  public int fillYValuesInto( float[] y, int ofs, int length );  

  /**
   *  Fill the x array with the next available x coordinates
   *  within the given ranges
   * @param x yield argument.
   * @param xrange range of wanted values
   * @param ofs index to start writing in x
   * @param length how many values to write 
   */
  public int fillXValuesInto( float[] x, AlphaRange xrange, int ofs, int length );  

  /**
   *  Fill the y array with the next available y coordinates
   * within the given ranges
   * @param y yield argument.
   * @param xrange range of wanted values
   * @param ofs index to start writing in y
   * @param length how many values to write 
   */
  public int fillYValuesInto( float[] y, AlphaRange xrange, int ofs, int length );  

  
  /**
   *  Fill the y array with the next available y coordinates
   * @param y yield argument.
   * @param ofs index to start writing in yield
   * @param length how many values to write 
   * @param ifirst index of first value to be written 
   * @param step increment generation step. 
   * As a special case, an increment of zero indicates 
   * that only the min and max values for the interval defined by
   * ifirst and length need to be returned
   */
  public int fillYValuesInto( float[] y, int ofs, int length,int ifirst, int step  );  

  /**
   *  Fill the x array with the next available x coordinates
   * @param x yield argument.
   * @param ofs index to start writing in yield
   * @param length how many values to write 
   * @param ifirst index of first value to be retrieve 
   * @param step increment generation step. 
   * As a special case, an increment of zero indicates 
   * that only the min and max values for the interval defined by
   * ifirst and length need to be returned
   */
  public int fillXValuesInto( float[] x, int ofs, int length,int ifirst, int step  );  


 /**
  * Fill the x array with the next available x coordinates that fit
  * into the specified range xrange. The provided controlFlag has two wildcard
  * bits that can be set as a return value:
  *<br> DataEnd: is set to one when the end of the data is reached.
  *<br> Slow: is set to one when the data could not be delivered fast enough.
  * @param x yield argument.
  * @param ofs index to start writing in x
  * @param length how many values to write to x (stated limit).
  * @param xrange range of wanted values
  * @param hint type of element that should be returned for the x range.
  * @param backFill  option to start searching values in backward direction. 
  * @param controlFlag provided to receive above mentioned properties; can be set to null.
  *
  * @return count of values actually written
  */
  public int fillXValuesInto(float[] x, int ofs, int length,
                             AlphaRange xrange, int hint, int backFill,
                             ControlFlag controlFlag);
  
 /**
  * Fill the y array with the next available y coordinates that fit
  * into the specified range xrange. The provided controlFlag has two wildcard
  * bits that can be set as a return value:
  *<br> DataEnd: is set to one when the end of the data is reached.
  *<br> Slow: is set to one when the data could not be delivered fast enough.
  * @param y yield argument.
  * @param ofs index to start writing in y
  * @param length how many values to write to y (stated limit).
  * @param xrange range of wanted values
  * @param hint type of element that should be returned for the x range.
  * @param backFill  option to start searching values in backward direction. 
  * @param controlFlag provided to receive above mentioned properties; can be set to null.
  * @return count of values actually written
  */
  public int fillYValuesInto(float[] y, int ofs, int length,
                             AlphaRange xrange, int hint, int backFill,
                             ControlFlag controlFlag);
 
}
