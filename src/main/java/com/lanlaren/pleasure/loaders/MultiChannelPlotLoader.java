/*
 * PlotLoader that differs only in the name it reports.
 */
package com.lanlaren.pleasure.loaders;

public class MultiChannelPlotLoader extends PlotLoader {
	public MultiChannelPlotLoader() {
	}

	public String getName() {
		return "MultiChannelPlotLoader";
	}
}
