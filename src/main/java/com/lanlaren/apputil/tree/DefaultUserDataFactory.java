/*
 * Turns a whitespace-separated list of key=value pairs into a Properties table, which then serves
 * as the user data of a tree node.
 */
package com.lanlaren.apputil.tree;

import com.lanlaren.pub.appl.AbstractFactory;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class DefaultUserDataFactory implements AbstractFactory {

	static String []toArray(String spec, String delim) {
		return toArray(spec,delim,-1);
	}

	static String []toArray(String spec, String delim, int size) {
		StringTokenizer st = 
		new StringTokenizer(spec,delim);
		String []item = 
		new String[st.countTokens()];
		if (size != -1 && item.length!=size) {
			throw new IllegalArgumentException(spec);
		}
	
		for (int i=0; i<item.length; i++) {
			item[i] = st.nextToken();
		}	

		return item;
	}

    /**
     * Create Object from String.
     */
	public Object createObject(String buf) {
		return createObject(buf," \t");
	}

    /**
     * @param buf the buffer of key-value string.
		example:   LONGITUDE=50 LATITUDE=10
     */
    public Object createObject(String buf, String delim) 
	{
		Hashtable o = new java.util.Properties();

		StringTokenizer st = 
		new StringTokenizer(buf,delim);

		while (st.hasMoreElements()) {
			// Each pair must split into exactly two tokens, so "a=" or "a=b=c" throws
			// IllegalArgumentException, while "a==b" gives a and b because adjacent delimiters
			// merge; a repeated key keeps its last value.
			String []item = toArray(st.nextToken().trim(), "=",2);
			o.put(item[0],item[1]);
		}
		return o;
	}
}
