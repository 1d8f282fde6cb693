package std.awt3d;

import com.lanlaren.pub.visualizer.ColorbarPanel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import std.awt.ColorbarBox;
import std.awt.ColorbarData;
import std.basic.MappedValue;
import std.basic.Minmax;
import std.basic.NamedValues;

/**
 * Colorbar panel that picks a colour scale per named value, looking up a value-specific Minmax
 * first, then the default one, then the data's own range.
 */
public class ColorbarBox3D extends ColorbarBox
	implements ColorbarPanel {
	/**
	 * Both tables strip any ".unit" or ":unit" suffix from string keys, so "Temperature.K" and
	 * "Temperature" share one entry.
	 */
	Hashtable
		namedValuesMinmax = new ColorbarBoxHashtable(),
		namedValuesColorbarData = new ColorbarBoxHashtable();

	Minmax defaultMinmax;

	/**
	* Creates a ColorbarBox holding only the "Gray" colorbar.
	*/ 
	public ColorbarBox3D() {
		addColorbarData("Gray", new ColorbarData("Gray"));
	}

	/**
	* Sets default minimum and maximum values.
	* These values are used as color scale of named values that have no minimum
	* and maximum in this class. If both the default values and the value-specific
	* minimum and maximum values are set by this class, value
	* specific minimum and maximum values are used.
	* @param minmax default minimum and maximum
	*/
	public void setMinmax(Minmax minmax) {
		this.defaultMinmax = minmax;
	}

	/**
	* A shortcut of setMinmax(new Minmax(minValue, maxValue))
	*/
	public void setMinmax(float minValue, float maxValue) {
		setMinmax(new Minmax(minValue, maxValue));
	}

	/**
	* Sets specific minimum and maximum values that will be used to compute
	* colors of the named values. If the minimum and maximum values are not
	* set for the named values,
	* default minimum and maximum values are used. If there are no default values, 
	* colors are computed from the minimum and maximum values of the data.
	* @param name named values name
	* @param minValue minimum value of the named value
	* @param maxValue maximum value of the named value
	*/
	public void setMinmax(String name, float minValue, float maxValue) {
		setMinmax(name, new Minmax(minValue, maxValue));
	}

	/* Sets value-specific minimum and maximum that is used when setNamedvalues is called.
	* @param name named values name
	* @param minmax minimum and maximumvalues
	*/
	public void setMinmax(String name, Minmax minmax) {
		namedValuesMinmax.put(name, minmax);
	}

	/* Adds a named value to this colorbar.
	*/
	public void addName(String arg) {
		Minmax minmax;
		ColorbarData data;
		minmax = (Minmax) namedValuesMinmax.get(arg);
		if (minmax == null) {
			data = new ColorbarData(arg);
		} else {
			data = new ColorbarData(arg, minmax);
		}
		addColorbarData(arg, data);
	}

	/* Extract available named values and creates colorbar.
	*/
	public void setNamedValues(NamedValues nv) {
		String[]ns = nv.getNameList();
		for (int i = 0; i < ns.length; i++) {
			String s = ns[i];
			// Names already in the list are skipped, so calling this again for the same data adds
			// no duplicate colorbars.
			if (datalist.contains(ns[i])) continue;
			// Color and Vcolor hold colours rather than scalars, so they get a colorbar with no
			// range.
			if (s.equalsIgnoreCase("Color")) {
				addColorbarData("Color", new ColorbarData("Color"));
			} else if (s.equalsIgnoreCase("Vcolor")) {
				addColorbarData("Vcolor", new ColorbarData("Vcolor"));
			} else {
				addColorbarData(s, getColorbarData(s, nv.get(s)));
			}
		}
	}

	/* Extract available named values and creates colorbar.
	*/
	public void setNamedValues(Hashtable nv) {
		Vector vs = new Vector();
		for (Enumeration e = nv.keys(); e.hasMoreElements(); ) {
			vs.addElement(e.nextElement());
		}
		String[] ns = new String[vs.size()];
		vs.copyInto(ns);
		// Gray is added again on each call, ahead of the named values.
		addColorbarData("Gray", new ColorbarData("Gray"));
		for (int i = 0; i < ns.length; i++) {
			String s = ns[i];
			if (getData(s) != null) continue;
			if (s.equalsIgnoreCase("Color")) {
				addColorbarData("Color", new ColorbarData("Color"));
			} else if (s.equalsIgnoreCase("Vcolor")) {
				addColorbarData("Vcolor", new ColorbarData("Vcolor"));
			} else {
				addColorbarData(s, getColorbarData(s, nv.get(s)));
			}
		}
	}

	/**
	 * Results are cached per name, so a Minmax set after the first lookup for that name has no
	 * effect on it.
	 */
	com.lanlaren.pub.visualizer.ColorbarData getColorbarData(String name, Object values) {
		ColorbarData data = (ColorbarData)namedValuesColorbarData.get(name);
		if (data != null) return data;
		Minmax minmax = (Minmax) namedValuesMinmax.get(name);
		if (values instanceof MappedValue) {
			// A MappedValue is unwrapped so that the range comes from its underlying array.
			values = ((MappedValue)values).getVal();
		}
		if (minmax == null) {
			if (defaultMinmax == null) {
				// Only int[] and float[] can give a range from the data; any other type, including
				// null, fails here.
				if (!(values instanceof int[]) && !(values instanceof float[])) {
					throw new IllegalArgumentException("Bad named value type " + values);
				}
				data = new ColorbarData(name, (values instanceof int[])?
					new Minmax(((int[])values)):
					new Minmax(((float[])values)));
				// Only a range taken from the data is adjusted; ranges the caller sets are used
				// exactly as given.
				data.adjustMinmax();
			} else {
				data = new ColorbarData(name, defaultMinmax);
			}
		} else {
			data = new ColorbarData(name, minmax);
		}
		namedValuesColorbarData.put(name, data);
		return data;
	}
}
