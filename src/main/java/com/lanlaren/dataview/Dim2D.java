/*
 * A mutable width and height pair. min and max update each dimension in place against another
 * Dim2D, and a null argument changes nothing.
 */
package com.lanlaren.dataview;

public class Dim2D
{
	public Dim2D()
	{
	}

	public Dim2D( double x ,double y )
	{
		this.width = x;
		this.height = y;
	}

	public void min( Dim2D dim )
	{
		if ( dim == null ) 
		{
			return;
		}
		// Example: (3, 5) min (4, 2) becomes (3, 2).
		width = Math.min(width ,dim.width);
		height = Math.min(height ,dim.height);
	}

	public void max( Dim2D dim )
	{
		if ( dim == null ) 
		{
			return;
		}
		width = Math.max(width ,dim.width);
		height = Math.max(height ,dim.height);
	}

	public String toString()
	{
		return "width=" + width + " " + "height=" + height;
	}

	public double width;
	public double height;
}
