/*
 * Reads a text table file and builds a plot model by asking each recognizer in order, the specific
 * layout first and the default factory last, returning the first non-null result.
 */
package com.lanlaren.pleasure.loaders;

import com.lanlaren.apputil.io.table.TextTableFile;
import com.lanlaren.dataview.DefaultPlotModelFactory;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelFactory;

import java.io.IOException;

public class PleasureCSVParser implements PlotModelFactory {
	PlotModelFactory[] recognizers;

	public PleasureCSVParser() {
		recognizers=new PlotModelFactory[] {
			new PCSVRecognizer(),
			new DefaultPlotModelFactory()
			};
	}

	public PlotModel load(String path) throws IOException {
		return create(new TextTableFile(path));
	}

	public PlotModel create(Object objectToRead) {
		for (int i=0;i<recognizers.length;i++) {
			PlotModel plotModel=recognizers[i].create(objectToRead);
			if(plotModel!=null) return plotModel;
		}
		// Unchecked, so a handler that catches only IOException does not stop it.
		throw new IllegalArgumentException("Not recognizable! :"+objectToRead);
	}
}
