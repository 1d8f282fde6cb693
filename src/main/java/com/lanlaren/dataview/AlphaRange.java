package com.lanlaren.dataview;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.exceptions.BugException;
import com.lanlaren.apputil.exceptions.StringFormatException;
import com.lanlaren.apputil.selection.RangedValue;
import com.lanlaren.apputil.selection.Selectable;

import java.awt.Rectangle;

/**       Represents a range of floating point value in the form
alpha + width x, where 0<=x<=1. Useful to put a range of data
in a coefficient form.

<p>Often, alpha is intended to represent a position, and width to represent
a length.

@see com.lanlaren.apputil.selection.RangedValue*/
public class AlphaRange 
  implements RangedValue, CloneableObject, Cloneable
{
  public final static AlphaRange unit = new AlphaRange(0.0, 1.0);

  public double alpha;
  public double width;

  public AlphaRange()
  {
    this(0.0, 1.0);
  }

  public AlphaRange(double alpha, double width) 
  {
    this.alpha = alpha;
    this.width = width;
  }

  public AlphaRange(AlphaRange rangedValue) 
  {
    alpha = rangedValue.alpha;
    width = rangedValue.width;
  }

  public AlphaRange getReverse()
  {
    // Inverse mapping of alpha + width x; width 0 gives infinities. E.g. 2/4 reverses to
    // -0.5/0.25.
    return new AlphaRange(-alpha/width, 1/width);
  }
  public AlphaRange getClipBy(AlphaRange clipper)
  {
    // Composes ranges: clipper 0.5/0.5 on 2/4 gives 4/2, the upper half.
    return new AlphaRange(alpha+width*clipper.alpha, width*clipper.width);
  }
  public AlphaRange getClipperFor(AlphaRange thisRange)
  {
    // Inverse of getClipBy: the clipper that turns this range into thisRange.
    return 
      new AlphaRange((thisRange.alpha-alpha)/width, thisRange.width/width);
  }

  /**
@param range The AlphaRange to test for intersection
@return true when there is intersection between this and range*/
  public boolean intersects(AlphaRange range)
  {
    // Touching ends count as intersecting; only a strict gap separates the ranges.
    return !
    (
      ( alpha + width < range.alpha )?
        true:
        (range.alpha + range.width < alpha )? 
          true: 
          false
    );
  }

  /**Parse a string of the form "<alpha>/<width>"
*/
  public static AlphaRange parse(String str)
  {
    int i = str.indexOf("/");
    if ( i == -1) throw new StringFormatException(str);

    String sAlpha = str.substring(0, i);
    String sWidth = str.substring(i+1);
    return new AlphaRange(Double.valueOf(sAlpha).doubleValue(), 
      Double.valueOf(sWidth).doubleValue());
  }

  /**Returns a new range spanning both this and rV2.
*/
  public AlphaRange getUnionWith(AlphaRange rV2)
  {
    AlphaRange newrV = new AlphaRange(this);
    newrV.union(rV2);
    return newrV;
  }

  public void union(AlphaRange rV2)
  {
    double end1 = alpha+width;
    if ( rV2.alpha < alpha ) alpha = rV2.alpha;
    // The union spans any gap between the two ranges, e.g. 0/1 with 3/1 gives 0/4.
    end1 = rV2.alpha+rV2.width > end1? rV2.alpha+rV2.width: end1;
    width = end1-alpha;
  }
  public boolean contains(double x)
  {
    return (x>=alpha && x<=alpha+width)? true: false;
  }



/**Implementation of CloneableObject interface
*/
  public Object createClone()
  {
    try{ return this.clone();}
    catch (CloneNotSupportedException e)
    {throw new BugException();} 
  }


  /**Test only one dimension
@return an AlphaRange which is the union of all selection ranges*/
  public static AlphaRange xSelectedRangeOf(Selectable selectableObj)
  {
    AlphaRange union = null;

    int nSelections;
    if ((nSelections = selectableObj.getSelectionCount()) > 0)
    {
      for (int i = 0; i < nSelections; i++)
      {
        RangedValue xRV = selectableObj.getSelectionAt(i).getXObject();

        if ( xRV == null)
        {
          // A selection with no x range means the whole unit range is selected.
          return unit;
        }
        if ( xRV instanceof AlphaRange )
        {
          AlphaRange xAR = (AlphaRange)xRV;
          if (union == null) union = new AlphaRange(xAR);
          else  union.union(xAR);
        }
      }
    }
    // Null when nothing is selected or no selection carries an AlphaRange.
    return union;
  }

  /**Computes the clipper in x only.
@param wholeRect The enclosing Rectangle
@param clippedRect The sub-Rectangle, for which the clipper is sought
@return AlphaRange whose alpha is the position within wholeRect of clippedRect,
and whose width is the relative width */
  public static AlphaRange xClipperOf(Rectangle wholeRect, Rectangle clippedRect)
  {
    // E.g. whole x=0 width 200, clipped x=50 width 100 gives 0.25/0.5.
    return new AlphaRange((clippedRect.x-wholeRect.x)/(double)wholeRect.width,
      clippedRect.width/(double)wholeRect.width);
  }

  public String toString()
  {
    return "" + alpha + "/" + width;
  }

}
