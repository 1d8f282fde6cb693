/*
 * Static helpers that read typed values from a java.util.Properties, falling back to a default
 * only when the key is absent, and write typed values back as their string form. load and save
 * move a whole property set through Fopen streams. The getChecksum family builds a long sum over
 * strings, property sets, vectors and other objects by dispatching on the runtime type and
 * recursing into containers, so a Properties holding a Vector is summed entry by entry and element
 * by element.
 */
package std.basic;

import com.lanlaren.pub.appl.ChecksumGenerator;

import java.awt.Component;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import std.io.Fopen;

public class Prop
{
	//////////////////////////////////////////////////////////////////////////////
	public static double get(Properties prop, String key, double defaultValue )
	{
		// Only a missing key (null) gives the default; a present value that is not a number makes
		// Double.valueOf throw NumberFormatException instead of falling back.
		String e = prop.getProperty(key);
		if ( e == null )
			return defaultValue;
		else
			return Double.valueOf(e).doubleValue();
	}

	public static float get(Properties prop, String key, float defaultValue )
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defaultValue;
		else
			return Float.valueOf(e).floatValue();
	}

	public static int get(Properties prop, String key, int defaultValue )
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defaultValue;
		else
			return Integer.valueOf(e).intValue();
	}

	public static String get(Properties prop, String key, String defaultValue )
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defaultValue;
		else
			return e;
	}

	public static Minmax get(Properties prop, String key, Minmax defaultValue )
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defaultValue;
		else
			return new Minmax(e);
	}

	public static boolean get(Properties prop, String key, boolean defaultValue )
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defaultValue;
		else
			return e.equals("true");
	}




	//////////////////////////////////////////////////////////////////////////////////////
	public static long getChecksum(Component comp)
	{
		// The sum comes from the component's toString text, so two components that print the same
		// text get the same checksum.
		return getChecksum(comp.toString());
	}

	public static long getChecksum(Object obj)
	{
		long val = 0;

		// The order of the instanceof tests decides the path: an object that implements
		// ChecksumGenerator uses its own checksum even if it is also a Properties or Component.
		// Anything unmatched falls back to hashCode, so a null obj throws NullPointerException
		// there.
		if ( obj instanceof ChecksumGenerator )
			val += ((ChecksumGenerator)obj).getChecksum();

		else if ( obj instanceof Properties )
			val += getChecksum((Properties)obj);

		else if ( obj instanceof Vector ) 
			val += getChecksum(((Vector)obj).elements());

		else if ( obj instanceof String ) 
			val += getChecksum((String)obj);

		else if ( obj instanceof Component ) 
			val += getChecksum((Component)obj);

		else
			val += obj.hashCode();

		return val;
	}

	public static long getChecksum(String s)
	{
		// Polynomial hash with base 37 over the characters from left to right: "ab" gives 0*37+97
		// = 97, then 97*37+98 = 3687. Long overflow wraps silently, and an empty string gives 0.
		long v = 0;
		int start=0;
		int len = s.length();
		char[] a = new char[len];
		s.getChars(0,len,a,0);
		for ( int i=len; i>0; i-- )
			v = v*37 + (long)a[start++];
		return v;
	}

	public static long getChecksum(Enumeration e)
	{
		Object obj;
		long val = 0;

		while ( e.hasMoreElements() )
		{
			obj = e.nextElement();
			// Null elements are skipped and add nothing to the sum.
			if ( obj != null )
				val += getChecksum(obj);
		}
		return val;
	}


	public static long getChecksum(Properties p)
	{
		Enumeration e  = p.keys();
		long val = 0;
		String k;
		Object v;

		// Each key/value pair adds to the total, so the result does not depend on enumeration
		// order; keys are cast to String, so a non-String key throws ClassCastException.
		while ( e.hasMoreElements() )
		{
			k = (String)e.nextElement();
			v = p.get(k);
			if ( v != null )
			{
				val += getChecksum(k);
				val += getChecksum(v);
			}
		}
		return val;
	}

	/////////////////////////////////////////////////////////////////
	public static String[] getKeys(Properties p)
	{
		// Keys come out in the table's unspecified enumeration order; copyInto throws
		// ArrayStoreException if any key is not a String.
		Enumeration e = p.keys();
		Vector vec = new Vector();
		while ( e.hasMoreElements() )
			vec.addElement(e.nextElement());
		String[] s = new String[vec.size()];
		vec.copyInto(s);
		return s;
	}

	//////////////////////////////////////////////////////////////////////////////
	public static Properties load(String fileName) throws IOException
	{
		Fopen fp = new Fopen(fileName, "r");
		Properties p = new Properties();
		// The whole file is parsed with the standard Properties format from Fopen's input stream.
		p.load(fp.in());
		fp.close();
		return p;
	}

	///////////////////////////////////////////////////////////////////////
	public static void put(Properties prop, String key, double value )
	{
		prop.put(key, String.valueOf(value));
	}

	public static void put(Properties prop, String key, float value )
	{
		prop.put(key, String.valueOf(value));
	}

	public static void put(Properties prop, String key, int value )
	{
		prop.put(key, String.valueOf(value));
	}

	public static void put(Properties prop, String key, long value )
	{
		prop.put(key, String.valueOf(value));
	}

	public static void put(Properties prop, String key, String value )
	{
		// Stored unchanged; the Hashtable underneath rejects a null value with
		// NullPointerException.
		prop.put(key, value);
	}

	public static void put(Properties prop, String key, Minmax value )
	{
		prop.put(key, value.toString());
	}

	public static void put(Properties prop, String key, boolean value )
	{
		prop.put(key, String.valueOf(value));
	}

	//////////////////////////////////////////////////////////////////////////////
	public static void save(String fileName, Properties p, String header) throws IOException
	{
		Fopen fp = new Fopen(fileName, "w");
		// The header is written as a comment line at the top of the file, ahead of the entries.
		p.save(fp.out(), header);
		fp.close();
	}
}
