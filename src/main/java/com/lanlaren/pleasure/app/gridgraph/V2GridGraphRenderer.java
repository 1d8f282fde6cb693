/*
 * Vertical grid renderer for one pane of a two-pane view: number 0 takes the first half of the
 * plottable columns, rounded up, and any other value the rest, recomputed on each setModel.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.dataview.PlotModel;

public class V2GridGraphRenderer extends VGridGraphRenderer {

	int number;

	public V2GridGraphRenderer(int number) {
		this.number = number;
	}

	public void setModel(PlotModel model) {

		super.setModel(model);

		if (model != null) {
			int count2nd = (model.getPlottableColumnCount() + 1) / 2;

			if (number == 0) {
				setChannelOffset(0);
				setChannelCount(count2nd);
			} else {
				setChannelOffset(count2nd);
				setChannelCount(count2nd);
			}

		}
	}

}
