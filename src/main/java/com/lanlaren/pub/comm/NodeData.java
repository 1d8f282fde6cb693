/*
 * Per-node payload: a main value, a secondary value and an attribute store.
 */
package com.lanlaren.pub.comm;

public class NodeData {
    Object mainData;
    Object subData;
    Attributes attributes = new DefaultAttributes();

    public Object getMainData() {
        return mainData;
    }

    public void setMainData(Object o) {
        mainData = o;
    }

    public Object getSubData() {
        return subData;
    }

    public void setSubData(Object o) {
        subData = o;
    }

    /**
     * Returns the live attribute store, so callers' puts change this node's attributes.
     */
    public Attributes getAttirutes() {
        return attributes;
    }

    public String toString() {
        return mainData + " " + subData;
    }
}
