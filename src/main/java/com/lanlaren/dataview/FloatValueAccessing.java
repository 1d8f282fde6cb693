/*
 * Adds a float read, addressed by a duplexIndex, to ValueAccessing.
 */
package com.lanlaren.dataview;

public interface FloatValueAccessing extends ValueAccessing
{
	public float getFloatValueAt( int duplexIndex );
}
