/*
 * Recognizes one table layout by its empty marker cells and, on a match, wraps the table's
 * interior as a time-indexed plot model; any other input yields null so another factory can try.
 */
package com.lanlaren.pleasure.loaders;

import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.DefaultPlotModel;
import com.lanlaren.dataview.IndexingFactory;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelFactory;
import com.lanlaren.dataview.filter.MarginedTableFilter;

import java.awt.Insets;

import javax.swing.table.TableModel;

import std.basic.D;

public class PCSVRecognizer implements PlotModelFactory {
	public PCSVRecognizer() {
	}

	public PlotModel create(Object objectToRead) {
		if(objectToRead instanceof TableModel) {
			return createFrom((TableModel)objectToRead);
		} else {
			return null;
		}
	}

	/**
	 * Cells (0,0), (0,1) and column 0 seven rows from the end must all be null; with 107 rows the
	 * last probe is row 100.
	 */
	PlotModel createFrom(TableModel model) {
		Object key0=model.getValueAt(0,0);
		D.b("key0="+key0);
		if(key0!=null) return null;
		Object key1=model.getValueAt(0,1);
		D.b("key1="+key1);
		if(key1!=null) return null;
		Object key2=model.getValueAt(model.getRowCount()-7,0);
		D.b("key2="+key2);
		if(key2!=null) return null;

		// Insets run top 1, left 2, bottom 7, right 1, the bottom 7 matching the row probed seven
		// from the end.
		Insets insets=new Insets(1,2,7,1);
		TableModel filteredModel=new MarginedTableFilter(model,insets);

		DefaultGraphModel gModel=new DefaultGraphModel(filteredModel);

		DefaultPlotModel pModel=new DefaultPlotModel(gModel);
		gModel.setIndexing(IndexingFactory.getTimeIndexing(model,1,1,filteredModel.getRowCount()));

		D.b("PCSVRecognizer: parsed successfully!");

		return pModel;
	}
}
