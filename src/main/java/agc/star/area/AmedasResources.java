/*
 * Gives static, lazily loaded access to the meteorological, AMEDAS and speed databases and to the
 * area, state and city name lists used to pick a station. Each cache is a static field filled on
 * first request from a fixed resource under star/db/, and a failed read leaves it null so a later
 * call tries again. A station is found by turning names into area, state and city indices, then
 * through a per-state index file into a spot index. getSpotSummaryArray turns that spot into a
 * station code for AmedasDatabase, and getSpotSummary wraps the result with month and row headings
 * as a grid of tables.
 */
package agc.star.area;

import agc.app.database.DefaultDatabase;
import agc.app.database.RowColumnSwapper;
import agc.app.database.ValueSubstituter;
import agc.app.util.SysResource;

import com.lanlaren.pub.enterprize.RelationalDatabase;
import com.lanlaren.pub.enterprize.Table;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class AmedasResources {
	final static boolean debug = true;
	/**
	 * Name lists are decoded as Shift_JIS text.
	 */
	static String encoding = "SJIS";
	static MeteoroDatabase meteoDB;
	static AmedasDatabase amedasDB;
	static SpeedDatabase speedDB;
	static int curArea = 0;
	static int curState = 0;
	static int curCity = 0;
	static String[] areaList;
	static String[][] stateList;
	static String[][][] cityList;
	/**
	 * Spot indices by area, state and city, filled one whole state at a time by
	 * getAmedasSpotIndex.
	 */
	static int[][][] meteoIndex;
	/**
	 * Row 0 holds latitudes and row 1 longitudes, both indexed by spot.
	 */
	static float[][] locationList;

	/**
	 * Twelve month headings plus an empty heading over the summary column at index 12 of each
	 * AmedasDatabase row.
	 */
	final static String[][] title = {
		{
			"Jan","Feb","Mar","Apr", "May","Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec", ""
		}
	};

	/**
	 * Thirteen labels, one for each row AmedasDatabase returns and in the same order as its prefix
	 * list; repeated labels belong to separate rows.
	 */
	final static String[][] rowTitle = {
			{
			 "Avr(C)", "Max(C)", "Min(C)", "Under 0C", "Over 30C", "Wind(m/s)","Sun(H)",
			 "Abv50cm", "Abv100cm", "Abv50cm","Abv100cm", "Snow(cm)", "Snow(cm)"
		}
	};

	public static RelationalDatabase getAmedasDB() {
		setupAmedasDB();
		return amedasDB;
	}

	public static int getAmedasSpotIndex(int areaIndex, int stateIndex, int cityIndex) {
		// Each level is allocated on first use; getAreaList runs first here, which getStateList
		// and getCityList rely on because they size their caches from areaList and stateList.
		if(meteoIndex == null)
			meteoIndex = new int[getAreaList().length][][];
		if(meteoIndex[areaIndex] == null)
			meteoIndex[areaIndex] = new int[getStateList(areaIndex).length][];
		if(meteoIndex[areaIndex][stateIndex] == null) {
			meteoIndex[areaIndex][stateIndex] = new int[getCityList(areaIndex, stateIndex).length];
			// The state's index file, e.g. star/db/index2.5 for area 2 and state 5, lists one
			// integer spot index per city, in city order.
			String list[] = loadStringCubic("star/db/index", areaIndex, stateIndex);
			for(int i = 0; i < list.length; i++) {
				meteoIndex[areaIndex][stateIndex][i] = (new Integer(list[i])).intValue();
			}
		}
		return meteoIndex[areaIndex][stateIndex][cityIndex];
	}

	public static int getAmedasSpotIndex(String areaName, String stateName, String cityName) {
		// Stops at the first name that does not match and returns -1; names must equal list
		// entries exactly, as trimmed when the lists were loaded.
		int i = getAreaIndex(areaName);
		if(i == -1)
			return -1;
		int j = getStateIndex(i, stateName);
		if(j == -1)
			return -1;
		int k = getCityIndex(i, j, cityName);
		if(k == -1) {
			return -1;
		} else {
			return getAmedasSpotIndex(i, j, k);
		}
	}

	public static int getAreaIndex(String s) {
		String str[] = getAreaList();
		for(int i = 0; i < str.length; i++) {
			if(str[i].equals(s))
				return i;
		}

		return -1;
	}

	public static String[] getAreaList() {
		if(areaList == null)
			areaList = loadStringList("star/db/area.txt");
		return areaList;
	}

	public static String getAreaName(int i) {
		setupMeteoDB();
		return meteoDB.getPartName(i);
	}

	public static int getCategoryDiv1(int i) {
		setupMeteoDB();
		return meteoDB.getEnergyCode(i)[0];
	}

	public static int getCategoryDiv2(int i) {
		setupMeteoDB();
		return meteoDB.getEnergyCode(i)[1];
	}

	public static int getCityIndex(int i, int j, String s) {
		String str[] = getCityList(i, j);
		for(int k = 0; k < str.length; k++) {
			if(str[k].equals(s))
				return k;
		}

		return -1;
	}

	public static String[] getCityList(int i, int j) {
		// areaList and stateList[i] must already be loaded, as getAmedasSpotIndex ensures;
		// otherwise this throws NullPointerException.
		if(cityList == null)
			cityList = new String[areaList.length][][];
		if(cityList[i] == null)
			cityList[i] = new String[stateList[i].length][];
		if(cityList[i][j] == null)
			cityList[i][j] = loadStringCubic("star/db/city", i, j);
		return cityList[i][j];
	}

	public static String getCityName(int i) {
		setupMeteoDB();
		return meteoDB.getCityName(i);
	}

	public static String getInformation(int i) {
		setupMeteoDB();
		// The three names are joined with nothing between them.
		return (new StringBuilder()).append(meteoDB.getPartName(i)).append("").append(meteoDB.getPrefName(i)).append("").append(meteoDB.getCityName(i)).toString();
	}

	public static float getLatitude(int i) {
		return getLocationList()[0][i];
	}

	public static float[][] getLocationList() {
		try
		{
			if(locationList == null) {
				// locate.bin holds an int count, then one latitude float and one longitude float
				// for each spot.
				DataInputStream in = new DataInputStream(new BufferedInputStream(SysResource.get((new StringBuilder()).append("star/db/").append("locate.bin").toString())));
				int n = in.readInt();
				locationList = new float[2][n];
				for(int i = 0; i < n; i++) {
					locationList[0][i] = in.readFloat();
					locationList[1][i] = in.readFloat();
				}

				in.close();
			}
			return locationList;
		}
		catch(IOException e)
		{
			// On failure returns null and leaves the cache empty, so the next call reads the file
			// again.
			e.printStackTrace();
			return null;
		}
	}

	public static float getLongitude(int i) {
		return getLocationList()[1][i];
	}

	public static RelationalDatabase getMeteoDB() {
		setupMeteoDB();
		return meteoDB;
	}

	public static RelationalDatabase getSpeedDB() {
		setupSpeedDB();
		return speedDB;
	}

	public static RelationalDatabase getSpotSummary(int i) {
		RelationalDatabase db = null;
		float summary[][] = null;
		// -1 marks an unknown spot and yields a one-cell table holding zero instead of a lookup.
		if(i == -1)
			summary = new float[1][1];
		else
			summary = getSpotSummaryArray(i);
		DefaultDatabase blank = new DefaultDatabase(1, 1);
		DefaultDatabase db_summary = new DefaultDatabase(summary);
		DefaultDatabase top = new DefaultDatabase(title);
		DefaultDatabase left = new DefaultDatabase(rowTitle);
        // A 2-by-2 grid: an empty corner, month headings along the top, row labels on the left
        // through RowColumnSwapper, and values through a ValueSubstituter given -9999 and null;
        // title has 13 entries for the 13 summary columns and rowTitle 13 labels for the 13
        // summary rows.
        db = new DefaultDatabase(new Table[][] {
            {
                blank, top
            }, {
                new RowColumnSwapper(left), new ValueSubstituter(db_summary, new Float(-9999), null)
            }
        });

		return db;
	}

	public static float[][] getSpotSummaryArray(int i) {
		setupMeteoDB();
		// The meteo record's code name is the station code that AmedasDatabase joins to each
		// prefix.
		String code = meteoDB.getCodeName(i);
		setupAmedasDB();
		return amedasDB.getTransMonthlyAmedasData(code);
	}

	public static int getStateIndex(int i, String s) {
		String str[] = getStateList(i);
		for(int j = 0; j < str.length; j++) {
			if(str[j].equals(s))
				return j;
		}

		return -1;
	}

	public static String[] getStateList(int i) {
		if(stateList == null)
			stateList = new String[areaList.length][];
		if(stateList[i] == null)
			stateList[i] = loadStringMatrix("star/db/state", i);
		return stateList[i];
	}

	public static String getStateName(int i) {
		setupMeteoDB();
		return meteoDB.getPrefName(i);
	}

	static String[] loadStringCubic(String s, int i, int j) {
		// Builds paths such as star/db/city2.5 from a base, an area index and a state index.
		return loadStringList((new StringBuilder()).append(s).append(i).append(".").append(j).toString());
	}

	static String[] loadStringList(String filename) {
		LineNumberReader lnr;
		try {
			lnr = new LineNumberReader(new InputStreamReader(SysResource.get(filename), encoding));
			// The first line is the entry count; each following line is one entry with surrounding
			// spaces removed.
			int n = Integer.parseInt(lnr.readLine().trim());
			String str[] = new String[n];
			for(int i = 0; i < n; i++)
				str[i] = lnr.readLine().trim();

			lnr.close();
			return str;
		} catch(IOException e) {
			// The IOException is printed and null returned, which the getters store, so the next
			// call loads again.
			e.printStackTrace();
		}
		return null;
	}

	static String[] loadStringMatrix(String s, int i) {
		return loadStringList((new StringBuilder()).append(s).append(i).toString());
	}

	static void setupAmedasDB() {
		// If construction fails the field stays null, getAmedasDB returns null, and the next call
		// tries again; the meteo and speed setups follow the same rule.
		if(amedasDB == null)
			try {
				amedasDB = new AmedasDatabase((new StringBuilder()).append("star/db/").append("amedas").toString(), (new StringBuilder()).append("star/db/").append("amedas-id.bin").toString());
			} catch(IOException e) {
				e.printStackTrace();
			}
	}

	static void setupMeteoDB() {
		if(meteoDB == null)
			try {
				meteoDB = new MeteoroDatabase((new StringBuilder()).append("star/db/").append("meteo").toString());
			} catch(IOException e) {
				e.printStackTrace();
			}
	}

	static void setupSpeedDB() {
		if(speedDB == null)
			try {
				speedDB = new SpeedDatabase((new StringBuilder()).append("star/db/").append("speed").toString());
			} catch(IOException e) {
				e.printStackTrace();
			}
	}
}
