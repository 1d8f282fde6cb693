/*
 * Holds the value of one query parameter as a string array. Since delimiter is null, parse always
 * stores the whole value as a single item, so "1,2" yields one item "1,2". The typed accessors
 * convert that item, throwing NumberFormatException when it does not parse.
 */
package com.lanlaren.apputil.datatransfer;

import com.lanlaren.apputil.Str;

public class URLEntry {
    static final String delimiter = null;
    String[] items;
    /**
     * An entry built this way has no items, so size() returns 0.
     */
    public URLEntry(){
    }
    public URLEntry(String str){
	parse(str);
    }
    public void parse(String value){
	if(delimiter == null){
	    items = new String[]{value};
	}
	else {
	    items = Str.toArray(value, delimiter);
	}
    }
    public int size(){
	return items == null ? 0 : items.length;
    }
    public String itemAt(int loc){
	return items[loc];
    }
    public double doubleAt(int loc){
	return new Double(items[loc]).doubleValue();
    }
    public float floatAt(int loc){
	return new Float(items[loc]).floatValue();
    }
    public int intAt(int loc){
	return new Integer(items[loc]).intValue();
    }
    public long longAt(int loc){
	return new Long(items[loc]).longValue();
    }
    /**
     * Joins items with commas; with a single item it returns that item unchanged.
     */
    public String toString(){
	String buff=null;
	for(int i=0; i < items.length; i++){
	    if(buff==null)buff = items[i];
	    else buff += "," + items[i];
	}
	return buff;
    }
}
