/*
 * Action tied to one channel number that tells the outer ChannelListControl to load new trend data
 * into it.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

	class ChannelListLoadTrendAction
			extends ChannelListControl.ChannelAction {
		private final ChannelListControl e;
		ChannelListLoadTrendAction(ChannelListControl e, int channel) {
			e.super(channel);
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.loadNewTrendData(channelNumber);
		}
	}
