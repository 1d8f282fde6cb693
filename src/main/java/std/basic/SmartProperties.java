/*
 * A Properties subclass whose getProperty records every key looked up in keyList, together with
 * the value found or "" if none was found; listDefinedProperties reports these as key=value lines.
 * Each typed getter hands this object to a static helper that calls prop.getProperty. With a
 * SmartProperties that call goes through the recording override; with a plain Properties the
 * helper only parses. The put overloads store each value's string form.
 */
package std.basic;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**********************************************************************
 * Smart Properties:
 * Like 'Properties', but remembers all keys that have been queried.
 **********************************************************************/
public class SmartProperties extends Properties
{
	////////////////////////////////////////////////////////////
	protected Properties keyList;

	////////////////////////////////////////////////////////////
	public SmartProperties()
	{
		keyList = new Properties();
	}

	////////////////////////////////////////////////////////////
	public SmartProperties(Properties defaults)
	{
		// super.getProperty also consults defaults, so values found only in defaults are recorded
		// too.
		super(defaults);
		keyList = new Properties();
	}

	////////////////////////////////////////////////////////////
	public double get(String key, double defVal)
	{
		return getDouble(key,defVal);
	}

	public float get(String key, float defVal)
	{
		return getFloat(key,defVal);
	}

	public int get(String key, int defVal)
	{
		return getInt(key,defVal);
	}

	public String get(String key, String defVal)
	{
		return getString(key,defVal);
	}

	public Minmax get(String key, Minmax defVal)
	{
		return getMinmax(key, defVal);
	}

	public Vcolor get(String key, Vcolor defVal)
	{
		return getVcolor(key, defVal);
	}

	public Vector3 get(String key, Vector3 defVal)
	{
		return getVector3(key, defVal);
	}


	public boolean get(String key, boolean defVal)
	{
		return getBoolean(key,defVal);
	}


	////////////////////////////////////////////////////////////
	public boolean getBoolean(String key, boolean defVal)
	{
		// Passing this sends the lookup through the overridden getProperty, so the key is
		// recorded.
		return getBoolean(this, key, defVal);
	}

	public static boolean getBoolean(Properties prop, String key, boolean defVal)
	{
		boolean result;

		String e = prop.getProperty(key);
		if ( e == null )
		{
			result = defVal;
		}
		else 
			result = Integer.valueOf(e).intValue() != 0;

		return result;
	}

	////////////////////////////////////////////////////////////
	public double getDouble(String key, double defVal)
	{
		return getDouble(this, key, defVal);
	}

	public static double getDouble(Properties prop, String key, double defVal)
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defVal;
		else 
			return Double.valueOf(e).doubleValue();
	}

	////////////////////////////////////////////////////////////
	public float getFloat(String key, float defVal)
	{
		return getFloat(this, key, defVal);
	}

	public static float getFloat(Properties prop, String key, float defVal)
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defVal;
		else 
			return Float.valueOf(e).floatValue();
	}

	////////////////////////////////////////////////////////////
	public int getInt(String key, int defVal)
	{
		return getInt(this, key, defVal);
	}

	public static int getInt(Properties prop, String key, int defVal)
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defVal;
		else
			return Integer.valueOf(e).intValue();
	}

	///////////////////////////////////////////////////////////
	public Minmax getMinmax(String key, Minmax defVal)
	{
		return getMinmax(this, key, defVal);
	}

	public static Minmax getMinmax(Properties prop, String key, Minmax defVal)
	{
		String e = prop.getProperty(key);
		if ( e == null )
		{
			return defVal;
		}
		else 
			return new Minmax(e);
	}

	///////////////////////////////////////////////////////////
	public String getProperty(String key)
	{
		String e = super.getProperty(key);

		if( e != null )
		{
			keyList.put(key, e);
			// The empty value is recorded as it is, but returned as null, so a line "key=" makes
			// every typed getter use its default.
			if ( e.length() == 0 )
				e = null;	// in case the String is empty
		} 
		else
			keyList.put(key,"");
		return e;
	}

	///////////////////////////////////////////////////////////
	public String getString(String key, String defVal)
	{
		return getString(this, key, defVal);
	}

	static public String getString(Properties prop, String key, String defVal)
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defVal;
		else
			return e;
	}

	///////////////////////////////////////////////////////////
	public Vcolor getVcolor(String key, Vcolor defVal)
	{
		return getVcolor(this, key, defVal);
	}

	static public Vcolor getVcolor(Properties prop, String key, Vcolor defVal)
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defVal;
		else
			return new Vcolor(e);
	}

	//////////////////////////////////////////////////////////
	public Vector3 getVector3(String key, Vector3 defVal)
	{
		return getVector3(this, key, defVal);
	}

	static public Vector3 getVector3(Properties prop, String key, Vector3 defVal)
	{
		String e = prop.getProperty(key);
		if ( e == null )
			return defVal;
		else
			return new Vector3(e);
	}
	///////////////////////////////////////////////////////////
	public String[] listDefinedProperties()
	{
		// Entries come out in keyList's unspecified order; keys that were only set with put and
		// never queried are not listed.
		Enumeration e = keyList.keys();
		Vector vec = new Vector();
		while ( e.hasMoreElements() )
		{
			String key = (String)e.nextElement();
			vec.addElement(key+"="+keyList.getProperty(key));
		}

		String[] s = new String[vec.size()];
		vec.copyInto(s);
		return s;
	}

	///////////////////////////////////////////////////////////
	public void put(String key, double defVal)
	{
		// The String overload of put is Hashtable's, so storing a value does not touch keyList.
		put(key, String.valueOf(defVal));
	}

	public void put(String key, float defVal)
	{
		put(key, String.valueOf(defVal));
	}

	public void put(String key, int defVal)
	{
		put(key, String.valueOf(defVal));
	}

	public void put(String key, Minmax defVal)
	{
		put(key, defVal.toString());
	}

	public void put(String key, Vcolor defVal)
	{
		put(key, defVal.toString());
	}

	public void put(String key, Vector3 defVal)
	{
		put(key, defVal.toString());
	}

	public void put(String key, boolean defVal)
	{
		put(key, String.valueOf(defVal));
	}
}
