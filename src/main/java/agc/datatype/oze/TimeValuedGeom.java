/*
 * Builds a mesh that carries time-varying values read from the binary files written by
 * TimeValueAsc2Bin. loadBase parses a parameter file of "$setting = value" lines and "name = time
 * / field" lines into the fields below. loadComponents then uses those fields, so it must run
 * after loadBase. It resolves file names against the parameter file's directory, loads the
 * geometry or copies a supplied Mus, and seeks each selected time/field slice in the value file.
 * Each slice is registered as named element data, or as node data through an element map, on the
 * Mus that getMus returns.
 */
package agc.datatype.oze;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.MappedValue;
import std.basic.Minmax;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.geo.Values;
import std.io.Filename;
import std.io.Fopen;

public class TimeValuedGeom implements StdGeomFile {
    String geomFile;
    String valueFile;
    String elmElmMap;
    int timeStart;
    /**
     * The MAX_VALUE defaults make a "*" selection run until the time or field index passes the
     * counts in the value file header, where the loops break.
     */
    int timeItems = Integer.MAX_VALUE;
    int timeIncrement = 1;
    int fieldStart;
    int fieldItems = Integer.MAX_VALUE;
    int fieldIncrement = 1;
    boolean elmToNdFlag=true;
    /**
     * Allocated on the first mapped value and then shared by every later one, along with
     * ndCounter, both sized to the node count.
     */
    float[] ndSharedVal;
    int[] ndCounter;

    Hashtable colorsetList = new Hashtable(); // String->String
    Hashtable minmaxList = new Hashtable();  // String->Minmax
    String defaultColorset;
    Minmax defaultMinmax = new Minmax(0f, 1f);

    String[] valueNames;
    /**
     * Each entry is {time, field} from one "name = time / field" line, with -1 standing for "*".
     */
    int[][] dataLines; // Time, field (-1: all) for each line

    Mus mus;

    public TimeValuedGeom() {}

    public TimeValuedGeom(String parmp) throws IOException {
	load(parmp);
    }
    public TimeValuedGeom(String parmp, Mus mus) throws IOException {
	load(parmp, mus);
    }		

    public void loadFile(String fname) throws IOException {
	loadBase(fname);
	loadComponents(fname, null);
    }	

    public void loadFile(URL u) throws IOException {
	loadBase(u);
	loadComponents(u.toExternalForm(), null);
    }

    public void load(String fname) throws IOException {
	loadBase(fname);
	loadComponents(fname, null);
    }	

    public void load(String fname, Mus mus) throws IOException {
	loadBase(fname);
	loadComponents(fname, mus);
    }	

    /**
     * Returns the next trimmed line that is neither blank nor starts with "#", or null at end of
     * stream.
     */
    String readLine(LineNumberReader lr) throws IOException {
	while (true) {
	    String line = lr.readLine();
	    if (line == null)
		return null;

	    line = line.trim();
	    if (line.length()==0) continue;
	    if (line.startsWith("#")) continue;

	    return line;
	}
    }

    public void loadBase(String fname) throws IOException {
	Fopen fin = new Fopen(fname, "r");
	loadBase(fin);
	fin.close();
    }


    public void loadBase(URL u) throws IOException {
	Fopen fin = new Fopen(u, "r");
	loadBase(fin);
	fin.close();
    }

