/*
 * A Hashtable with typed getters and setters that box primitives into wrapper objects under a key
 * and unbox them on read. When the key is absent, the getters return the caller's default. Each
 * convenience constructor creates a table with one entry. The static to* helpers unbox a raw value
 * that was fetched some other way.
 */
package com.lanlaren.pub.appl;

import java.util.Hashtable;

/**
 * 扱いの難しいプリミティブ型を注釈付で安全に扱う為の拡張Map関数
 */

public class AttributeData extends Hashtable {

    public AttributeData() {
    }

    public AttributeData(String name, long data) {
        setLong(name, data);
    }

    public AttributeData(String name, int data) {
        setInt(name, data);
    }

    public AttributeData(String name, float data) {
        setFloat(name, data);
    }

    public AttributeData(String name, boolean data) {
        setBoolean(name, data);
    }

    /**
     * Only an absent key yields defval, because Hashtable rejects null values and so a stored
     * entry is never null.
     */
    public String getString(Object key, String defval) {
        Object o = get(key);
        if (o == null) {
            return defval;
        }
        return (String) o;
    }

    /**
     * A value stored with a different type, for example a Long read through getInt, throws
     * ClassCastException instead of being converted.
     */
    public int getInt(Object key, int defval) {
        Object o = get(key);
        if (o == null) {
            return defval;
        }
        return ((Integer)o).intValue();
    }

    public long getLong(Object key, long defval) {
        Object o = get(key);
        if (o == null) {
            return defval;
        }
        return ((Long)o).longValue();
    }

    public float getFloat(Object key, float defval) {
        Object o = get(key);
        if (o == null) {
            return defval;
        }
        return ((Float)o).floatValue();
    }

    public boolean getBoolean(Object key, boolean defval) {
        Object o = get(key);
        if (o == null) {
            return defval;
        }
        return ((Boolean)o).booleanValue();
    }

    public void setString(Object key, String val) {
        put(key, val);
    }

    /**
     * The wrapper type is fixed by the setter, so the value must be read back with the matching
     * getter.
     */
    public void setInt(Object key, int val) {
        put(key, new Integer(val));
    }

    public void setLong(Object key, long val) {
        put(key, new Long(val));
    }

    public void setFloat(Object key, float val) {
        put(key, new Float(val));
    }

    public void setBoolean(Object key, boolean val) {
        put(key, new Boolean(val));
    }

    public static String toString(Object obj) {
        return (String) obj;
    }

    /**
     * These casts are unchecked: null causes a NullPointerException, and a different wrapper type
     * causes a ClassCastException.
     */
    public static int toInt(Object obj) {
        return ((Integer) obj).intValue();
    }

    public static long toLong(Object obj) {
        return ((Long) obj).longValue();
    }

    public static float toFloat(Object obj) {
        return ((Float) obj).floatValue();
    }

    public static boolean toBoolean(Object obj) {
        return ((Boolean) obj).booleanValue();
    }

}
