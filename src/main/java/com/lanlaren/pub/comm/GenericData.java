/*
 * Tree-node contract: a NodeData payload, a GRL string and a traversal that lists the node and its
 * descendants.
 */
package com.lanlaren.pub.comm;

import java.util.Enumeration;

public interface GenericData {
    NodeData getNodeData();

    void setNodeData(NodeData nd);

    Enumeration traverse();

    String getGRL();

    String getTreeString();
}
