/*
 * An interface for an animation clock held as a long, with TimeListener registration.
 */
package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.controlpanel.event.TimeListener;

/**
 * Controls time for an animation process.
 */
public interface TimeControler {
	public long getTime();
	public void setTime(long time);
	public void addTimeListener(TimeListener tl);
	public void removeTimeListener(TimeListener tl);
}
