/*
 * Builds an item list of databases from each .plsloc file in a directory. The resource names the
 * directory, with "database:*" standing for the system folder's default location. Each location
 * file gives a database URL, and a database that throws IOException on opening is added as a
 * DisabledDatabase, so it still takes its place in the list.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.DisabledDatabase;
import com.lanlaren.dataview.dataset.ItemList;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class PLocationItemList extends ItemList
{
	public PLocationItemList(String resource) throws IOException
	{
		load(resource);
	}
	
	public void load(String resource) throws IOException
	{
		ItemList vec		= this;
		if ( resource.equals("database:*") ) 
		{
			resource = Pleasure20SystemFolder.getDefault().getPLocationURLString();
		}
		// Dropping the "file:" scheme leaves a plain path for UFile, e.g. "file:/data/loc" becomes
		// "/data/loc".
		if ( resource.startsWith("file:") ) { resource = resource.substring(5);}
		UFile rloc			= new UFile(resource);
		File[] files		= rloc.listFiles();	
		D.b("PLocationItemList.java");
		for ( int i=0; i<files.length; ++i)
		{
			UFile f = new UFile(files[i]);
			D.b("   ...... i+"+i+" f="+f);
			if ( f.suffixMatches(".plsloc") )
			{
				// A badly formed .plsloc file throws from this constructor, which is outside the
				// try, so it ends the whole load instead of yielding a disabled entry.
				PLocationFile l	= new PLocationFile(f);
				URL rdbURL		= l.getDBURL();
				Database db		= null;

				try
				{
					db = DatabaseManager.openDatabase(rdbURL);
				}
				catch(IOException exc)
				{
					D.b("Reporting from PLocationItemList.java");
					exc.printStackTrace();
					db = new DisabledDatabase( rdbURL);
				}
				{
					vec.addItem(db);
				}
			}
		}
		// The list is named after the resolved path, not the "database:*" alias.
		vec.setName(resource);
	}
}
