/*
 * Geometry exception that only passes its message on to GeomException.
 */
package std.math.geom3d;

import std.basic.GeomException;

public class ZeroLenException extends GeomException
{

	public ZeroLenException (String errormsg)
	{
		super(errormsg);
	}

}
