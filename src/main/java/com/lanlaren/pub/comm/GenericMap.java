/*
 * Node whose contents are read and written by key.
 */
package com.lanlaren.pub.comm;

public interface GenericMap extends GenericData {
    Object get(Object key);

    void put(Object key, Object value);
}
