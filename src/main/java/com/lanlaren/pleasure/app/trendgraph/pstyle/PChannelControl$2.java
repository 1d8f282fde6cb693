/*
 * Action tied to one channel number that passes the event's action command to
 * PChannelControl.loadURLAt as the URL text.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

	class PChannelLoadUrlAction extends PChannelControl.ChannelAction {
		private final PChannelControl e;
		PChannelLoadUrlAction(PChannelControl e, int channel) {
			e.super(channel);
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			String cmd = ae.getActionCommand();
			e.loadURLAt(channelNumber, cmd);
		}
	}
