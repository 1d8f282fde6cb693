/*
 * Data flow unit that takes a plot model flow and passes the same DataFlow on to a switch panel of
 * grid views. setupPages wires two joints: one from this panel into the switch panel, and one from
 * the switch panel to a new view from each plugin in the grid view group. Input and output types
 * are both PlotModel, resolved by name and cached.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.Joint;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.apputil.generic.units.UnitSwitchPanel;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;

import java.awt.BorderLayout;

public class GridGraphPanel extends AbstractVisualComponent implements DestinationUnit, SourceUnit {

	UnitSwitchPanel switchPanel;
	DataFlow dataObject;

	public GridGraphPanel() {
		super(new BorderLayout(5, 5));
		initGUI();
	}

	private void initGUI() {

		switchPanel = new UnitSwitchPanel();
		add(switchPanel, BorderLayout.CENTER);

		setupPages();
	}

	void setupPages() {
		Joint in = new Joint();
		in.addSourceUnit(this);
		in.addDestinationUnit(switchPanel);

		Joint out = new Joint();
		out.addSourceUnit(switchPanel);

		// The group name equals GridGraphViewModule.PLUGIN_NAME; an empty group leaves the out
		// joint with no destinations.
		PluginGroup group = PluginManager.getPluginGroup("GRID_GRAPH_VIEW_MODULE");
		int n = group.size();

		for (int i = 0; i < n; i++) {
			GridGraphViewModule grid = (GridGraphViewModule) group.getPluginAt(i);
			out.addDestinationUnit(grid.createGridGraphView());
		}

		// Called after all destinations are added, so the switch panel sees the complete set.
		switchPanel.notifyStructureChange();
	}

	public Class getInputType() {
		return (plotModelClass == null) ? plotModelClass = loadClass("com.lanlaren.dataview.PlotModel") : plotModelClass;
	}

	public void setInputObject(DataFlow dataObject) {
		// Stored before activateDestination, so getOutputObject returns the new flow from then on.
		this.dataObject = dataObject;
		activateDestination();
	}

	public Class getOutputType() {
		return (plotModelClass == null) ? plotModelClass = loadClass("com.lanlaren.dataview.PlotModel") : plotModelClass;
	}

	public DataFlow getOutputObject() {
		return dataObject;
	}
	static Class plotModelClass;
	static Class loadClass(String className) {
		try {
			Class cl = Class.forName(className);
			return cl;
		} catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
}
