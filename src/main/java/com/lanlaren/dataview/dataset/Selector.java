/*
 * Tests whether a channel should be included in a search.
 */
package com.lanlaren.dataview.dataset;

public interface Selector {
	public boolean accept (Channel channel);
}
