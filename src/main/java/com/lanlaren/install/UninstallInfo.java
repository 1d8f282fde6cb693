package com.lanlaren.install;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

//-------------------------------------------------------------------------
/**
  * Uminstall info contains names of files to be uninstalled.
  * If a name ends with '/' then it indicates name of the directory
  * and it will be deleted after deleting all files beneath.
  */
//-------------------------------------------------------------------------
public class UninstallInfo {
	Vector fileList;

	public UninstallInfo() {
		fileList = new Vector();
	}

	public UninstallInfo(Vector _fileList) {
		fileList = _fileList;
	}

	/**
	  * Gets all file names
	  */
	public Vector getFileList() {
		return fileList;
	}

	public void create(String uninstallInfo) throws IOException {
		Console.println("Creating uninstall info " + uninstallInfo);
		PrintWriter pw = new PrintWriter(new FileWriter(uninstallInfo));
		// Header lines start with '#' so load() skips them.
		pw.println("#");
		pw.println("# Uninstall info : " + new Date());
		pw.println("#");
		for (int i = 0; i < fileList.size(); i++) {
			String name = (String) fileList.elementAt(i);
			pw.println(name);
		}
		pw.close();
	}

	/**
	  * Loads contents of the uninstall info file 
	  */
	public void load(String uninstallInfo) throws IOException {
		// Replaces the current list rather than appending to it.
		fileList.removeAllElements();
		LineNumberReader reader = new LineNumberReader(new FileReader(uninstallInfo));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			// Lines are trimmed before the check, so indented comments and blank lines are also
			// dropped.
			if (line.startsWith("#") || line.length() == 0) {
				continue;
			}
			fileList.addElement(line);
		}
		reader.close();
	}

}
