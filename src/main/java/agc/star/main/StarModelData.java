/*
 * Properties-backed model document with the .mdl suffix. Loading by file name prunes entries whose
 * key or value type is not accepted, and clear empties the data and then restores fixed defaults
 * for customer info, noize parameters and comment-box overlays.
 */
package agc.star.main;

import agc.gui.compo.PropertiesModelData;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class StarModelData extends PropertiesModelData
{
	private static final boolean debug = false;

	static String	defaultSuffix = ".mdl";

	public StarModelData() { }
	
	public StarModelData(String fname) throws IOException, ClassNotFoundException
	{
		super(fname);

		removeInvalidObjects();
	}
	
	public static String getDefaultSuffix()
	{
		return defaultSuffix;
	}
	
	public void clear()
	{
		super.clear();
		
		// Runs after super.clear so the defaults are not wiped again; data is the Properties store
		// inherited from the superclass.
		putDefault(data);
	}
	
	private static void putDefault(Properties p)
	{
		p.put("info.customerName", "");
		p.put("info.address", "");
		
		p.put("noize.1.d1", "6");
		p.put("noize.1.d2", "3");
		p.put("noize.1.h", "1");

		p.put("noize.2.d1", "6");
		p.put("noize.2.d2", "3");
		p.put("noize.2.h", "1");
		
		// One overlay spec shared by the sunshade, wind and noize keys; commentbox is the name
		// Customizer maps to TextDrawComponent.
		String com = "commentbox,bounds=250x45+8+2";
		
		p.put("sunshade.1.ovl", com);
		p.put("wind.0.ovl", com);
		p.put("wind.1.ovl", com);
		p.put("wind.2.ovl", com);
		p.put("wind.3.ovl", com);
		p.put("wind.4.ovl", com);
		p.put("noize.0.ovl", com);
	}

	// drops entries whose key is not a String or whose value is neither a String nor a byte[]
	void removeInvalidObjects()
	{
		Properties p;
		Enumeration e;
		Object key, value;
	
		p = (Properties)getData();
		
		e = p.keys();
		
		while (e.hasMoreElements())
		{
			key = e.nextElement();
			
			if (!(key instanceof String))
			{
				p.remove(key);
			}
			else
			{
				value = p.get(key);
		
				if (!(value instanceof String) && !(value instanceof byte[]))
					p.remove(key);
			}
		}
	}
}
