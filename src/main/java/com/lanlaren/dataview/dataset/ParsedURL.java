/*
 * Holds what a URLParser extracts from a URL. Four flags say what kind of target the URL names: a
 * database, trend data, a data fragment or a marked data fragment. It also holds the database URL,
 * a channel tag, a range and a mark value. It is a plain bean with no checks, and the flags are
 * set independently, so nothing keeps more than one from being true.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.dataview.AlphaRange;

import java.net.URL;

public class ParsedURL {
	boolean	database;
	boolean	trendData;
	boolean	dataFragment;
	boolean	markedDataFragment;

	URL			databaseURL;
	String		channelTag;
	AlphaRange	range;
	/**
	 * Stays 0 until setMark is called.
	 */
	float		mark;

	public boolean isDatabase () {
		return database;
	}

	public void setDatabase (boolean database) {
		this.database = database;
	}

	public boolean isTrendData () {
		return trendData;
	}

	public void setTrendData (boolean trendData) {
		this.trendData = trendData;
	}

	public boolean isDataFragment () {
		return dataFragment;
	}

	public void setDataFragment (boolean dataFragment) {
		this.dataFragment = dataFragment;
	}

	public boolean isMarkedDataFragment () {
		return markedDataFragment;
	}

	public void setMarkedDataFragment (boolean markedDataFragment) {
		this.markedDataFragment = markedDataFragment;
	}

	public URL getDatabaseURL () {
		return databaseURL;
	}

	public void setDatabaseURL (URL databaseURL) {
		this.databaseURL = databaseURL;
	}

	public String getChannelTag () {
		return channelTag;
	}

	public void setChannelTag (String channelTag) {
		this.channelTag = channelTag;
	}

	public AlphaRange getRange () {
		return range;
	}

	public void setRange (AlphaRange range) {
		this.range = range;
	}

	public float getMark () {
		return mark;
	}

	public void setMark (float mark) {
		this.mark = mark;
	}
}
