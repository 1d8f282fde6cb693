/*
 * Action tied to one channel number that tells the outer ChannelListControl to select that channel
 * as the y axis.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

	class ChannelListSetYAxisAction extends ChannelListControl.ChannelAction {
		private final ChannelListControl e;
		ChannelListSetYAxisAction(ChannelListControl e, int channel) {
			e.super(channel);
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.setYAxisSelected(channelNumber);
		}
	}
