/*
 * Supplies a ChannelPropDB whose database preferences are read from the properties of the database
 * at a URL, whose user preferences come from DBPreferences, and whose URLs are parsed by a
 * PLDBURLParser.
 */
package com.lanlaren.pleasure.pws;

import com.lanlaren.apputil.Preferences;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.dataset.ChannelPropDB;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.URLParser;
import com.lanlaren.pleasure.files.DBPreferences;
import com.lanlaren.pleasure.pldb.PLDBURLParser;

import java.io.IOException;
import java.util.Properties;

public class PWSChannelPropDB extends ChannelPropDB {
	
	public PWSChannelPropDB() {
		setName("PWSChannelPropDB");
		setDescription("PWS version of Channel Prop DB");
	}
	
	public Preferences getDBPreferences(String databaseURL) {
		try {
			Properties p = DatabaseManager.openDatabase(Fopen.createURL(databaseURL)).getProperties();
			return new Preferences(p);
		} catch (IOException e) {
			e.printStackTrace();
			return new Preferences();
		}
	}

	public Preferences getUserPreferences(String dbUrl) {
		return DBPreferences.getFor(dbUrl);
	}

	public Minmax getSystemMinmaxFor(String dataset, String channel) {
		// Same range for every dataset and channel.
		return new Minmax(0.0, 2000.0);
	}

	
	public URLParser getURLParser() {
		return new PLDBURLParser();
	}

}
