/*
 * Keeps one shared Hashtable that maps URL strings to opened Database objects. The URL overloads
 * convert with toString, so a URL and its string form share one entry. Hashtable rejects a null
 * key or value with NullPointerException.
 */
package com.lanlaren.dataview.dataset;

import java.net.URL;
import java.util.Hashtable;

public class DatabaseCache
{
    static Hashtable hash = new Hashtable();

    public static Database retrieve(URL url)
    {
        return retrieve(url.toString());
    }

    public static Database retrieve(String url)
    {
        return (Database) hash.get(url);
    }

    public static void register(URL url, Database database)
    {
        register(url.toString(), database);
    }

    public static void register(String url, Database database)
    {
        hash.put(url, database);
    }
}
