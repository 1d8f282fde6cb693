/*
 * Extracts the part of a URL before any '?' query, so "file:/a/b?x=1" gives name "file:/a/b"; a
 * URL without '?' is kept whole.
 */
package com.lanlaren.apputil.datatransfer;

public class ParsedResource {
    String name;
    public ParsedResource(){
    }
    public ParsedResource(URLRepresentation urlrep){
	String url = urlrep.toSingleForm();
	name = fromURL(url);
    }
    public String toString(){
	return name;
    }
    public static String fromURL(String str){
	String rv = str;
	int q = rv.indexOf('?');
	if(q == -1){
	    // Set it to whole name
	}
	else {
	    rv = rv.substring(0, q);
	}
	return rv;
    }
}
