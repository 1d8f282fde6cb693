/*
 * Splits a URL into a database part and a query naming one channel, and records the result as
 * flags on a ParsedURL. Without a query the URL names the database itself. A channel alone means
 * trend data, adding a range makes it a data fragment, and adding a mark makes it a marked
 * fragment.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.datatransfer.QueryFormatException;
import com.lanlaren.apputil.datatransfer.URLEntry;
import com.lanlaren.apputil.datatransfer.URLQuery;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.dataset.ParsedURL;
import com.lanlaren.dataview.dataset.URLParser;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements pleasure format url parser.
 */
public class PLDBURLParser 
	extends PluginModule implements URLParser {
	
	public PLDBURLParser() {
		setName("PLDBURLParser");
		setDescription("Implements pleasure format url parser.");
	}

	/**
	 * Only the protocol is checked, so any path or query on these four schemes is accepted.
	 */
	public boolean accept(URL url) {
		String protocol=url.getProtocol();
		if (protocol.equals("file")
		 || protocol.equals("ftp")
		 || protocol.equals("http")
		 || protocol.equals("pdtp")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Parses the url, which maybe in the following color-mark format.
	 *<br>
	 *file:/foo/bar/baz?channel=ch1&range=1,0x8000000&mark=0x00
	 */
	public ParsedURL parse(URL u) {
		ParsedURL url = new ParsedURL();
		
		String str=u.toString();
		// The first ? separates the database from the query, and the database URL is rebuilt from
		// the text before it.
		int queryPosition=str.indexOf("?");
		if (queryPosition==-1) {
			// no data
			url.setDatabaseURL(u);
			url.setDatabase(true);
			return url;
		}
		String tokenName=str.substring(0,queryPosition);
		String query=str.substring(queryPosition+1);
		
		// create database url
		try {
			url.setDatabaseURL(new URL(tokenName));
		} catch (MalformedURLException ex) {
			throw new RuntimeException("cannot create url for:"+tokenName);
		}
		
		//	parse query
		URLQuery uquery=new URLQuery(query);
		
		// channel
		URLEntry channelEntry=uquery.getEntryFor("channel");
		// channel must appear exactly once; a missing or repeated entry raises
		// QueryFormatException.
		if (channelEntry==null || channelEntry.size()!=1) {
			throw new QueryFormatException(query);
		}
		url.setChannelTag(channelEntry.itemAt(0));
		
		// range
		URLEntry rangeEntry=uquery.getEntryFor("range");
		if (rangeEntry==null) {
			url.setTrendData(true);
			return url;	// OK
		} 
		
		// get range
		if (rangeEntry.size()!=1) throw new QueryFormatException(query);
		// The single range value, such as 1,0x8000000, is passed to AlphaRange.parse.
		AlphaRange range=AlphaRange.parse(rangeEntry.itemAt(0));
		url.setDataFragment(true);
		url.setRange(range);
		
		// mark
		URLEntry markEntry=uquery.getEntryFor("mark");
		// mark is optional once a range is present; without it the fragment stays unmarked.
		if (markEntry==null) return url;
		if (markEntry.size()!=1) throw new QueryFormatException(query);
		float mark=Float.parseFloat(markEntry.itemAt(0));
		url.setMark(mark);
		url.setMarkedDataFragment(true);
		
		return url;
	}

}
