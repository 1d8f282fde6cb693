/*
 * Base for tree nodes: each node holds a NodeData payload and a GRL string. It inherits traversal
 * and a printable tree dump built on GenericTraverser.
 */
package com.lanlaren.pub.comm;

import java.util.Enumeration;

public abstract class BaseGenericData implements GenericData {
    protected NodeData nodeData = new NodeData();
    protected String GRL;

    public NodeData getNodeData() {
        return nodeData;
    }

    public void setNodeData(NodeData nd) {
        nodeData = nd;
    }

    /**
     * Builds a new traverser on each call, so the enumeration is a snapshot of the tree as it
     * stood when traverse was called.
     */
    public Enumeration traverse() {
        GenericTraverser tra = new GenericTraverser(this);
        return tra.getEnumeration();
    }

    public String getGRL() {
        return GRL;
    }

    public void setGRL(String s) {
        GRL = s;
    }

    /**
     * Writes one line per node in traversal order, with GRL, main data and sub data separated by
     * tabs; null fields print as "null".
     */
    public String getTreeString() {
        String s = "";
        Enumeration elems = traverse();
        while (elems.hasMoreElements()) {
            GenericData gd = (GenericData) elems.nextElement();
            s += gd.getGRL() + "\t"
                    + gd.getNodeData().getMainData() + "\t"
                    + gd.getNodeData().getSubData() + "\n";
        }
        return s;
    }

    public String toString() {
        return GRL + " " + this.getClass();
    }
}
