/*
 * Action that forwards to the outer PPlotControl's upPressed handler each time it fires.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	class PPlotUpAction extends AbstractAction {
		private final PPlotControl e;
		PPlotUpAction(PPlotControl e) {
			this.e = e;
		}
		public void actionPerformed(ActionEvent ae) {
			e.upPressed();
		}
	}
