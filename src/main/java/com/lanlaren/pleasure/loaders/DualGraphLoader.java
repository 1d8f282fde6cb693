/*
 * GraphListLoader variant passing listSize 2 instead of 6, under its own name.
 */
package com.lanlaren.pleasure.loaders;

public class DualGraphLoader extends GraphListLoader {
	public DualGraphLoader() {
		listSize=2;
	}

	public String getName() {
		return "DualGraphLoader";
	}
}
