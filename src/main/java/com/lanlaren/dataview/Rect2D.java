package com.lanlaren.dataview;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 *  Rectangle in 2D with double accuracy.
 */
public class Rect2D extends Dim2D
                    implements Serializable
{
   public double x;
   public double y;

   public Rect2D( double x, double y, double width, double height )
   {
     this.x=     x;
     this.y=     y;
     this.width=  width;
     this.height= height;
   }

   public Rect2D( Rect2D r )
   {
     set(r);
   }
   
   /**
    * Origin stays at the default zero; only the size is taken from the Dimension.
    */
   public Rect2D( Dimension d )
   {
     this.width=  d.width;
     this.height= d.height;
   }

   public Rect2D( Rectangle r )
   {
     this.x=     r.x;
     this.y=     r.y;
     this.width=  r.width;
     this.height= r.height;
   }

   
   /**
    * The argument ranges are replaced by their clipped versions, and the result spans only the
    * overlap with this rectangle.
    */
   public Rect2D getClip( AlphaRange xr, AlphaRange yr )
   {
     xr= getRangeX().getClipBy(xr);
     yr= getRangeY().getClipBy(yr);
     return new Rect2D( xr.alpha, yr.alpha, xr.width, yr.width );
   }

   
   /**
    * Convert from Point to unit coordinates
    * @param p value to be converted.
    * @return converted value.
    */
   public Point2D unitCoordOf( Point p )
   {
     return unitCoordOf(p.x,p.y);
   }

   
   /**
    * Convert from Point2D to unit coordinates
    * @param p value to be converted.
    * @return converted value.
    */
   public Point2D unitCoordOf( Point2D p )
   {
     return unitCoordOf(p.x,p.y);
   }

   
   /**
    * Convert absolute values to unit coordinates
    * @param px X-value to be converted.
    * @param py Y-value to be converted.
    * @return converted value.
    */
   public Point2D unitCoordOf( double px, double py )
   {
     // Maps this rectangle onto the unit square, for example x=10 and width=20 give px=20 -> 0.5;
     // a zero width or height gives Infinity or NaN.
     return new Point2D((px-x)/width,(py-y)/height);     
   }
   
   
   public AlphaRange getRangeX()
   {
     return new AlphaRange(x,width);
   }
   
   
   public AlphaRange getRangeY()
   {
     return new AlphaRange(y,height);
   }

   
   public void setRangeX( AlphaRange r )
   {
     this.x= r.alpha;
     this.width=r.width;
   }
   
   public void setRangeY( AlphaRange r )
   {
     this.y= r.alpha;
     this.height=r.width;
   }
   
   
   
   /**
    * Assign values from other object
    */
   public void set( Rect2D r )
   {
     x=     r.x;
     y=     r.y;
     width=  r.width;
     height= r.height;
   }
   

   /**
    * Join the dimensions of both
    */
   public void union( Rect2D r )
   {
     // Union with null leaves this rectangle unchanged.
     if(r==null) return;
     double rgx1= x;
     double rgy1= y;
     double rgx2= x+width;
     double rgy2= y+height;
     double brgx1= r.x;
     double brgy1= r.y;
     double brgx2= r.x+r.width;
     double brgy2= r.y+r.height;

     rgx1= Math.min(rgx1,brgx1);
     rgy1= Math.min(rgy1,brgy1);
     rgx2= Math.max(rgx2,brgx2);
     rgy2= Math.max(rgy2,brgy2);
     x= rgx1;
     y= rgy1;
     // The size is recomputed from the far edges, for example [0,10] united with [5,20] gives x=0,
     // width=20.
     width= rgx2-x;
     height=rgy2-y;
   }

  /**
   * Get the relative portion
   * @param rgn rectangle to be scaled.
   * @param frame rectangle relative to whose position and size rgn is expressed.
   * @return relation of rgn to frame in (x,y,width, and height).
   */
  public static Rect2D getPortion( Rectangle rgn,  Rectangle frame )
  {
    // Doubles force floating division; for example a frame at x=100 with width 200 and a region at
    // x=150 gives 0.25.
    double k1= frame.width;
    double k2= frame.height;
    return new Rect2D( (rgn.x-frame.x)/k1, (rgn.y-frame.y)/k2,
		       rgn.width/k1,       rgn.height/k2 );
  }

/**
   * Printable string
   */
   public String toString()
   {
     return "x="+x+" y="+y+" "+
	    "width="+width+" height="+height;
   }
   

   /**
    * string value
    */
   public String toURLString()
   {
          // Comma-joined as x,y,width,height, with no labels.
          return x+","+y+","+width+","+height;
   }
}
