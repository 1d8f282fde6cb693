/*
 * Master action that tells the outer PChannelMasterControl to open the adjustment dialog with
 * channel -1.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	class MasterOpenDialogAction extends AbstractAction {
		private final PChannelMasterControl e;
		MasterOpenDialogAction(PChannelMasterControl e) {
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.openChannelDialog(-1);
		}
	}
