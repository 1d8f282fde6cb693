/*
 * A Rectangle that can be built from an X11-style geometry string: the full form "WxH+X+Y", a
 * size-only "WxH", a position-only "+X+Y", or a named shorthand from a table. parse tries the
 * shorthand names first and otherwise parses the numeric form. When ScreenScaling has a scale set,
 * all four parsed fields are scaled afterwards. toString writes a rectangle back in the same
 * syntax, so its output can be parsed again.
 */
package std.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class ScreenGeometry extends Rectangle
{
	///////////////////////////////////////////////////////////
	String[][] specials = { 
		{ "Right", 
		  "170x500+1100+200" }, 

		{ "BottomRight", 
		  "170x500+1100+470" }, 
	};

	//////////////////////////////////////////////////////////
	public ScreenGeometry()
	{
		super(0,0,1280,1024);
	}

	public ScreenGeometry(int x, int y)
	{
		super(x,y);
	}
	public ScreenGeometry(int x, int y, int width, int height)
	{
		super(x,y,width,height);
	}
	public ScreenGeometry(Dimension dim)
	{
		super(dim);
	}
	public ScreenGeometry(Point point)
	{
		super(point);
	}
	public ScreenGeometry(Point point, Dimension dim)
	{
		super(point,dim);
	}
	public ScreenGeometry(String s)
	{
		this();
		// With allMustBeSpecified true, only a shorthand name or the full four-field form is
		// accepted; anything else throws.
		parse(s, true);
	}
	public ScreenGeometry(String s, Rectangle deflt)
	{
		// Fields that a partial string leaves out keep the values copied from deflt.
		super(deflt.x,deflt.y,deflt.width, deflt.height);
		parse(s, false);
	}

	public Dimension getDimension()
	{
		return new Dimension(width, height);
	}

	public Point getPoint()
	{
		return new Point(x, y);
	}


	public boolean isSizeValid()
	{
		return width > 0 && height > 0;
	}

	public void parse(String s, boolean allMustBeSpecified)
	{
		// Zaerst pruefen ob nicht ein Shorthand vorliegt:
		if ( parseSpecialGeometry(s) )
			return;

		// Parsen des String:
		else
			parseNormalGeometry(s, allMustBeSpecified);
	}

	//////////////////////////////////////////////////////////////////////////////////////
	public void parseNormalGeometry(String s, boolean allMustBeSpecified)
	{
		try
		{
			// For "170x500+1100+200" the checks below expect dums to hold the four numbers and
			// seps the separators "x", "+", "+".
			String[] dums = Str.toArray(s, "x+-" );
			String[] seps = Str.toArray(s, "0123456789" );


			if ( dums.length==4 && seps.length==3 && seps[0].equals("x") )
			{
				width = Str.parseInt(dums[0]);
				height = Str.parseInt(dums[1]);
				x = Str.parseInt(dums[2]);
				y = Str.parseInt(dums[3]);
				// A "-" separator negates the number after it, so "100x50-10+20" gives x=-10 and
				// y=20.
				if ( seps[1].equals("-") )			x = -x;
				else if ( seps[1].equals("+") )		;
				else throw new IllegalArgumentException("'"+seps[1]+"'");
				if ( seps[2].equals("-") )			y = -y;
				else if ( seps[2].equals("+") )		;
				else throw new IllegalArgumentException("'"+seps[2]+"'");
			}
			else if ( allMustBeSpecified )
			{
				// Reached for any string that is not the full form, including unparseable text,
				// whenever all fields are required.
				throw new IllegalArgumentException("all fields must be specified!");
			}
			else if ( dums.length==2 && seps.length==1 && seps[0].equals("x") )
			{
				width = Str.parseInt(dums[0]);
				height = Str.parseInt(dums[1]);
			}
			else if ( dums.length==2 && seps.length==2 )
			{
				// Position-only form: "+5-7" is expected to give x=5 and y=-7, leaving width and
				// height unchanged.
				x = Str.parseInt(dums[0]);
				y = Str.parseInt(dums[1]);
				if ( seps[0].equals("-") )			x = -x;
				else if ( seps[0].equals("+") )		;
				else throw new IllegalArgumentException("'"+seps[0]+"'");
				if ( seps[1].equals("-") )			y = -y;
				else if ( seps[1].equals("+") )		;
				else throw new IllegalArgumentException("'"+seps[1]+"'");
			}
			// Scaling covers all four fields, including those kept from a default. It also runs
			// when no branch above matched and nothing was parsed.
			if ( ScreenScaling.isDefined() )
			{
				width = ScreenScaling.scaleWidth(width);
				height = ScreenScaling.scaleHeight(height);
				x = ScreenScaling.scaleX(x);
				y = ScreenScaling.scaleY(y);
			}
		}
		catch ( IllegalArgumentException ex )
		{
			// NumberFormatException is a subclass and is caught here as well; the rethrown message
			// carries the whole input string.
			throw new IllegalArgumentException("'"+s+"' bad geometry: "+ex.getMessage() );
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	boolean parseSpecialGeometry(String s)
	{
		for ( int i=0; i<specials.length; i++ )
			if ( s.equalsIgnoreCase(specials[i][0]) )
			{
				// A shorthand holds all four fields, so parsing it without the all-fields
				// requirement still sets every field, and it is scaled like any other string.
				parseNormalGeometry(specials[i][1], false);
				return true;
			}
		return false;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	public void reshape(Component comp)
	{
		// Component.reshape is the older form of setBounds and applies position and size in one
		// call.
		comp.reshape(x, y, width, height);
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	public String toString()
	{
		return ScreenGeometry.toString(this);
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	static public String toString(Rectangle g)
	{
		String s = g.width+"x"+g.height;
		// Non-negative coordinates get an explicit "+", while negatives already print with "-", so
		// a rectangle at x=-5, y=0 prints as "170x500-5+0".
		if ( g.x >= 0 )
			s += "+"+g.x;
		else
			s += g.x;
		if ( g.y >= 0 )
			s += "+"+g.y;
		else
			s += g.y;
		return s;
	}
};
