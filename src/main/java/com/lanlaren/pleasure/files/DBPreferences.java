package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.Preferences;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.dataview.dataset.Database;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/** A manager of Preference files for different databases.
	<p>The directory structure of the OS storage is rougly described as the following:
<ul><li>$pwsprefs
	<pre>The system preference root</pre>
</li><ul><li>db
	<pre>The directory where the database "registry" is stored</pre>
</li><ul><li>index.prop
	<pre>Preference file for the whole database registry</pre>
</li><li>db.0.prop, db.1.prop, ...db.n-1.prop
	<pre>Individual files are generated in this directory for each database</pre>
</li></ul></ul></ul></ul>
*/
public class DBPreferences
{
	static Hashtable	dbprefHash	= new Hashtable();
	static UFile		baseDir;
	static String		indexFileName	= "index.prop";
	static Preferences		indexFile;

	/**
		Obtain the preferences accessor for the specified Database object.
	*/
	public static Preferences getFor(Database db)
	{
		return getFor(db.getURLRepresentation().toURLString());
	}

	/**
		Obtain the preferences accessor for the specified Database url.
	*/
	public static Preferences getFor(String urlString)
	{
		// Returns null rather than throwing when the directory or index file cannot be used, so
		// callers must check the result.
		try
		{
			ensureDirAndList();
			Preferences pref = (Preferences) dbprefHash.get(urlString);
			if ( pref==null )
			{
				String dbfName = indexFile.getProperty(urlString);
				if ( dbfName==null )
				{
					// A new URL takes the file db.<nextCount>.prop; e.g. with nextCount 3 it gets
					// db.3.prop and nextCount becomes 4.
					int count = indexFile.getIntProperty("nextCount",0);
					dbfName	 =
						"db."+count+".prop";
					++count;
					indexFile.setIntProperty("nextCount",count);
					indexFile.setStringProperty(urlString,dbfName);
					// The index is written at once so the URL keeps the same file name in later
					// runs.
					indexFile.update();
				}
				pref = new Preferences(new File(baseDir,dbfName));
				// Cached per URL, so repeated calls in one run share one Preferences object.
				dbprefHash.put(urlString,pref);
			}
			return pref;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	static void ensureDirAndList() throws IOException
	{
		// The base directory is fixed on first call to <user.home>/pwsprefs/db.
		if ( baseDir==null )
		{
			String homedirStr = System.getProperty("user.home");
			UFile homedir	  = new UFile(homedirStr,"pwsprefs");
			baseDir			  = new UFile(homedir,"db");
			D.b("DBPreferences: baseDir="+baseDir);
		}
		UFile.ensureDirectoryExists(baseDir);
		if ( indexFile==null )
		{
			indexFile = new Preferences(new File(baseDir,indexFileName));
		}
	}
}
