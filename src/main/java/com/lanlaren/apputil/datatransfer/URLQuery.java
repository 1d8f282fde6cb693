/*
 * Parses a "key=value&key=value" query into a Hashtable of URLEntry values keyed by trimmed name,
 * and prints it back in the same shape. The URL-based constructors and fromURL take only the text
 * after the first '?', leaving an empty query when there is none.
 */
package com.lanlaren.apputil.datatransfer;

import com.lanlaren.apputil.Str;

import java.util.Enumeration;
import java.util.Hashtable;

public class URLQuery {
    static final boolean debug = false;
    Hashtable entries = new Hashtable();
    public URLQuery(){
    }
    public URLQuery(String str){
	parse(str);
    }
    public URLQuery(URLRepresentation urlrep){
	String str = urlrep.toSingleForm();
	int j = str.indexOf('?');
	if(j == -1) return;
	parse(str.substring(j+1));
    }
    public static URLQuery fromURL(String str){
	int j = str.indexOf('?');
	if(j == -1) return new URLQuery();
	return new URLQuery(str.substring(j+1));
    }
    /**
     * When a pair splits into more than one part, its value is everything after its first '=', so
     * a value may itself contain '='. A pair with a single part stores an empty entry, and a
     * repeated key keeps its last value. Values are neither trimmed nor decoded.
     */
    public void parse(String str){
	String pairs[] = Str.toArray(str, "&");
	for(int i = 0; i < pairs.length; i++){
	    String tmp[] = Str.toArray(pairs[i], "=");
	    String key = tmp[0].trim();
	    switch(tmp.length) {
	    case 1:
		entries.put(key, new URLEntry());
		break;
		// Entry with String value
	    default:
	    {
		int j = pairs[i].indexOf('=');
		String value = pairs[i].substring(j+1);
		entries.put(key, new URLEntry(value));
	    }
		break;
	    }
	}
    }
    public URLEntry getEntryFor(String key){
	return (URLEntry)entries.get(key);
    }
    /**
     * Pair order follows Hashtable enumeration, not input order; an empty query prints as "".
     */
    public String toString(){
	String rv = null;
	for(Enumeration e = entries.keys(); e.hasMoreElements();){
	    Object key = e.nextElement();
	    Object val = entries.get(key);
	    if(rv == null){
		rv = key + "=" + val;
	    }
	    else {
		rv += "&" + key + "=" + val;
	    }
	}
	if(rv == null) rv = "";
	return rv;
    }
}
