/*
 * Formats unit-range positions as percentages, with more decimal places as the tick interval gets
 * smaller. As an Indexing it never clips or changes: create and getClip return itself, and unify
 * does nothing.
 */
package com.lanlaren.dataview;

/**
 *  com.lanlaren.dataview.DefaultIndexing.java
 */
public class DefaultIndexing implements Indexing
{
	public String getStringAt( double position ,double interval )
	{
		if ( interval > 0.5 )
		{
			// With interval 1, position 0.25 gives 25%. With interval 0.1 it takes the next
			// branch: 0.25 × 1000 rounds to 250, and 250 / 10 gives 25.0%.
			int n = (int) Math.round(position * 100.0);
			return "" + n + "%";
		}

		else if ( interval > 0.05 )
		{
			float d = (int) Math.round(position * 1000.0) / 10.0f;
			return "" + d + "%";
		}

		else if ( interval > 0.005 )
		{
			float d = (int) Math.round(position * 10000.0) / 100.0f;
			return "" + d + "%";
		}

		else
		{
			return "" + position + "%";
		}
	}

	public String getRangeStringFor( double min ,double max )
	{
		// max serves as both position and interval, so a max of 1.0 reads 100%.
		return getStringAt(max ,max);
	}

	public Indexing create()
	{
		return this;
	}

	public Indexing getClip( AlphaRange indexRange )
	{
		return this;
	}

	public AlphaRange getClipperFor( Indexing indexing )
	{
		return AlphaRange.unit;
	}

	public void unify( Indexing indexing ) {}
}
