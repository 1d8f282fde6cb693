/*
 * Decides from a channel's name whether that channel passes; each implementation supplies the
 * test.
 */
package com.lanlaren.dataview.dataset;

public interface NameFilter {
	public abstract boolean accept (String channelName);
}
