package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.Str;
import com.lanlaren.apputil.io.Fopen;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 * Holds segment labels and descriptions in two parallel lists with matching indexes.
 */
public class DefaultCSV {
	final static boolean debug=false;
	
	Vector names=new Vector();
	Vector descriptions=new Vector();
	
	public DefaultCSV() {}
	
	public DefaultCSV(String defaultFile) throws IOException {
		load(defaultFile);
	}
	/**
	 * Read the "default.csv" each line of which contains 
	 * "channel label, description in Japanese" format.
	 */
	public void load(String defaultFile) throws IOException {
		Fopen fo=new Fopen(defaultFile,"r");
		// The file is decoded as Shift_JIS because the descriptions are Japanese text.
		fo.setEncoding("Shift_JIS");
		LineNumberReader in=fo.getLineNumberReader();
		// read first title line
		in.readLine();
		String tline;
		while ((tline=in.readLine())!=null) {
			tline=tline.trim();
			if (tline.length()==0) continue;
			
			// Without quotes the line splits at the first comma only, so later commas stay in the
			// description.
			if (tline.indexOf("\"")==-1) {
				int pos=tline.indexOf(',');
				String segName;
				String segDesc;
				if (pos==-1) {
					segName=tline;
					segDesc="<No description>";
				} else {
					segName=tline.substring(0,pos);
					segDesc=tline.substring(pos+1);
				}
				names.addElement(segName);
				descriptions.addElement(segDesc);
				continue;
			}
			
			// With quotes, the first non-blank piece is the label and the next is the description;
			// a line with only a label adds a name and no description, so the two lists can fall
			// out of step.
			String fields[]=Str.toArray(tline, "\"");
			boolean rcfound=false;
			for (int i=0; i<fields.length; i++) {
				String fstr=fields[i].trim();
				if (fstr.length()==0) continue;
				if (rcfound) {
					descriptions.addElement(fstr);
					break;
				}
			
				names.addElement(fstr);
				rcfound=true;
			}
		}
	}
	/**
	 * Returns the segment count.
	 * @return Number of defined segments.
	 */
	public int getItemCount() {
		return names.size();
	}
	/**
	 * Returns the label of "i"th segment.
	 * @return Segment label.
	 */
	public String getNameAt(int i) {
		return (String)names.elementAt(i);
	}
	/**
	 * Returns the description of "i"th segment.
	 * @return Segment description in Japanese.
	 */
	public String getDescriptionAt(int i) {
		return (String)descriptions.elementAt(i);
	}

}
