/*
 * Opens a multi-block string database file, hands its accessor to DefaultDatabase and reads fixed
 * columns of a row. Those columns hold names, a two-value code and four seasonal wind-rose series.
 * Each series has getColumnCount() - 67 values, starting at column 12 for winter, 30 for spring,
 * 48 for summer and 66 for autumn.
 */
package agc.star.area;

import agc.app.database.DefaultDatabase;
import agc.datatype.rdb.MultiBlockStringDB;

import java.io.IOException;

import std.basic.Str;

public class MeteoroDatabase
    extends DefaultDatabase {
        MultiBlockStringDB dbfile;
	public MeteoroDatabase(String dbFileName) throws IOException {
	    dbfile = new MultiBlockStringDB(dbFileName);
		this.setAccessor(dbfile.getAccessor());
	}
	public float[] getAutumnWindRoseData(int rowNo) {
	    // With 84 columns this gives 17 values from columns 66 to 82; a null cell is read as "0",
	    // and a blank cell leaves the array's default 0.
	    float[] data = new float[getColumnCount() - 67];
		for (int i = 0; i < data.length; i++) {
		    String t;
			if (getStringAt(rowNo, i + 66) != null) {
			    t = getStringAt(rowNo, i + 66).trim();
			} else {
			    t = "0";
			}
			if (t.length() > 0) data[i] = Str.parseFloat(t);
		}
		return data;
	}
	public String getCityName(int rowNo) {
	    return getStringAt(rowNo, 2);
	}
	public String getCodeName(int rowNo) {
	    return getStringAt(rowNo, 3);
	}
	public int[] getEnergyCode(int rowNo) {
	    int[] data = new int[2];
		for (int i = 0; i < data.length; i++) {
			// Reads columns 9 and 10 of the row.
			data[i] = Str.parseInt(getStringAt(rowNo, i + 9));
		}
		return data;
	}
	public String getPartName(int rowNo) {
	    return getStringAt(rowNo, 0);
	}
	public String getPrefName(int rowNo) {
	    return getStringAt(rowNo, 1);
	}
	public float[] getSpringWindRoseData(int rowNo) {
	    // Same layout as the autumn series, starting at column 30.
	    float[] data = new float[getColumnCount() - 67];
		for (int i = 0; i < data.length; i++) {
		    String t;
			if (getStringAt(rowNo, i + 30) != null) {
			    t = getStringAt(rowNo, i + 30).trim();
			} else {
			    t = "0";
			}
			if (t.length() > 0) data[i] = Str.parseFloat(t);
			
		}
		return data;
	}
	public float[] getSummerWindRoseData(int rowNo) {
	    float[] data = new float[getColumnCount() - 67];
		for (int i = 0; i < data.length; i++) {
		    String t;
			if (getStringAt(rowNo, i + 48) != null) {
			    t = getStringAt(rowNo, i + 48).trim();
			} else {
			    t = "0";
			}
			if (t.length() > 0) data[i] = Str.parseFloat(t);
		}
		return data;
	}
	public float[] getWinterWindRoseData(int rowNo) {
	    float[] data = new float[getColumnCount() - 67];
		for (int i = 0; i < data.length; i++) {
		    String t;
			if (getStringAt(rowNo, i + 12) != null) {
			    t = getStringAt(rowNo, i + 12).trim();
			} else {
			    t = "0";
			}
			if (t.length() > 0) data[i] = Str.parseFloat(t);
		}
		return data;
	}
}
