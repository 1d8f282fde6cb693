/*
 * Gives get and set access to a date's year, month and day, and registers DateListener objects for
 * date events.
 */
package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.controlpanel.event.DateListener;

public interface DateControler {
	public int getYear();
	public int getMonth();
	public int getDay();
	public void setYear(int year);
	public void setMonth(int month);
	public void setDay(int day);
	public void addDateListener(DateListener listener);
	public void removeDateListener(DateListener listener);
}
