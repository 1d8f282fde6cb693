/*
 * Reads the amedas and meteo databases that CreateDatabase writes and turns them into lookup files
 * in the same output directory. start opens the amedas database and writes the id list, then opens
 * meteo and runs createCityLists followed by createLocateList. createCityLists groups meteo rows
 * into area, state and city text files, plus index files holding each city's row number, and
 * createLocateList writes one coordinate pair per row, so a stored row number can address a locate
 * record. Only the output directory is read; the input argument is still required on the command
 * line.
 */
package agc.star.maint;

import agc.app.database.DefaultDatabase;
import agc.datatype.rdb.DatabaseFile;
import agc.datatype.rdb.MultiBlockIntegerDB;
import agc.datatype.rdb.MultiBlockStringDB;
import agc.datatype.rdb.UniqueCellDB;

import com.lanlaren.pub.enterprize.RelationalDatabase;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.D;
import std.io.Fopen;

/**
 * Writes the AMeDAS id list, the area/state/city lists and the location list
 * from the databases in the output directory.
 */
public class ExtractData
{
	static String	amedas_csv	= "amedas.csv";
	static String	meteo_csv	= "meteo-pt.csv";
	static String	amedas_db	= "amedas";
	static String	meteo_db	= "meteo";
	static String	separator	= File.separator;

	public static void main(String[] args) throws IOException
	{
		Cmdline cmdline;

		// create command line object
		
		cmdline = new Cmdline("ExtractData", args);
		
		// get arguments
		
		String inputDirName		= cmdline.gs("Input Directory");
		String outputDirName	= cmdline.gs("Output Directory");
		
		// check arguments
		
		cmdline.check();

		// START //////////////////////////////////////////////////////////////////////
		
		start(inputDirName, outputDirName);

		System.exit(0);
	}
	
	static void start(String inputDirName, String outputDirName) throws IOException
	{
		File		inputDirFile;
		File		outputDirFile;
		UniqueCellDB			locate_db;
		
		inputDirFile	= new File(inputDirName);	// dummy
		outputDirFile	= new File(outputDirName);

		////////////////////////////////////////////////////////////////////////
		// CONNECT DATABASE
		
		locate_db = new MultiBlockIntegerDB(
			new File(outputDirFile, amedas_db), "r");
		
		////////////////////////////////////////////////////////////////////////
		// CREATE ID NUMBER ARRAY -> AMEDAS-ID.BIN
		
		createAmedasIDList(new DefaultDatabase(locate_db.getAccessor()), outputDirName);
		
		////////////////////////////////////////////////////////////////////////
		// CONNECT METEO DATABASE
		
		DatabaseFile meteo_sset;
		
		// Both databases are opened in read mode "r" under the names CreateDatabase wrote with
		// "w".
		meteo_sset = new MultiBlockStringDB(new File(outputDirFile, meteo_db), "r");
			
		RelationalDatabase	db;
	
		db = new DefaultDatabase(meteo_sset.getAccessor());
		
		////////////////////////////////////////////////////////////////////////
		// CREATE CITY LIST -> AREA.TXT, STATEn, CITYn.m, INDEXn.m
		
		createCityLists(db, outputDirName);
		
		////////////////////////////////////////////////////////////////////////
		// CREATE LATITUDE AND LONGITUDE -> LOCATE.BIN
		
		createLocateList(db, outputDirName);
	}
	
