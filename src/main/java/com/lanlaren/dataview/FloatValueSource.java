/*
 * Adds float reads by duplexIndex, plus copies into a float array, either whole or from a given
 * position and column span.
 */
package com.lanlaren.dataview;

public interface FloatValueSource extends ValueSource
{
	public float getFloatValueAt( int duplexIndex );

	public void copyInto( float[] container );

	public void copyInto( float[] container ,int position ,int offsetColumn ,int widthColumn );
}
