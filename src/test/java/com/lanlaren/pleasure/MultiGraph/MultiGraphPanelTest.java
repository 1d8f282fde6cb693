package com.lanlaren.pleasure.MultiGraph;

import static org.junit.Assert.assertTrue;

import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.table.TextTableFile;
import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.DefaultPlotModel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;

import org.junit.Test;

/**
 * The MultiGraph button's panel: a plot model that comes in reaches both of its views.
 */
public class MultiGraphPanelTest {
	@Test
	public void plotModelInputReachesTheDataAndInfoViews() throws Exception {
		final List<TableModelListener> added = new ArrayList<TableModelListener>();
		DefaultPlotModel model = new DefaultPlotModel(new DefaultGraphModel(new TextTableFile(3, 2))) {
			public void addTableModelListener(TableModelListener l) {
				added.add(l);
				super.addTableModelListener(l);
			}
		};
		MultiGraphPanel panel = new MultiGraphPanel();
		panel.setInputObject(new DataFlow(panel, model));
		assertTrue(added.contains(panel.infoView));
		// the scrollable data view hands the model to its plot body
		boolean inDataView = false;
		for (TableModelListener l : added)
			inDataView |= l instanceof Component && SwingUtilities.isDescendingFrom((Component)l, panel.dataView);
		assertTrue(inDataView);
	}
}
