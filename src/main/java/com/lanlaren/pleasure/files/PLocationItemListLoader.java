/*
 * Plugin that accepts either the "database:*" alias or a local path whose file name is "location",
 * and loads the name as a PLocationItemList.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.ItemListLoader;

import java.io.IOException;

/**
	This represents a tree loader used for location directories.
*/
public class PLocationItemListLoader extends PluginModule implements ItemListLoader
{
	public PLocationItemListLoader()
	{
		setName("PLocationItemListLoader");
		setDescription("Creates item list from the default.inf file.");
	}

	public boolean	accept	(String name)
	{
		// The alias is accepted only if the system folder can supply its location path; an
		// IOException there is printed and turned into a rejection.
		if ( name.equals("database:*") )
		{
			Pleasure20SystemFolder f = Pleasure20SystemFolder.getDefault();
			try
			{
				f.getPLocationURLString();
			}
			catch(IOException exc)
			{
				D.b("Reporting from PLocationItemListLoader");
				exc.printStackTrace();
				return false;
			}
			return true;
		}

		// Remote names are rejected outright; the file-name match is lower-cased first, so a file
		// named "Location" also passes.
		if ( !Filename.isLocalPath(name) ) { return false; }
		String fname = Filename.getFilename(name).toLowerCase();
		if ( fname.equals("location") ) { return true; } else { return false; }
	}

	public ItemList loadItemList(String fileName) throws IOException
	{
		PLocationItemList vec = new PLocationItemList(fileName);
		return vec;
	}
}
