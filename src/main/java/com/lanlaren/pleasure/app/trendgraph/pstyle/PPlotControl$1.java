/*
 * Action that forwards to the outer PPlotControl's rightPressed handler each time it fires.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	class PPlotRightAction extends AbstractAction {
		private final PPlotControl e;
		PPlotRightAction(PPlotControl e) {
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.rightPressed();
		}
	}
