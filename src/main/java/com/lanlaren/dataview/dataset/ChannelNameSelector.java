/*
 * Chain selector that accepts a channel when its name passes a NameFilter; the String constructor
 * wraps a single name in a SingleNameFilter.
 */
package com.lanlaren.dataview.dataset;

/**
 * The channel filtering by channel name.
 */
public class ChannelNameSelector extends ChannelSelector {

	NameFilter nameFilter;

	public ChannelNameSelector( String name ){
		nameFilter = new SingleNameFilter( name );
	}

	public ChannelNameSelector( NameFilter nameFilter ) {
		this.nameFilter = nameFilter;
	}

	protected boolean doAccept( Channel ch ) {
		String name = ch.getName();
		return( nameFilter.accept( name ));
	}
}
