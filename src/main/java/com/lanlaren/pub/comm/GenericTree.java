/*
 * Node with ordered children; GenericTraverser walks it with size and get.
 */
package com.lanlaren.pub.comm;

public interface GenericTree extends GenericData {
    int size();

    void add(GenericData gd);

    GenericData get(int i);
}