    public void loadBase(Fopen fin) throws IOException {
	LineNumberReader lr = fin.getLineNumberReader();
	Vector valueNameList = new Vector();
	Vector lineList=new Vector();
	try {
	    while (true) {
		String line = readLine(lr);
		if (line == null)
		    break;
		line = line.trim();
		if (line.startsWith("#")) continue;

		// Splits only at the first '=', so a value may itself contain '='.
		String[] fd = Str.toArray(line.trim(),"=",2);
		String var = fd[0].trim();
		String val = fd[1].trim();

		if (var.startsWith("$")) {
		    if (var.equalsIgnoreCase("$geom"))
			geomFile = val;
		    else if (var.equalsIgnoreCase("$value"))
			valueFile = val;
		    else if (var.equalsIgnoreCase("$elmElmMap"))
			elmElmMap = val;
		    else if (var.equalsIgnoreCase("$timeStart"))
			timeStart = Str.parseInt(val);
		    else if (var.equalsIgnoreCase("$timeItems"))
			timeItems = Str.parseInt(val);
		    else if (var.equalsIgnoreCase("$timeIncrement"))
			timeIncrement = Str.parseInt(val);
		    else if (var.equalsIgnoreCase("$fieldStart"))
			fieldStart = Str.parseInt(val);
		    else if (var.equalsIgnoreCase("$fieldItems"))
			fieldItems = Str.parseInt(val);
		    else if (var.equalsIgnoreCase("$fieldIncrement"))
			fieldIncrement = Str.parseInt(val);
		    else if (var.startsWith("$colorset")) {
			// "$colorset.grp = x" sets the colorset for group "grp". A name with no dot sets the
			// default used by groups without their own entry. $minmax below works the same way.
			int pos = var.indexOf('.');
			if (pos == -1)
			    defaultColorset = val;
			else {
			    String groupName = var.substring(pos+1);
			    colorsetList.put(groupName, val);
			}
		    } else if (var.startsWith("$minmax")) {
			int pos = var.indexOf('.');
			if (pos == -1)
			    defaultMinmax = new Minmax(val);
			else {
			    String groupName = var.substring(pos+1);
			    minmaxList.put(groupName, new Minmax(val));
			}
		    } else
			throw new IOException("Undifined variable "+var);
		} else { // Variable Assign
		    // A "*" on either side of the "/" becomes -1. For example, "temp = * / 2" stores {-1,
		    // 2}, meaning the wildcard time range and field 2.
		    String[] lrange = Str.toArray(fd[1],"/",2);
		    String strStart = lrange[0].trim();
		    int start;
		    if (strStart.equals("*"))
			start = -1; 
		    else
			start = Str.parseInt(strStart);
		    String strEnd = lrange[1].trim();
		    int end;
		    if (strEnd.equals("*"))
			end = -1;
		    else
			end = Str.parseInt(strEnd);

		    valueNameList.addElement(var);
		    lineList.addElement(new int[]{start, end});
		}

	    }
	} catch (IOException e) {
	    // Parse failures, including an undefined "$" setting, are passed to fin.handleException
	    // rather than thrown from here.
	    fin.handleException(e);
	}

	valueNames = new String[valueNameList.size()];
	valueNameList.copyInto(valueNames);

	dataLines = new int[lineList.size()][];
	lineList.copyInto(dataLines);
    }

