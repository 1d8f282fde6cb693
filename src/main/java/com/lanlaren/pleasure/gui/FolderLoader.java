/*
 * Loads every .csv file found beside a given path into one DefaultMultiGraphModel and publishes it
 * as the model data. loadFile lists the parent directory and builds a CSVMultiGraphModel for each
 * match. It then wraps the list and fires the model data event, so listeners that call getData see
 * the new object.
 */
package com.lanlaren.pleasure.gui;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.pleasure.data.CSVMultiGraphModel;
import com.lanlaren.pleasure.data.TextMultiGraphModel;
import com.lanlaren.pleasure.graph.DefaultMultiGraphModel;
import com.lanlaren.pleasure.graph.GraphModel;
import com.lanlaren.pleasure.graph.MultiGraphModel;
import com.lanlaren.pub.appl.AbstractModelData;
import com.lanlaren.pub.appl.d;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class FolderLoader extends AbstractModelData {

	MultiGraphModel dataObject;

	// ... follow the convention of "getXXX()" and "setXXX".
	public Object getData() { return dataObject; }

	public void   setData(Object x) {
		// A value that is not a MultiGraphModel throws ClassCastException; null is stored as is.
		dataObject = (MultiGraphModel )x;
	}

	/*
	For "Folder" version, it loads all the data files in the same parent directory.
	*/
	protected void loadFile(String path) throws IOException {
		File f = new File(path);
		d.b("f="+f);
		String parent = f.getParent();
		
		d.b("parent="+parent);
		// A bare file name has no parent, so the current directory is scanned.
		if(parent==null)parent=".";
		File dir = new File(parent);
		String[] fileNames = dir.list();
		Vector dataObjectList = new Vector();
        for(int i=0;i<fileNames.length;i++) {
			String fileName = fileNames[i];
			d.b("fileName="+fileName);
			String suffix = Filename.getSuffix(fileName);
			d.b("suffix="+suffix);
			// This match is case-sensitive, so a file ending in ".CSV" is skipped, unlike in
			// loadSingleFile.
			if(!suffix.equals(".csv"))continue;
			// Resolving against the parent keeps each file relative to the scanned directory
			// rather than the working directory.
			dataObjectList.addElement( new CSVMultiGraphModel( new File(parent,fileName) ) );
        }
		// The old data object is replaced even when no .csv file was found; it is assigned before
		// the event so listeners read the new one.
		dataObject = new DefaultMultiGraphModel(dataObjectList);
		fireModelDataEvent();
	}

	/**
	 * Picks a reader by suffix, ignoring case. ".java" and ".txt" go to the text reader, and any
	 * other suffix raises an IOException that names it.
	 */
	private static GraphModel loadSingleFile(String path) throws IOException {
		String suffix = Filename.getSuffix(path);
		GraphModel graphModel=null;
		if     (suffix.equalsIgnoreCase(".csv")) {
			graphModel = new CSVMultiGraphModel(path);
		} else if (suffix.equalsIgnoreCase(".java")
				|| suffix.equalsIgnoreCase(".txt")) {
			graphModel = new TextMultiGraphModel(path);
		} else {
			throw new IOException("Unsupported file type :"+suffix);
		}
        return graphModel;
	}
}