	/**
	 * Builds a three-level grouping from meteo columns 0, 1 and 2, numbering areas, and states
	 * within each area, in first-seen order. Example: rows 2 (A,S,C1), 3 (A,T,C2) and 4 (B,S,C3)
	 * give area.txt with 2, A, B; state0 with 2, S, T; state1 with 1, S; city0.0 holding C1 with
	 * index0.0 holding 2; city0.1 C2 with index 3; city1.0 C3 with index 4. S gets a separate
	 * number under B because state maps are kept per area.
	 */
	static void createCityLists(RelationalDatabase db, String outputDirName) throws IOException
	{
		final int columnAreaNo = 0;
		final int columnStateNo = 1;
		final int columnCityNo = 2;
		
		String[] area, state, city;
		String charset;
		Fopen f;
		PrintWriter w;
		
		D.b("getRowCount="+db.getRowCount());
		
		area	= (String[])db.getColumn(columnAreaNo);
		System.err.print(".");
		state	= (String[])db.getColumn(columnStateNo);
		System.err.print(".");
		city	= (String[])db.getColumn(columnCityNo);
		System.err.print(".");

		D.b("area="+area);
		
		Hashtable		areaListHash,
						stateListHash;

		Vector			areaList,
						stateListHashList,
						stateListList,
						cityListListList,
						cityIdxListListList,
						stateList,
						cityListList,
						cityIdxListList,
						cityList,
						cityIdxList;
	
		Object o;
		int length, areaNo, stateNo;
		
		length = area.length;

		areaList			= new Vector();
		areaListHash		= new Hashtable();
		stateListHashList	= new Vector();
		stateListList		= new Vector();
		cityListListList	= new Vector();
		cityIdxListListList	= new Vector();

		// Starts at row 2, so rows 0 and 1 never enter the lists; the index files store the loop
		// value i itself, so they name absolute rows of the table.
		for (int i=2; i<length; i++)
		{
			// rows without an area are skipped
			
			if (area[i]!=null && area[i].length()!=0)
			{
				// area
				
				if ((o = areaListHash.get(area[i]))==null)
				{
					// A new area gets the next position, and the five parallel collections grow
					// together, so areaNo addresses the same area in each of them.
					areaNo = areaList.size();
					areaListHash.put(area[i], new Integer(areaNo));
					areaList.addElement(area[i]);
					stateListHashList.addElement(new Hashtable());
					stateListList.addElement(new Vector());
					cityListListList.addElement(new Vector());
					cityIdxListListList.addElement(new Vector());
				}
				else
				{
					areaNo = ((Integer)o).intValue();
				}
				
				stateList		= (Vector)stateListList.elementAt(areaNo);
				stateListHash	= (Hashtable)stateListHashList.elementAt(areaNo);
				cityListList	= (Vector)cityListListList.elementAt(areaNo);
				cityIdxListList	= (Vector)cityIdxListListList.elementAt(areaNo);
				
				// state
				
				if ((o = stateListHash.get(state[i]))==null)
				{
					// State numbers restart at 0 in each area and are assigned like area numbers;
					// the state value is a Hashtable key, so a row with an area must have a
					// non-null state.
					stateNo = stateList.size();
					stateListHash.put(state[i], new Integer(stateNo));
					stateList.addElement(state[i]);
					cityListList.addElement(new Vector());
					cityIdxListList.addElement(new Vector());
					
					D.b("******");
					D.b("stateList="+stateList);
					D.b("cityListList="+cityListList);
					D.b("cityIdxList="+cityIdxListList);
				}
				else
				{
					stateNo = ((Integer)o).intValue();
				}
				
				// city and its row index
				
				cityList	= (Vector)cityListList.elementAt(stateNo);
				cityIdxList	= (Vector)cityIdxListList.elementAt(stateNo);
				
				// City name and row index are appended as a pair, so position k in city<i>.<j>
				// matches position k in index<i>.<j>; duplicate city names are kept.
				cityList.addElement(city[i]);
				cityIdxList.addElement(new Integer(i));
			}
		}

		D.b("********************************");
		D.b("cityListListList="+cityListListList);
		D.b("********************************");
		
		String[] ar;
		String[][] ar2;
		String[][][] ar3;
		int[][][] iidx;

		// Copies the nested Vectors into arrays sized from them: ar for areas, ar2 for states per
		// area, ar3 for cities per state and iidx for row indices per state.
		ar = new String[areaList.size()];
		ar2 = new String[ar.length][];
		ar3 = new String[ar.length][][];
		iidx = new int[ar.length][][];

		D.b("areaList="+areaList);
		
		areaList.copyInto(ar);
		
		for (int i=0; i<ar.length; i++)
		{
			stateList = (Vector)stateListList.elementAt(i);
			ar2[i] = new String[stateList.size()];
			ar3[i] = new String[ar2[i].length][];
			iidx[i] = new int[ar2[i].length][];

			stateList.copyInto(ar2[i]);
			
			cityIdxListList	= (Vector)cityIdxListListList.elementAt(i);
			cityListList	= (Vector)cityListListList.elementAt(i);
			
			D.b("cityListList="+cityListList);

			for (int j=0; j<ar2[i].length; j++)
			{
				cityList = (Vector)cityListList.elementAt(j);
				
				ar3[i][j] = new String[cityList.size()];
				cityList.copyInto(ar3[i][j]);
				iidx[i][j] = new int[ar3[i][j].length];
				
				cityIdxList = (Vector)cityIdxListList.elementAt(j);
				
				for (int k=0; k<iidx[i][j].length; k++)
				{
					iidx[i][j][k] = ((Integer)cityIdxList.elementAt(k)).intValue();
				}
			}
		}
		
		// WRITE ALL FILES

		charset = "SJIS";
		
		// SJIS is Java's alias for the Shift_JIS encoding, and it is used for every text file
		// written below.
		f = new Fopen(
			new StringBuffer()
			.append(outputDirName)
			.append(separator)
			.append("area.txt")
			.toString(), "w");
		w = new PrintWriter(new OutputStreamWriter(f.out(), charset));

		// Every text file starts with its entry count on the first line, followed by one entry per
		// line.
		w.println(ar.length);
		
		for (int i=0; i<ar.length; i++)
		{
			w.println(ar[i]);
		}

		w.close();

		// state0, state1, ..., state(n-1)
		
		for (int i=0; i<ar.length; i++)
		{
			// File names carry no extension: state0, state1 and so on, one per area index.
			f = new Fopen(new StringBuffer().append(outputDirName).append(separator).append("state").append(i).toString(), "w");
			w = new PrintWriter(new OutputStreamWriter(f.out(), charset));
			
			w.println(ar2[i].length);
			
			for (int j=0; j<ar2[i].length; j++)
			{
				w.println(ar2[i][j]);
			}
			
			w.close();
		}

		// city0.0, city0.1, ..., city(n-1).(m-1)
		
		for (int i=0; i<ar.length; i++)
		{
			for (int j=0; j<ar2[i].length; j++)
			{
				f = new Fopen(new StringBuffer().append(outputDirName).append(separator).append("city").append(i).append(".").append(j).toString(), "w");
				w = new PrintWriter(new OutputStreamWriter(f.out(), charset));
				
				w.println(ar3[i][j].length);
				
				for (int k=0; k<ar3[i][j].length; k++)
				{
					w.println(ar3[i][j][k]);
				}
				
				w.close();
			}
		}

		// index0.0, index0.1, ..., index(n-1).(m-1)

		for (int i=0; i<ar.length; i++)
		{
			for (int j=0; j<ar2[i].length; j++)
			{
				f = new Fopen(new StringBuffer().append(outputDirName).append(separator).append("index").append(i).append(".").append(j).toString(), "w");
				w = new PrintWriter(new OutputStreamWriter(f.out(), charset));
				
				// The count line uses the city array length, which equals the index array length
				// by construction.
				w.println(ar3[i][j].length);
				
				for (int k=0; k<ar3[i][j].length; k++)
				{
					w.println(iidx[i][j][k]);
				}
				
				w.close();
			}
		}
	}
		
