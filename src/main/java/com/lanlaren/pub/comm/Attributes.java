/*
 * Key/value store contract for a node's attributes, backed in NodeData by DefaultAttributes.
 */
package com.lanlaren.pub.comm;

public interface Attributes {
    public Object get(Object key);

    public Object put(Object key, Object v);
}
