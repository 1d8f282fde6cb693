/*
 * A mutable span of epoch milliseconds, stored as a start and a duration, with fractional clipping
 * and its inverse. getClip maps a fraction range to a sub-span, and getClipperFor maps a sub-span
 * back to fractions. The fields are public and unify changes them in place.
 */
package com.lanlaren.dataview.time;

import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.AlphaRange;

import java.util.Date;

public class TimeRange
{
	public long start, duration;
	
	public static final TimeRange maximum= new TimeRange(
		new Time(1980,1,1,0,0), new Time(2010,1,1,0,0)
		);

	public TimeRange()
	{
		// The no-argument constructor copies the span of the maximum constant.
		start= maximum.start;
		duration= maximum.duration;
	}
	public TimeRange(long start,long duration)
	{
		this.start= start; this.duration= duration;
	}
	public TimeRange(Date time0,Date time1)
	{
		this.start= time0.getTime();
		this.duration= time1.getTime()-time0.getTime();
	}
	public TimeRange(Time time0,Time time1)
	{
		this.start= time0.getTime();
		this.duration= time1.getTime()-time0.getTime();
	}
	public TimeRange(TimeRange timeRange)
	{
		this.start= timeRange.start;
		this.duration= timeRange.duration;
	}
	
	public TimeRange getClip(AlphaRange alphaRange)
	{
		return getClip(alphaRange.alpha,alphaRange.width);
	}
	
	public TimeRange getClip(double alpha, double width)
	{
		// Example: start 1000, duration 1000, alpha 0.25 and width 0.5 give start 1250 and
		// duration 500.
		return new TimeRange(start+Math.round(duration*alpha),
			Math.round(duration*width));
	}
		
	public AlphaRange getClipperFor(TimeRange timeRange)
	{
		// Inverse of getClip: with this span at start 1000 and duration 1000, a span at 1250
		// lasting 500 gives alpha 0.25 and width 0.5. With a zero duration, the double division
		// yields Infinity or NaN instead of throwing.
		return new AlphaRange( (timeRange.start-start)/(double)(duration),
			timeRange.duration/(double)(duration) ); 
	}

	public AlphaRange getClipperFor(long start,long duration)
	{
		return new AlphaRange( (start-this.start)/(double)(this.duration),
			duration/(double)(this.duration) ); 
	}
	
	
	public void unify(TimeRange timeRange)
	{
		// The end is computed before start is overwritten, because it must use both original
		// starts.
		long end= Math.max(start+duration,timeRange.start+timeRange.duration);
		start= Math.min(start,timeRange.start);
		duration= end-start;
	}
	
	////////////////////////////////////////////////////////////
	
	public double samplingIntervalOf(int samplingCount)
	{
		// Duration is in milliseconds, so dividing by 1000 gives seconds: 60000 ms over 30 samples
		// is 2.0 seconds per sample.
		return duration/1000./samplingCount;
	}
	public int samplingCountOf(double samplingInterval)
	{
		// Rounds to the nearest count: 60000 ms at 2.5 seconds per sample gives 24.
		return (int)Math.round(duration/1000./samplingInterval);
	}
	////////////////////////////////////////////////////////////
	
	public long getTimeAt(double alpha) { return (long)(start+ Math.round(duration*alpha)); }
	/**
	 * Inverse of getTimeAt; times outside the span give fractions below 0 or above 1.
	 */
	public double getAlphaOf(long time) { return (double)(time-start)/(double)(duration); }
	
	public Date getStartDate() { return new Date(start); }
	public Date getEndDate() { return new Date(start+duration); }
	
	
	////////////////////////////////////////////////////////////
	
	public boolean equals(Object obj)
	{
		if(obj==this) return true;
		if(!(obj instanceof TimeRange)) return false;
		TimeRange t= (TimeRange)obj;
		// Compares only start and duration.
		return (start==t.start)&&(duration==t.duration);
	}
	
	public String toString()
	{
		return (new StringBuffer()).append(new Date(start)).append(" / ").append(new Date(start+duration)).toString();
	}
};
