/*
 * Loads a city table from a text stream and answers lookups by city name or by row. Each row holds
 * names in several columns, a latitude and longitude in degrees and minutes, and monthly ratios
 * from column 8 on. The stream constructor builds a lowercase name-to-row index that selectCity
 * uses. The row getters read cells directly, so a row number from selectCity feeds all of them.
 */
package agc.solar.meteo;

import agc.datatype.text.TextTableFile;
import agc.gui.compo.KKComponent;
import agc.solar.sim.GlobalLocation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import std.basic.Str;

/**
 * MeteoroDatabase class reads the city table with the locations and the
 * monthly sun ratio data of every city.
 */
public class MeteoroDatabase extends TextTableFile {
    /**
     * Maps each lowercased name to its row; when the same name appears more than once, the last
     * put wins.
     */
    Hashtable dictionary = new Hashtable();

 /**
    * Construct a MeteoroDatabase class instance.
    */
    public MeteoroDatabase() {
	super();
    }
    public MeteoroDatabase(InputStream in) throws IOException {
	super(in);
	setHeaderRow(1);
	setStartRow(2);
	// All three name columns are indexed, so a name in any of them finds its row.
	for (int column = 0; column < 3; column ++) {
	    for (int i = 0; i < getRowCount(); i ++) {
		String cityName = getStringAt(i, column);
		if (cityName != null) {
		    cityName = cityName.toLowerCase();
		    dictionary.put(cityName, new Integer(i));
		}
	    }
	}

    }
    public int getCityColumn() {
	// Column 0 is used for a language code starting with "ja"; otherwise column 2, the one
	// getCityName_en always reads.
	if (KKComponent.getLanguage().toLowerCase().startsWith("ja")) {
	    return 0;
	} else {
	    return 2;
	}
    }
    public String[] getCityNameList() {
	int column = getCityColumn();
	String ret[] = new String[getRowCount()];
	for (int i = 0; i < ret.length; i ++) {
	    ret[i] = getStringAt(i, column);
	}
	return ret;
    }
    public int selectCity(String cityName) {
	if (cityName == null) return -1;
	cityName = cityName.toLowerCase();
	Object obj = dictionary.get(cityName);
	if (obj == null) {
	    return -1;
	} else {
	    return ((Integer)obj).intValue();
	}
    }
    public String getCityName(int row) {
	return getStringAt(row, getCityColumn());
    }
    public String getCityName_en(int row) {
	return getStringAt(row, 2);
    }
    public GlobalLocation getGlobalLocation(int row) {
	try {
	    // Columns 3 to 6 are latitude degrees and minutes, then longitude degrees and minutes. Any
	    // parse failure yields the location (0, 0).
	    int latHour = Str.parseInt(getStringAt(row, 3));
	    int latMin  = Str.parseInt(getStringAt(row, 4));
	    int lonDeg  = Str.parseInt(getStringAt(row, 5));
	    int lonMin  = Str.parseInt(getStringAt(row, 6));
	    return new GlobalLocation(latHour, latMin, lonDeg, lonMin);
	} catch (Exception ex) {
	    return new GlobalLocation(0.0f, 0.0f);
	}
    }
    public float[] getTransMonthlyRatioData(int row) {
	// One entry per column from 8 onward; empty or missing cells stay 0.
	float ret[] = new float[getColumnCount() - 8];
	for (int i = 0; i < ret.length; i ++) {
	    String in = getStringAt(row, 8 + i);
	    if (in == null) continue;
	    in = in.trim();
	    if (in.length() <= 0)	continue;
	    ret[i] = Str.parseFloat(in);
	}
	return ret;
    }
}
