/*
 * A tree node with a name, a value and an ordered, editable list of children.
 */
package com.lanlaren.apputil.tree;

import java.util.Enumeration;

public interface Node {
	String getName();
	Object getValue();
	int getChildCount();
	boolean isLeaf();
	Node getChildAt(int index);
	Enumeration elements();
	void add(Node n);
	void remove(Node n);
}
