/*
 * Keeps a named node with an optional value and an ordered, growable list of child nodes. A node
 * is a leaf exactly when it has no children, and toString gives the name, so a tree display shows
 * the name.
 */
package com.lanlaren.apputil.tree;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named node that holds a value and its child nodes in order.
 */
public class DefaultNode implements Node {
	String name;
	Object value;
	/**
	 * Children in insertion order; remove drops only the first equal entry.
	 */
	Vector children = new Vector();

	public DefaultNode(String name) {
		this(name, null);
	}

	public DefaultNode(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public int getChildCount() {
		return children.size();
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public Node getChildAt(int index) {
		return (Node)children.elementAt(index);
	}

	public Enumeration elements() {
		return children.elements();
	}

	public void add(Node n) {
		children.addElement(n);
	}

	public void remove(Node n) {
		children.removeElement(n);
	}

	public String toString() {
		return name;
	}
}
