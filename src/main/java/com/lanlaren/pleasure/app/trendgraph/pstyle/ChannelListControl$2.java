/*
 * Action tied to one channel number that asks the outer ChannelListControl's handler to open that
 * channel's dialog.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

	class OpenChannelDialogAction extends ChannelListControl.ChannelAction {
		private final ChannelListControl e;
		OpenChannelDialogAction(ChannelListControl e, int channel) {
			e.super(channel);
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.handler.openChannelDialog(channelNumber);
		}
	}
