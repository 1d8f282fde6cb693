/*
 * Formats time ranges and instants as labels, choosing detail from a duration.
 */
package com.lanlaren.dataview.time;

public abstract class StringMaker {
	public abstract String getShortDurationString(TimeRange str);
	public abstract String getDateTimeString(long millis, long duration);
	public abstract String getDateTimeString(long millis);
}
