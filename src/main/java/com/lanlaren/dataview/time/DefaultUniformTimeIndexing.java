/*
 * Indexes positions along a single TimeRange, delegating clipping, unifying and sampling
 * arithmetic to it and turning positions into labels through a StringMaker shared by every
 * instance. The range passed to the constructor is kept by reference, and unify changes it in
 * place.
 */
package com.lanlaren.dataview.time;

import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Indexing;

public class DefaultUniformTimeIndexing implements UniformTimeIndexing {
	TimeRange timeRange;
	static StringMaker stringMaker = new DefaultStringMaker();
	
	/**
	 * Leaves timeRange null; create fills it in right after.
	 */
	protected DefaultUniformTimeIndexing(){
	}

	public DefaultUniformTimeIndexing(long ref_millis, long duration){
		timeRange = new TimeRange(ref_millis, duration);
	}	

	public DefaultUniformTimeIndexing(TimeRange range){
		timeRange = range;
	}	

	public Indexing create(){
		DefaultUniformTimeIndexing ret = new DefaultUniformTimeIndexing();
		// Builds a new TimeRange from this one so the copy does not share this instance's range
		// object.
		ret.timeRange = new TimeRange(timeRange);
		return ret;
	}
	
	public Indexing getClip(AlphaRange range){
		return new DefaultUniformTimeIndexing(timeRange.getClip(range));
	}
	
	public AlphaRange getClipperFor(Indexing other){
		// Clipping works between two time ranges, so any other kind of indexing throws
		// IllegalArgumentException naming its class.
		if(!(other instanceof TimeIndexing))
			throw new IllegalArgumentException(other.getClass().getName());
		TimeRange range = ((TimeIndexing)other).getTimeRange();
		return timeRange.getClipperFor(range);
	}
	
	public void unify(Indexing other){
		if(!(other instanceof TimeIndexing))
			throw new IllegalArgumentException(other.getClass().getName());
		timeRange.unify(((TimeIndexing)other).getTimeRange());
	}
	
	public double samplingIntervalOf(int cardinarity){
		return timeRange.samplingIntervalOf(cardinarity);	
	}
	public int samplingCountOf(double samplingInterval){
		return timeRange.samplingCountOf(samplingInterval);	
	}
	
	public boolean equals(Object other){
		if(other == this) return true;
		if(!(other instanceof DefaultUniformTimeIndexing)) return false;
		return ((DefaultUniformTimeIndexing)other).timeRange.equals(timeRange);
	}

// --------------------------- interface TimeIndexing ------------------------
	
	public TimeRange getTimeRange(){
		return timeRange;
	}
	
	long getTimeAt(double pos){
		return timeRange.getTimeAt(pos);
	}
	
// --------------------------- interface Indexing ---------------------
	
	public String getStringAt(double pos, double ratio){
		long millis = timeRange.getTimeAt(pos);
		// The label format is picked from the span scaled by ratio: for a one-day range and ratio
		// 0.5, 43200000 ms is under a day, so DefaultStringMaker gives the short string.
		long duration = Math.round(timeRange.duration*ratio);
		return stringMaker.getDateTimeString(millis, duration);
	}
	
	public String getRangeStringFor(double start, double end){
		TimeRange sub = timeRange.getClip(start, end);
		return stringMaker.getShortDurationString(sub);
	}


// --------------------------- end interface Indexing ---------------------

	public String toString(){
		return "DefaultUniformTimeIndexing:range=" + timeRange;
	}
}
