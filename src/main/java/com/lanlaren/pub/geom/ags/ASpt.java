/*
 * Node and element data with its own elm array, without AMus's fixed vertex counts.
 */
package com.lanlaren.pub.geom.ags;

public class ASpt extends ANdelm {
	public int[] elm;

}
