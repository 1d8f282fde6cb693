package std.basic;

import java.io.Serializable;
import java.util.StringTokenizer;

///
///   A min and max float value pair.
///
public class Minmax implements Serializable
{
    ///  for constructors implicitly or explicitly computing
    ///  min and max over a collection, consider only that many nodes in the collection
    ///  (if there are actually more)
    public static int maxNodesToConsider = 10000;
    
    public float min = 0, max=1;

    public Minmax() { }

    public Minmax(double mn, double mx) { min=(float)mn; max=(float)mx; }

    public Minmax(float mn, float mx) { min=mn; max=mx; }

    /// Parses min and max from a specified String.
    ///(decimal digits separated by ~/:, tab or space)
    public Minmax(String spec)
        throws NumberFormatException
    {  parse(spec); }
    
    /**
    * Constructs a Minmax instance with
    * the same minimum and maximum values as the specified instance.
    * @param x A Minmax instance to be copied.
    */
    public Minmax(Minmax x) { min=x.min; max=x.max; }


    /// Constructs computing min/max over data.
    public Minmax(byte[] data)
    {  this(data, 0, data.length); }

    /// Constructs computing min/max over data.
    public Minmax(byte[] data, int offset, int length)
    {
        // Starting at the extreme values lets the first sampled element replace both bounds; with
        // length 0 the result stays inverted, min above max.
        min = Float.MAX_VALUE;
        max =-Float.MAX_VALUE;
        
        // Above maxNodesToConsider elements only every step-th one is sampled, so extremes between
        // samples can be missed. For example, 25000 elements gives step 2, so 12500 are read.
        int step = 1;
        if (length > maxNodesToConsider) {
             step = length / maxNodesToConsider;
        }
        // The scan stays inside offset..offset+length, so a range only has to be valid within the
        // array, not fill it.
        for (int idx = offset; idx < offset+length; idx += step) {
            if (data[idx] < min) min=data[idx];
            if (data[idx] > max) max=data[idx];
        }
    }
    
    /// Constructs computing min/max over data.
    public Minmax(double[] data)
    {  this(data, 0, data.length); }

    /// Constructs computing min/max over data.
    public Minmax(double[] data, int offset, int length)
    {
        min = Float.MAX_VALUE;
        max =-Float.MAX_VALUE;
        
        int step = 1;
        if (length > maxNodesToConsider) {
             step = length / maxNodesToConsider;
        }
        for (int idx = offset; idx < offset+length; idx += step) {
            // Narrowing a double to float can lose precision, or turn values beyond float range
            // into infinity.
            if (data[idx] < min) min=(float)data[idx];
            if (data[idx] > max) max=(float)data[idx];
        }
    }
    
    /// Constructs computing min/max over data.
    public Minmax(float[] data)
    {  this(data, 0, data.length); }

    /// Constructs computing min/max over data.
    public Minmax(float[] data, int offset, int length)
    {
        min = Float.MAX_VALUE;
        max =-Float.MAX_VALUE;
        
        int step = 1;
        if (length > maxNodesToConsider) {
             step = length / maxNodesToConsider;
        }
        for (int idx = offset; idx < offset+length; idx += step) {
            if (data[idx] < min) min=data[idx];
            if (data[idx] > max) max=data[idx];
        }
    }

    /// Constructs computing min/max over data.
    public Minmax(int[] data)
    {  this(data, 0, data.length); }

    /// Constructs computing min/max over data.
    public Minmax(int[] data, int offset, int length)
    {
        min = Float.MAX_VALUE;
        max =-Float.MAX_VALUE;
        
        int step = 1;
        if (length > maxNodesToConsider) {
             step = length / maxNodesToConsider;
        }
        for (int idx = offset; idx < offset+length; idx += step) {
            // Ints whose magnitude is above 2^24 are rounded when stored into the float bounds.
            if (data[idx] < min) min=data[idx];
            if (data[idx] > max) max=data[idx];
        }
    }
    
    /// Constructs computing min/max over data.
    public Minmax(short[] data)
    {  this(data, 0, data.length); }

    /// Constructs computing min/max over data.
    public Minmax(short[] data, int offset, int length)
    {
        min = Float.MAX_VALUE;
        max =-Float.MAX_VALUE;
        
        int step = 1;
        if (length > maxNodesToConsider) {
             step = length / maxNodesToConsider;
        }
        for (int idx = offset; idx < offset+length; idx += step) {
            if (data[idx] < min) min=data[idx];
            if (data[idx] > max) max=data[idx];
        }
    }
    
