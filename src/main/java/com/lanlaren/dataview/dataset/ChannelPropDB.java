/*
 * Plugin base that reads and stores per-channel minmax value ranges in preference sets. Each
 * method parses the channel URL with the subclass's URLParser into a database URL and a channel
 * tag. It then picks the preferences for that database and uses a key made of the channel tag plus
 * .minmax. Default lookups try the database preferences first and fall back to the system lookup;
 * user lookups and writes go to the user preferences.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.Preferences;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.Minmax;

import java.net.URL;

/**
 * The parent class of channel property database.<br>
 *
 */
public abstract class ChannelPropDB extends PluginModule{

	/***************
	 ** Minmax 
	***************/

	/**
	 * Gets the minmax value of specified url,
	 * database preferences have priority over system preferences.
	**/
	public Minmax getDefaultMinmaxFor( String url ){
		Minmax ret = null;
		URL mu = Fopen.createURL( url );
		ParsedURL purl = getURLParser().parse( mu );
		URL dburl = purl.getDatabaseURL();
		String chTag = purl.getChannelTag();
		String dbURL = dburl.toString();
		Preferences dbPref  = getDBPreferences( dbURL );
		
		// A missing key gives null, and that null triggers the system fallback below.
		ret = getMinmaxFor( dbPref, chTag );
		if( ret == null ){
			ret = getSystemMinmaxFor( dbURL, chTag );
		}

		return( ret );
	}

	public abstract Minmax getSystemMinmaxFor( String dbURL, String chTag );

	public Minmax getUserMinmaxFor( String url ){
		URL mu = Fopen.createURL( url );
		ParsedURL purl = getURLParser().parse( mu );
		URL dburl = purl.getDatabaseURL();
		String chTag = purl.getChannelTag();
		String dbURL = dburl.toString();
		Preferences pref = getUserPreferences( dbURL );
		return( getMinmaxFor( pref, chTag ));
	}
	
	/**
	 * The minmax is stored as its toString text, which getMinmaxFor later reads back with
	 * Minmax.parse.
	 */
	public void setUserMinmaxFor( Minmax minmax, String url ){
		URL mu = Fopen.createURL( url );
		ParsedURL purl = getURLParser().parse( mu );
		URL dburl = purl.getDatabaseURL();
		String chTag = purl.getChannelTag();
		String dbURL = dburl.toString();
		Preferences pref = getUserPreferences( dbURL );
		setMinmaxFor( pref, chTag, minmax );
	}

	public abstract Preferences getDBPreferences( String dbTag );

	public abstract Preferences getUserPreferences( String dbTag );
	
	/**
	 * Returns null when the key is absent and otherwise parses the stored text; for example,
	 * channel tag ch1 reads the key ch1.minmax.
	 */
	static protected Minmax getMinmaxFor( Preferences pref, String chTag ){
		String MINMAX = ".minmax";
		String ret = pref.getProperty( chTag + MINMAX );
		if( ret == null ) return null;
		return( Minmax.parse( ret ));
	}

	static protected void setMinmaxFor( Preferences pref, String chTag, Minmax minmax ){
		String MINMAX = ".minmax";
		pref.put( chTag + MINMAX, minmax.toString());
		pref.update();
	}

	/***************
	 ** Url Parser
	***************/

	public abstract URLParser getURLParser();
}
