/*
 * Action tied to one channel number that asks the outer ChannelListControl's handler to delete
 * that channel.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

	class ChannelListDeleteAction extends ChannelListControl.ChannelAction {
		private final ChannelListControl e;
		ChannelListDeleteAction(ChannelListControl e, int channel) {
			e.super(channel);
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.handler.deleteChannel(channelNumber);
		}
	}
