/*
 * Action tied to one channel number that tells the outer PChannelControl to open that channel's
 * dialog.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

	class PChannelOpenDialogAction extends PChannelControl.ChannelAction {
		private final PChannelControl e;
		PChannelOpenDialogAction(PChannelControl e, int channel) {
			e.super(channel);
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.openChannelDialog(channelNumber);
		}
	}