    /// Adjusts to next nice numer, using specified value as number base
    public void adjust(int base)
    {
       // Works on double copies so that the degenerate case can widen the interval without
       // touching the fields first.
       double omin=min, omax=max;

       double duration = max - min;

       // A zero-width interval would make log(0) infinite, so it is widened to width 1 around its
       // midpoint.
       if (omin==omax) {
         double mid = 0.5*(omin+omax);
         duration = 1;
         omax = mid + 0.5*duration;
         omin = mid - 0.5*duration;
       }

       // dex is the power of ten at or above the width, divided by base. For example, width 37
       // with base 10 gives 100/10 = 10, so 3..40 becomes 0..40.
       double dex = Math.pow(10.0, Math.ceil(Math.log(duration)/Math.log(10.0)));
       dex /= base;
      
      // Rounds min down and max up to multiples of dex, so the new interval always covers the old
      // one.
      min = (float)( Math.floor(omin/dex)*dex );
      max = (float)( Math.ceil (omax/dex)*dex );
    }
    
    /// Adjusts to next nice numer, with number base 10.
    public void adjust10()
    {  adjust(10); }
    
    /// Sets min/max to be at least min/max of specified value.
    public final void check(float v) { 
        if (v < min) min=v;
        if (v > max) max=v;
    }

    /// Sets min/max to be at least min/max of specified value.
    public final void check(int v) { 
        // Ints are compared as floats, so large values are rounded when they are stored.
        if (v < min) min=v; 
        if (v > max) max=v; 
    }

    /// Checks if interval contains value (max and min are considered in the range!)
    public final boolean contains(double value)
    { return value >= min && value <= max; }
    
    /// Duration/range of the interval.
    public final float duration()
    { return max-min; }

    /**
     * This overloads equals instead of overriding equals(Object), so collections and
     * equals(Object) calls never use it; hashCode is unchanged too.
     */
    public final boolean equals(Minmax test)
    {  return test.min==min && test.max==max; }

    /// Convert value from unsigned 16 bit range.
    public final float fromShortInt(int vi)
    {  return min + (max-min)*vi/65535.0f; }

    /// Converts value to a factor between 0 and 1.
    public final float getAlpha(double v)
    { 
        // An empty or inverted interval maps every value to 0, which avoids dividing by zero.
        if (max <= min) return 0f;
        else            return (float)( (v-min)/(max-min) );

    }

    /// Converts value to a factor between 0 and 1.
    public final float getAlpha(float v)
    {
        if (max <= min) return 0f;
        else            return (v-min)/(max-min);
    }

    /// Checks if specified value is in range (boundaries included)
    public final boolean isIn(double x)
    { return x >= min && x <= max; }

    /// Computes mid value.
    public final float midValue()
    {  return 0.5f*(min+max); }

    /// Parses min and max from a specified String.
    public final void parse(String spec)
        throws NumberFormatException
    {
        try {
            // Any of ~ : / , space or tab separates the values, and runs of separators count as
            // one, so "0/10" and "0, 10" both parse.
            java.util.StringTokenizer st = new java.util.StringTokenizer(spec, "~:/, \t");
            
            // Exactly two numbers are required; anything else is reported with the same message as
            // a bad number.
            if (st.countTokens() != 2)
                throw new NumberFormatException();
            
            // If the second token is bad, min has already been overwritten, so a failed parse can
            // leave this half-updated.
            min = Float.valueOf(st.nextToken()).floatValue();

            max = Float.valueOf(st.nextToken()).floatValue();
            
        }
        catch (NumberFormatException e) {
            throw new NumberFormatException("'" + spec + "': bad min/max format");
        }
    }

    /// Sets min and max to specified values.
    public final void set(float mn, float mx)
    {  min=mn; max=mx; }
    
    /// Sets min and max to specified values.
    public final void set(Minmax mm)
    {  min=mm.min; max=mm.max; }
    
    /**
    * Convert value to unsigned 16 bit range.
    *(Unless value is out of range.)
    */
    public final int toShortInt(float v)
    {
        // Values at or outside the bounds are clamped to 0 and 65535; fromShortInt maps those
        // codes back to min and max.
        if (v <= min) return 0;
        if (v >= max) return 65535;
        
        // Adding 0.5 before truncating rounds to the nearest code, which is valid here because the
        // value is positive.
        return (int)(65535.0f * getAlpha(v) + 0.5f);
    }
    
    public String toString() { return min + "/" + max; }

    ///    Sets this min and max to a certian subarea.
    ///    E.g. if initial v0-v1. then specifying 0.25 0.30
    ///    will result in min = v0+0.25(v1-v0), and max=v0+0.30(v1-v0)
    public final void toSubArea(double minalpha, double maxalpha)
    {
        double width = max-min;
        float start = min;
        // Both bounds are taken from the saved start, so max is not shifted by the new min. Alphas
        // outside 0..1 extend the interval.
        min = start + (float)(width*minalpha);
        max = start + (float)(width*maxalpha);
    }
        
    
    /// Expands this min/max to include another min/max.
    public final Minmax union(Minmax limit)
    {
        // A null argument leaves this unchanged; returning this allows calls to be chained.
        if (limit==null) return this;
        if (limit.min < min) min = limit.min;
        if (limit.max > max) max = limit.max;
        return this;
    }
}
