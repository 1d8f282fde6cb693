/*
 * Gives access to the top node of a tree.
 */
package com.lanlaren.apputil.tree;

public interface Tree {
	Node getRoot();
}
