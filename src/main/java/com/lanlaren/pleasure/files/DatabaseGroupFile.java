/*
 * Reads a text file of database entries into an in-memory list, one entry per line, and opens a
 * database from a URL string through DatabaseManager. Only load fills the list; the file-name
 * constructor calls it, and the no-argument constructor leaves the list empty.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;

import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.Vector;

/**
	A DatabaseGroupFile represents a group of databases.
*/
public class DatabaseGroupFile
{
	Vector list = new Vector();

	public DatabaseGroupFile()
	{
	}

	public DatabaseGroupFile(String fileName) throws IOException
	{
		load(fileName);
	}

	void load(String fileName) throws IOException
	{
		// Clearing first means a reload replaces the entries instead of adding to them.
		list.removeAllElements();
		Fopen fopen = new Fopen(fileName,"r");
		LineNumberReader lno = fopen.getLineNumberReader();
		String line;
		while ( (line=lno.readLine())!=null )
		{
			// Trimming before the checks means whitespace-only lines and indented lines starting
			// with '#' are also skipped.
			line = line.trim();
			if ( line.length()==0 ) { continue; }
			if ( line.charAt(0)=='#') { continue; }
			list.addElement(line);
		}
		fopen.close();
	}

	public Database loadDatabase(String str) throws IOException
	{
		URL url 		= new URL(str);
		Database db 	= DatabaseManager.openDatabase(url);
		return db;
	}
}
