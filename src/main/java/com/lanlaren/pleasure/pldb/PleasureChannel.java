/*
 * Holds a named, described channel of a pleasure database. getTrendData builds a fresh PTrendData
 * on each call, and getURLRepresentation extends the database URL with ?tag=name. setParent must
 * come first, because both methods use the parent.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.dataview.dataset.ChannelInfo;
import com.lanlaren.dataview.dataset.TrendData;

public class PleasureChannel implements Channel, URLProvider {
	PleasureDatabase	parent;
	String	name;
	String	description;
	/**
	 * Every channel starts with its own default ChannelInfo.
	 */
	ChannelInfo channelInfo = new ChannelInfo();

	public PleasureChannel() {
	}
	public PleasureChannel(String name, String description) {
		this.name = name;
		this.description = description;
	}
	public String getTag() {
		return name;
	}
	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}
	public TrendData getTrendData() {
		return new PTrendData(parent, this);
	}
	public void setParent(PleasureDatabase pldb) {
		parent = pldb;
	}

	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public URLRepresentation getURLRepresentation() {
		URLRepresentation pldbrep = parent.getURLRepresentation();

		// Uses a tag query, while PTrendData addresses the same channel with channel=.
		return new URLRepresentation(pldbrep, "?tag=" + name);
	}

	/**
	 *  @Override Object
	 */
	public String toString() {
		String rs = "PleasureChannel:" + "name=" + name;

		rs += ",";
		rs += "description=" + description;
		return rs;
	}
}
