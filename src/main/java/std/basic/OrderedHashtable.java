/*
 * Keeps a Hashtable together with a parallel list of keys, so entries can be read back in
 * insertion order. put appends a key only when get finds no value for it. remove and clear drop
 * keys from both structures. keys, elements, elementAt, keyAt and the copy methods walk the key
 * list rather than the hash buckets, and insertAt places a new key at a chosen position.
 */
package std.basic;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A Hashtable extension that stores keys in a keyBuffer,
 * so that the insertion order of the keys is kept.
 */

public class OrderedHashtable extends Hashtable {
    /**
     * Holds each key once, in the order it was first put or inserted; the values live in the
     * inherited table.
     */
    Vector keyBuffer = new Vector();

    public OrderedHashtable() {}

    public OrderedHashtable(Hashtable ht) {
        // Follows the source table's key enumeration, so the resulting order is whatever that
        // enumeration yields.
        merge(ht);
    }

    /**
     * semantics: identical to put
     */
    public void add(Object key, Object obj) { put(key, obj); }

    public void clear() {
       super.clear();
       // The key list is emptied as well, so later puts start a fresh order.
       keyBuffer.removeAllElements();
    }

    /**
     * Parameter: array must match the dimensionality of
     * the NamedValues Hashtable
     */
    public void copyDataInto(Object[] data) {
        // data needs at least size() slots; values are written in key order starting at slot 0.
        for (int i=0; i< keyBuffer.size();i++) {
            data[i] = get(keyBuffer.elementAt(i));
        }
    }

	/**
	* copies the keys into the given array
	*/
    public void copyKeyInto(Object[] key) {
        keyBuffer.copyInto(key);
    }

    /**
     * search the i element
     * @return Object stored
     */
    public Object elementAt(int index) {
            return get(keyBuffer.elementAt(index));
    }

    public Enumeration elements() {
        // Builds a snapshot of the values in key order; later changes to the table do not affect
        // the returned enumeration.
        Vector v = new Vector();
        for (int i=0; i< keyBuffer.size(); i++) {
            v.addElement(get(keyBuffer.elementAt(i)));
        }
        return v.elements();
    }
	
    public Vector getDataBuffer() {
        Vector v = new Vector();
        for (int i=0; i< keyBuffer.size(); i++) {
            v.addElement(get(keyBuffer.elementAt(i)));
        }
        return v;
    }

    public Hashtable getHashtable() { return this; }

    public Vector getKeyBuffer() { return keyBuffer; }
    private String[] getKeyList() {
        String[] ret = new String[keyBuffer.size()];
        keyBuffer.copyInto(ret);
        return ret;
    }

    public int indexOf(Object key) {
        return keyBuffer.indexOf(key);
    }

    public void insertAt(Object id, Object data, int atIndex) {
        // Rejects a key that already has a value, and any index past the end; an index equal to
        // size() appends.
        if (get(id) != null) throw new RuntimeException("key " + id + " already exists!");
        if (atIndex > keyBuffer.size()) throw new RuntimeException("Cannot set data at " + atIndex + " !");

        // With keys [a, b], insertAt(c, x, 1) gives [a, c, b], while insertAt(c, x, 2) gives [a,
        // b, c].
        if (atIndex == keyBuffer.size()) {
            // add at the end
            keyBuffer.addElement(id);
            super.put(id, data);
        } else {
            keyBuffer.insertElementAt(id, atIndex);
            super.put(id, data);
        }
    }

    /**
     * search the i element
     * @return object
     */
    public Object keyAt(int index) {
            return keyBuffer.elementAt(index);
    }

    /**
     * Callers that iterate keys through the Hashtable interface see insertion order instead of
     * hash order.
     */
    public Enumeration keys() { return keyBuffer.elements(); }

    public void merge(Hashtable ht) {
        Enumeration e = ht.keys();
        while(e.hasMoreElements()) {
            Object key = e.nextElement();
            put(key, ht.get(key));
           }
    }

    /**
     * Copies entries in the source's key order; keys already present keep their position but take
     * the new value.
     */
    public void merge(OrderedHashtable ht) {
        int len = ht.size();
        for (int i = 0; i<len; i++) {
            Object key = ht.keyAt(i);
            put(key, ht.get(key));
           }
    }

    public Object put(Object key, Object obj) {
        // Hashtable cannot hold null values, so a null from get means the key is new. Overwriting
        // an existing key leaves its position unchanged.
        if (get(key) == null) {
            // append new:
            keyBuffer.addElement(key);
            return super.put(key, obj);
        }
        return super.put(key, obj);
    }

    public Object remove(Object key) {
        keyBuffer.removeElement(key);
        return super.remove(key);
    }

    /**
     * semantics: identical to put
     */
    public Object replace(Object key, Object obj) { return put(key, obj); }

    public String toString() {
       // Lists only the keys, not the values.
       return Str.concat(getKeyList());
    }
}