	/**
	 * Reads meteo columns 5 to 8 as two degree and minute pairs and writes locate.bin: an int
	 * count, then two floats per row in DataOutputStream's big-endian format, covering every row
	 * including rows 0 and 1.
	 */
	static void createLocateList(RelationalDatabase db, String outputDirName) throws IOException
	{
		// LOCATE DATA
		
		String[] v1, v2, v3, v4;
		DataOutputStream	locate_bin_f;
		int					len;
		float				a, b;
		
		v1	= (String[])db.getColumn(5);
		v2	= (String[])db.getColumn(6);
		v3	= (String[])db.getColumn(7);
		v4	= (String[])db.getColumn(8);

		//////////////////////////
		locate_bin_f = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new StringBuffer().append(outputDirName).append(separator).append("locate.bin").toString())));

		len = v1.length;
		locate_bin_f.writeInt(len);
		
		for (int i=0; i<len; i++)
		{
			// For v1 "35" and v2 "30", a is 35 + 30/60 = 35.5; the float cast keeps the minutes
			// from truncating to 0 in integer division.
			try
			{
				// degrees + minutes / 60
			
				a = Integer.parseInt(v1[i]) + (float)Integer.parseInt(v2[i])/60.0f;
				b = Integer.parseInt(v3[i]) + (float)Integer.parseInt(v4[i])/60.0f;
				
				locate_bin_f.writeFloat(a);
				locate_bin_f.writeFloat(b);
			}
			catch (NumberFormatException e)
			{
				// A bad or missing number, which Integer.parseInt reports as NumberFormatException
				// also for null, writes a zero pair, so the record count still equals the header.
				locate_bin_f.writeFloat(0.0f);
				locate_bin_f.writeFloat(0.0f);
			}
		}

		locate_bin_f.close();
	}
	
	/**
	 * Writes amedas-id.bin as an int count followed by each value of amedas column 0, which the
	 * integer database returns as an int array.
	 */
	static void createAmedasIDList(RelationalDatabase db, String outputDirName) throws IOException
	{
		int[]	v;
		DataOutputStream	amedas_id_f;
		
		v = (int[])db.getColumn(0);
	
		//////////////////////////
		amedas_id_f = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new StringBuffer().append(outputDirName).append(separator).append("amedas-id.bin").toString())));
	
		amedas_id_f.writeInt(v.length);
		
		for (int i=0; i<v.length; i++)
		{
			amedas_id_f.writeInt(v[i]);
		}
	
		amedas_id_f.close();
	}
}
