/*
 * Accepts exactly one channel tag, compared case-sensitively; a null tag passed to accept throws
 * NullPointerException.
 */
package com.lanlaren.dataview.dataset;

public class SingleNameFilter implements NameFilter {
	String target;

	public	SingleNameFilter (String tag) {
		this.target = tag;
	}

	public boolean accept (String channelTag) {
		return channelTag.equals (target);
	}
}
