/*
 * Plugin that recognises location names and turns one into an item list holding a single database.
 * accept decides from the name alone, without opening anything; loadItemList reads the name as a
 * PLocationFile, opens the database its URL points to, and returns a list holding just that
 * database, named after the input.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.ItemListLoader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
	This represents a tree loader used for default.inf file.
*/
public class DefaultInfoItemListLoader extends PluginModule implements ItemListLoader
{
	public DefaultInfoItemListLoader()
	{
		setName("DefaultInfoItemListLoader");
	setDescription("Creates item list from the default.inf file.");
	}

	public boolean	accept	(String name)
	{
		String suffix = Filename.getSuffix(name);
		// The suffix test is case-sensitive, so "a.PLSLOC" does not pass it.
		if ( suffix.equals(".plsloc") ) { return true; }
		if ( name.endsWith("default.inf") ) { return true; }
		if ( name.startsWith("pdtp:") )
		{
			try
			{
				URL url = new URL(name);
				String path = url.getPath();
				if ( path.length()==0 || path.equals("/") ) { return true; }
			}
			catch (MalformedURLException e)	{}
		}
		return false;
	}

	public ItemList loadItemList(String fileName) throws IOException
	{
		// PLocationFile checks the layout and throws FileFormatException on a badly formed file,
		// so such a file never reaches openDatabase.
		PLocationFile rloc		= new PLocationFile(fileName);
		URL rdbURL				= rloc.getDBURL();
		Database db 			= DatabaseManager.openDatabase(rdbURL);
		ItemList vector			=	new ItemList();
		vector.addItem(db);
		vector.setName(fileName);
		return vector;
	}
}
