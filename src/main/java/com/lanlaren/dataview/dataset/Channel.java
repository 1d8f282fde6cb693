package com.lanlaren.dataview.dataset;

/**
 * The interface defining the minimum features of a 
 * channel.
 */
public interface Channel
{
	public String getName();
	public String getDescription();
	public ChannelInfo getChannelInfo();
	public TrendData getTrendData();
}
