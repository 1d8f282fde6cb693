/*
 * A time-based Indexing that exposes its TimeRange and converts between sample counts and sampling
 * intervals in seconds.
 */
package com.lanlaren.dataview.time;

import com.lanlaren.dataview.Indexing;

public interface TimeIndexing extends Indexing
{
	public TimeRange getTimeRange();
	
	public double samplingIntervalOf(int samplingCount);
	public int samplingCountOf(double samplingInterval);
}
