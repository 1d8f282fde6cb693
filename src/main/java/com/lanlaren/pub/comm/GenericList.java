/*
 * Node whose contents are read and written by integer index.
 */
package com.lanlaren.pub.comm;

public interface GenericList extends GenericData {
    Object get(int i);

    void set(int i, Object v);
}
