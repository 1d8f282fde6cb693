package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseDriver;

import java.io.IOException;
import java.net.URL;

/**
 * Implements connection to the local PLDB database.
 * The local PLDB (Pleasure database) is identified by
 * URL like the following form.<br><br>
 *     <tt>file:/root-dir/pldbinfo.html</tt><br>
 *<br>
 *Implements {@link DatabaseDriver} interface.
 */
public class PLDBDatabaseDriver 
extends PluginModule implements DatabaseDriver
{
	static final boolean DISABLE_FTP=false;
	
	public PLDBDatabaseDriver() {
		setName("PLDBDatabaseDriver");
		setDescription("Implements connection to the local PLDB database.");
	}
	
	/**
	 * Only file, ftp, http and pdtp URLs ending in "/", pldbinfo.html or .inf are accepted; every
	 * other ending returns false.
	 */
	public boolean supports(URL url) {
		String str=url.toString().toLowerCase();
		boolean scheme=false;
		if (str.startsWith("file:")) scheme=true;
		else if (str.startsWith("ftp:")) scheme=true;
		else if (str.startsWith("http:")) scheme=true;
		else if (str.startsWith("pdtp:")) scheme=true;
		if (!scheme) return false;
		
		// check extension
		if (str.endsWith("/")) return true;
		if (str.endsWith("pldbinfo.html")) return true;
		if (str.endsWith(".inf")) return true;
		if (str.endsWith(".csv")) return false;
			
		// A query string means a single channel, which is not a database URL.
		int queryPosition=str.indexOf("?");
		if (queryPosition!=-1) {
			return false;	// may be http://..../xxx?channel=....
		}
		
		if (DISABLE_FTP) return false;
		
		return false;
	}
	
	public Database openDatabase(URL url) throws IOException {
		String str=url.toString();
		return new PleasureDatabase(str);
	}
}
