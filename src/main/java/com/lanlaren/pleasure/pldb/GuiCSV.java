/*
 * Reads a table of grouped tags. Cell (0,0) holds the group count. Each group has a header row
 * with its member count in column 0 and its name in column 1, followed by one row per member with
 * the tag in column 1. parseTable runs in the constructor and fills parallel arrays indexed by
 * group, and a non-string or non-integer cell raises FileFormatException naming the file, row and
 * column.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.io.FileFormatException;
import com.lanlaren.apputil.io.table.TextTableFile;

import java.io.IOException;

/**
 * Indicates the contents of a GUI file.
 *
 */
public class GuiCSV extends TextTableFile {
	int groupCount;
	String[] groupName;
	int[] memberCount;
	String[][] tagList;
	
	public GuiCSV(String filePath) throws IOException {
		super(filePath);
		parseTable();
	}
	
	void parseTable() throws IOException {
		groupCount=parseIntAt(0,0);
		groupName=new String[groupCount];
		memberCount=new int[groupCount];
		tagList=new String[groupCount][];
		int row=1;
		for (int i=0; i<groupCount; i++) {
			int mcount=parseIntAt(row,0);
			groupName[i]=parseStringAt(row,1);
			memberCount[i]=mcount;
			row++;
			tagList[i]=new String[mcount];
			for (int j=0; j<mcount; j++) {
				tagList[i][j]=parseStringAt(row+j,1);
			}
			// row moves past the member rows, so with two groups of 2 and 1 tags the headers sit
			// at rows 1 and 4.
			row+=mcount;
		}
	}
	int parseIntAt(int row, int col) throws IOException {
		Object o=getValueAt(row,col);
		if (!(o instanceof String)) {
			throw new FileFormatException(getURLString()+":row="+row+",col="+col+",value="+o);
		}
		
		String t=((String)o).trim();
		try {
			int v=Integer.parseInt(t);
			return v;
		} catch (NumberFormatException ex) {
			throw new FileFormatException(getURLString()+":row="+row+",col="+col+",value="+o);
		}
	}
	String parseStringAt(int row, int col) throws IOException {
		Object o=getValueAt(row,col);
		if (!(o instanceof String)) {
			throw new FileFormatException(getURLString()+":row="+row+",col="+col+",value="+o);
		}
		return ((String)o).trim();
	}
	
	public int getGroupCount() {
		return groupCount;
	}
	public String getGroupNameAt(int group) {
		return groupName[group];
	}
	
	public int getMemberCountAt(int group) {
		return memberCount[group];
	}
	public String getTagAt(int group, int index) {
		return tagList[group][index];
	}
}
