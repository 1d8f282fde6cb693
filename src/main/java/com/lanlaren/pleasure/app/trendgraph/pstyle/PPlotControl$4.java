/*
 * Action that forwards to the outer PPlotControl's downPressed handler each time it fires.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	class PPlotDownAction extends AbstractAction {
		private final PPlotControl e;
		PPlotDownAction(PPlotControl e) {
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.downPressed();
		}
	}
