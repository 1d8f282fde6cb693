package com.lanlaren.dataview.advanced;

import com.lanlaren.dataview.time.TimeRange;

/**
  parameterization of time based sampling (data slicing).
 */
public class SamplingIntervalModel {

    /**
     * Fields start at the whole time range, 100 samples, an interval of 1 and seconds as the unit.
     */
    public SamplingIntervalModel () {
    }

    public void setTimeRange (TimeRange range) {
	timeRange = range;
    }

    public void recomputeInterval () {
	// duration is divided by 1000, so it is in milliseconds; a count of zero gives an infinite
	// interval, not an exception.
	interval = timeRange.duration/1000.0f / count / timeUnit;
    }

    public void recomputeCount () {
	// A one-hour range with an interval of 1 minute gives 3600 / 60 = 60 samples.
	count = Math.round(timeRange.duration/1000.0f / (interval*timeUnit));
    }

    public void recomputeRaw () {
	// rawInterval is in seconds; it is converted to the current unit before the count is derived
	// from it.
	interval = rawInterval / timeUnit;
	recomputeCount();
    }

    public TimeRange timeRange = TimeRange.maximum;
    public float rawInterval = 1;
    public int count = 100;
    /**
      Interval expressed in time units.
     */
    public float interval = 1;
    /**
      Time unit expressed in seconds.
     */
    public float timeUnit = 1; // second

    /**
      Convenience getter.
     */
    public float getIntervalSec () {
	// Interval converted back to seconds.
	return interval * timeUnit;
    }
}
