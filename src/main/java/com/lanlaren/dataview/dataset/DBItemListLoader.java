/*
 * Item list loader plugin that accepts any URL that DatabaseManager recognizes as a database.
 * loadItemList opens the database and returns its group list if it has one. Otherwise it wraps
 * each channel's trend data in an unclipped DataFragment, in channel order, then closes the
 * database and names the list after it.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;
import java.net.URL;

/**
 * The implementation of ItemListLoader for database plugin module.
**/

public class DBItemListLoader extends PluginModule implements ItemListLoader{
	public DBItemListLoader(){
		setName( "DBItemListLoader" );
		setDescription( "Creates item list of all the db channels." );
	}

	public boolean accept( String importURL ){
		return( DatabaseManager.isDatabaseURL( importURL ));
	}

	public ItemList loadItemList( String importURL ) throws IOException{
		URL url = Fopen.createURL( importURL );
		Database db = DatabaseManager.openDatabase( url );
		ItemList list = db.getGroupList();
		// A group list from the database takes priority over the per-channel listing.
		if(list != null) return list;

		int n = db.getChannelCount();
		list = new ItemList();
		for( int i = 0; i < n; ++i ){
			TrendData td = db.getChannelAt( i ).getTrendData();
			list.addItem( new DataFragment( td ));
		}
		db.close();
		list.setName( db.getName());
		return( list );
	}
}
