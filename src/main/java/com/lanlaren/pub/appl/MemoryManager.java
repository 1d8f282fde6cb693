package com.lanlaren.pub.appl;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Hands out work arrays and takes them back: a freed array is kept and given again to the next
 * request of the same type and length. Objects can also be kept under a name (store/retrieve).
 */
public class MemoryManager {
    static MemoryManager defaultManager;

    /** freed arrays: "type:length" to Vector of arrays */
    Hashtable freed = new Hashtable();
    /** named objects */
    Hashtable stored = new Hashtable();

    public static synchronized MemoryManager getDefault() {
        if (defaultManager == null) {
            defaultManager = new MemoryManager();
        }
        return defaultManager;
    }

    static String toKey(Class type, int length) {
        return type.getName() + ":" + length;
    }

    synchronized Object reuse(Class type, int length) {
        Vector v = (Vector) freed.get(toKey(type, length));
        if (v == null || v.isEmpty()) {
            return null;
        }
        Object buf = v.lastElement();
        v.removeElementAt(v.size() - 1);
        return buf;
    }

    public byte[] allocByte(int n) {
        byte[] buf = (byte[]) reuse(byte[].class, n);
        return (buf != null) ? buf : new byte[n];
    }

    public boolean[] allocBoolean(int n) {
        boolean[] buf = (boolean[]) reuse(boolean[].class, n);
        return (buf != null) ? buf : new boolean[n];
    }

    public int[] allocInt(int n) {
        int[] buf = (int[]) reuse(int[].class, n);
        return (buf != null) ? buf : new int[n];
    }

    public float[] allocFloat(int n) {
        float[] buf = (float[]) reuse(float[].class, n);
        return (buf != null) ? buf : new float[n];
    }

    public double[] allocDouble(int n) {
        double[] buf = (double[]) reuse(double[].class, n);
        return (buf != null) ? buf : new double[n];
    }

    /**
     * Like allocFloat, but every element is zero.
     */
    public float[] callocFloat(int n) {
        float[] buf = allocFloat(n);
        java.util.Arrays.fill(buf, 0f);
        return buf;
    }

    /**
     * Gives an array back; null and non-arrays are ignored.
     */
    public synchronized void free(Object buf) {
        if (buf == null || !buf.getClass().isArray()) {
            return;
        }
        String key = toKey(buf.getClass(), java.lang.reflect.Array.getLength(buf));
        Vector v = (Vector) freed.get(key);
        if (v == null) {
            v = new Vector();
            freed.put(key, v);
        }
        for (int i = 0; i < v.size(); i++) {
            if (v.elementAt(i) == buf) {
                return;
            }
        }
        v.addElement(buf);
    }

    /**
     * Keeps an object under a name until it is retrieved.
     */
    public synchronized void store(String key, Object obj) {
        stored.put(key, obj);
    }

    /**
     * Takes out the object kept under the name, or null.
     */
    public synchronized Object retrieve(String key) {
        return stored.remove(key);
    }
}
