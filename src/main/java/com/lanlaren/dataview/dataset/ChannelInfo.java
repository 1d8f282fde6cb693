/*
 * Carries no channel details; toString always returns the text ChannelInfo.
 */
package com.lanlaren.dataview.dataset;

public class ChannelInfo {
	public ChannelInfo(){
	}
	public String toString(){
		return( "ChannelInfo" );
	}
}
