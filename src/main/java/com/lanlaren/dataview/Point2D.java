/*
 * Holds a mutable, serializable pair of double coordinates that prints as "x=.. y=..".
 */
package com.lanlaren.dataview;

import java.io.Serializable;

/**
 *  Point in 2D with double accuracy.
 */
public class Point2D
                    implements Serializable
{
   public double x;
   public double y;

   public Point2D( double x, double y )
   {
     this.x= x;
     this.y= y;
   }

   public String toString()
   {
     return "x="+x+" y="+y;
   }
}
