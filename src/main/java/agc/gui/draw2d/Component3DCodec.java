/*
 * Adds a "bounds3d" entry to the DrawShape2D line for 3D components. The entry holds six
 * colon-separated values: xpos, ypos, zpos, xsize, ysize, zsize. Decoding splits the same key into
 * six parts and parses each part as a float. A missing key leaves all six fields unchanged.
 */
package agc.gui.draw2d;

import java.util.Properties;

import std.basic.Str;

/**
 * Encodes and decodes the 3D bounds of a Component3D
 * in the <KEY>=<VALUE> format.
 */
public class Component3DCodec
	extends DrawShape2DCodec
{
	//-------------------------------------------------------------
	// Encode/Decode Component3D
	//-------------------------------------------------------------

	protected String encodeDrawShape2D(DrawShape2D comp) {
		String line = super.encodeDrawShape2D(comp);

		if (comp instanceof Component3D) {
			line += separator;
			line += encodeComponent3D((Component3D)comp);
		}

		return line;
	}

    protected void decodeDrawShape2D(final Properties props, DrawShape2D comp) {
        super.decodeDrawShape2D(props, comp);

        if (comp instanceof Component3D) 
            decodeComponent3D(props, (Component3D)comp);
    }

	protected String encodeComponent3D(Component3D comp) {
		String line = DrawShape2DCodec.toString(comp.xpos)
			+ ":" + DrawShape2DCodec.toString(comp.ypos)
			+ ":" + DrawShape2DCodec.toString(comp.zpos)
			+ ":" + DrawShape2DCodec.toString(comp.xsize)
			+ ":" + DrawShape2DCodec.toString(comp.ysize)
			+ ":" + DrawShape2DCodec.toString(comp.zsize);
		return "bounds3d=" + line;
	}
	
    protected void decodeComponent3D(final Properties props, Component3D comp) {

	String prop =  props.getProperty("bounds3d");

	if (prop != null) {
	    // A part that is not a number makes Float.valueOf throw NumberFormatException, and fields
	    // set before it keep their new values.
	    String[] x = Str.toArray(prop, ":", 6); 	
	    // Parsing goes through float, so precision narrows. For example, "0.1" yields the double
	    // 0.10000000149011612.
	    comp.xpos = Float.valueOf(x[0]).floatValue();
	    comp.ypos = Float.valueOf(x[1]).floatValue();
	    comp.zpos = Float.valueOf(x[2]).floatValue();
	    comp.xsize = Float.valueOf(x[3]).floatValue();
	    comp.ysize = Float.valueOf(x[4]).floatValue();
	    comp.zsize = Float.valueOf(x[5]).floatValue();
	}
    }

	private String toString(float x) { return String.valueOf(x); }
}
