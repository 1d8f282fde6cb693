/*
 * Action that forwards to the outer PPlotControl's leftPressed handler each time it fires.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	class PPlotLeftAction extends AbstractAction {
		private final PPlotControl e;
		PPlotLeftAction(PPlotControl e) {
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.leftPressed();
		}
	}
