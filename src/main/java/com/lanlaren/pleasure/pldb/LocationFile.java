/*
 * Reads a four-line settings file and keeps each line as a string returned by a getter. Blank
 * lines and lines starting with # are skipped after trimming.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.io.FileFormatException;
import com.lanlaren.apputil.io.Fopen;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 * Represents the data stored in the location.dat file.
 *
 */
public class LocationFile {
	String locationFileName;
	String pleasureRootPath;
	String trendInfoFile;
	String guiInfoFile;
	
	public LocationFile(String locationPath) throws IOException {
		load(locationPath);
	}
	
	void load(String locationPath) throws IOException {
		Fopen fo=new Fopen(locationPath,"r");
		LineNumberReader in=fo.getLineNumberReader();
		
		Vector lines=new Vector();
		while (true) {
			String tline=in.readLine();
			if (tline==null) break;			// EOF
			tline=tline.trim();
			if (tline.length()==0) continue;	// empty line
			if (tline.charAt(0)=='#') continue;	// comment line
			lines.addElement(tline);
		}
		// The file is closed only after reading reaches EOF; an exception during reading skips
		// this close.
		fo.close();
		
		// Exactly four remaining lines are required, so a file with three or five raises
		// FileFormatException even if each line is well formed.
		if (lines.size()!=4) throw new FileFormatException(locationPath);
		
		// get string segments
		String rootPath=(String)lines.elementAt(0);
		String lpath=(String)lines.elementAt(1);
		String binaryLocation=(String)lines.elementAt(2);
		String taglist=(String)lines.elementAt(3);
		
		// Lines map by position alone, so reordering them in the file swaps the values the getters
		// return.
		locationFileName=rootPath;
		pleasureRootPath=lpath;
		trendInfoFile=binaryLocation;
		guiInfoFile=taglist;
	}
	
	public String getLocationFileName() {
		return locationFileName;
	}
	
	public String getPleasureRootPath() {
		return pleasureRootPath;
	}
	
	public String getTrendInfoFile() {
		return trendInfoFile;
	}
	
	public String getGuiInfoFile() {
		return guiInfoFile;
	}
	
}