    void loadComponents(String fname, Mus mus) throws IOException {
	String dir = Filename.getDirname(fname);
	String prepend = (dir==null) ? "" : dir+File.separator;

	if (mus != null) {
	    // The copy gets a new Values for element data, so slices registered on its ve go to that
	    // new object.
	    this.mus = (Mus)mus.clone();
	    this.mus.ve = new Values();
	} else {
	    this.mus = Geogroup.loadMus(prepend+geomFile);
	}

	// Load elmmap
	int[] elmIndex = null;
	if (elmElmMap != null) {
	    Ary ary = Geogroup.loadAry(prepend+elmElmMap);
	    // The element map must carry an index array; it maps the value file's faces onto mesh
	    // elements.
	    if (ary.vn.idx == null)
		throw new IOException(ary+" does not have vn.idx !");

	    elmIndex = ary.vn.idx;
	}

	Msg.infoln("Reading "+valueFile);
	RandomAccessFile file = new RandomAccessFile(prepend+valueFile, "r");
	// Header order matches TimeValueAsc2Bin.saveFile: magic, blocks, fields, faces.
	file.readInt(); // Magic
	int blockCount = file.readInt();
	int fieldCount = file.readInt();
	int faceCount  = file.readInt();
	Msg.infoln("Blocks="+blockCount);
	Msg.infoln("Fields="+fieldCount);
	Msg.infoln("Faces="+faceCount);

	float[] sharedBuffer = null;

	for (int i=0;i<dataLines.length;i++) {
	    int lineStart = dataLines[i][0];
	    // An explicit time reads one block. With "*" it reads timeItems blocks from timeStart,
	    // stepping by timeIncrement.
	    int timeCount = 1;
 	    if (lineStart == -1) {
		lineStart = timeStart;
		timeCount = timeItems;
	    }

	    int fieldEnd = dataLines[i][1];
	    int fieldCount1 = 1;
	    if (fieldEnd == -1) {
		fieldEnd = fieldStart;
		fieldCount1 = fieldItems;
	    }

	    String varBaseName = valueNames[i];
	    String groupName = toGroupName(varBaseName);

	    // Display range and colorset of the group
	    Minmax minmax = (Minmax)minmaxList.get(groupName);
	    if (minmax == null)
		minmax = defaultMinmax;

	    String colset = (String)colorsetList.get(groupName);
	    if (colset == null)
		colset = defaultColorset;

	    for (int v=0;v<fieldCount1;v++) {
		// For example, with fieldStart 1, fieldIncrement 2 and 6 fields in the file, fields 1, 3
		// and 5 are read, and field 7 stops the loop.
		int field = fieldEnd+v*fieldIncrement;
		if (field >= fieldCount) break;

		// The suffix is the loop index, not the field number: fields 1, 3 and 5 become "temp.0",
		// "temp.1" and "temp.2". No suffix is added when only one field is selected.
		String varName_b0 = (fieldCount1 == 1) ? varBaseName :
		    varBaseName+"."+v;

		for (int t=0;t<timeCount;t++) {
		    int time = lineStart+t*timeIncrement;
		    if (time >= blockCount) break;

		    // The time suffix follows the field suffix, e.g. "temp.1.0" for the second field at
		    // the first selected time.
		    String varName_b1 = (timeCount == 1) ? varName_b0:
			varName_b0+"."+t;

		    // Read from the file
		    file.seek(
			16 + ((long)time*fieldCount+field) * faceCount * 4);
		    float[] faceval = new float[faceCount];
		    for (int headx = 0; headx < faceCount; headx++)
			faceval[headx] = file.readFloat();

		    // Register the data
		    if (elmIndex != null) {
			MappedValue mv = new MappedValue(elmIndex, faceval);
			
			// One element-sized buffer is shared by all mapped values created in this call.
			if (sharedBuffer == null)
			    sharedBuffer = new float[this.mus.nelm];
			
			mv.setSharedBuffer(sharedBuffer);
			mv.setGroupName(groupName);
			mv.setColorset(colset);
			mv.setMin(minmax.min);
			mv.setMax(minmax.max);
			
			// Mapped values are then registered as node data (vn) using the element connectivity
			// and the shared node buffers; otherwise they go into the element data (ve).
			if (elmToNdFlag) { // Create ND data
			    if (ndSharedVal == null) {
				ndSharedVal = new float[this.mus.nnd];
				ndCounter = new int[this.mus.nnd];
			    }
			    mv.setElm2NdFlag(true);
			    mv.setConnecitivity(this.mus.elm);
			    mv.setNdSharedBuffer(ndSharedVal);
			    mv.setSharedCounter(ndCounter);
			    this.mus.vn.addNamedData(varName_b1, mv);
			}
			else
			    this.mus.ve.addNamedData(varName_b1, mv);
		    } else
			this.mus.ve.addNamedData(varName_b1, faceval);

		} // for t
	    } // for v
	} // for i

	file.close();
    }

    /**
     * Everything before the first '.', e.g. "temp.x" gives "temp". The result is the key used for
     * the $minmax and $colorset lookups.
     */
    static String toGroupName(String varName) {
	int pos = varName.indexOf('.');
	if (pos == -1)
	    return varName;
	else
	    return varName.substring(0, pos);
    }

    public Mus getMus() {
	return mus;
    }
}
