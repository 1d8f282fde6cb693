/*
 * Master action that sets the y-axis column of the control's current data model to -1.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	class MasterClearYAxisAction extends AbstractAction {
		private final PChannelMasterControl e;
		MasterClearYAxisAction(PChannelMasterControl e) {
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.dataModel.setYAxisColumn( -1 );
		}
	}
