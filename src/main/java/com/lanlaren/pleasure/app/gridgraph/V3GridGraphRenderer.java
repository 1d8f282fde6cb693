package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.dataview.PlotModel;

/**
 * The class to render a PlotModel into a V3 shape. <br>
 */

public class V3GridGraphRenderer extends VGridGraphRenderer {
	
	int number;

	/**
	 * n picks the third: 0 first, 1 second, anything else last.
	 */
	public V3GridGraphRenderer(int n) {
		this.number = n;
	}

	public void setModel(PlotModel p) {
		super.setModel(p);

		if (p != null) {
			// each of the three renderers shows one third of the columns
			int ccount = p.getPlottableColumnCount();
			// Rounds up to a multiple of three before dividing, so 7 columns give 9/3 = 3 per
			// renderer and the last renderer shows only one.
			int count = ccount + 2;
			count = (count / 3) * 3;
			count = count / 3;
			if (number == 0) {
				setChannelOffset(0);
				setChannelCount(count);
			} else if (number == 1) {
				setChannelOffset(count);
				setChannelCount(count);
			} else {
				setChannelOffset(count * 2);
				setChannelCount(count);
			}

		}
	}

}
