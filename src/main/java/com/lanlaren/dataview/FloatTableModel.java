/*
 * Adds float reads of single cells, plus bulk copies of part of a row or column into a caller's
 * array starting at an offset.
 */
package com.lanlaren.dataview;

/**
 * Float 数値に限って意味を持たせる table.
 */
public interface FloatTableModel extends NumberTableModel
{
	public float getFloatValueAt( int row ,int column );

	public void copyFloatRowInto( float[] container ,int offset ,int row ,int column ,int width );

	public void copyFloatColumnInto( float[] container ,int offset ,int column ,int row ,int height );
}
