/*
 * Action tied to one channel number that tells the outer PChannelControl to load new trend data
 * into it.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

	class PChannelLoadTrendAction
			extends PChannelControl.ChannelAction {
		private final PChannelControl e;
		PChannelLoadTrendAction(PChannelControl e, int channel) {
			e.super(channel);
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.loadNewTrendData(channelNumber);
		}
	}
