/*
 * Passes PlotModel data through the flow and hosts a switch panel whose pages are 3D views
 * supplied by plugins. setInputObject stores the incoming DataFlow, and getOutputObject returns
 * it. One internal joint links this panel to the switch panel. A second joint links the switch
 * panel to each plugin view.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.Joint;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.apputil.generic.units.UnitSwitchPanel;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;

import java.awt.BorderLayout;

public class Graph3DPanel extends AbstractVisualComponent implements DestinationUnit, SourceUnit{
	UnitSwitchPanel switchPanel;
	DataFlow dataObject;
	public Graph3DPanel(){
		super(new BorderLayout(5,5));
		initGUI();
		
	}

	private void initGUI(){
		switchPanel = new UnitSwitchPanel();
		add(switchPanel, BorderLayout.CENTER);
		setupPages();
	}

	void setupPages(){
		//入力部へつなぐ
		Joint input = new Joint();
		input.addSourceUnit(this);
		input.addDestinationUnit(switchPanel);

		Joint output = new Joint();
		output.addSourceUnit(switchPanel);

		// The group name matches Graph3DViewModule.PLUGIN_NAME. Every plugin in it must implement
		// Graph3DViewModule or the cast fails, and one view is created per plugin in group order.
		PluginGroup pluginGroup = PluginManager.getPluginGroup("GRAPH3D_VIEW_MODULE");
		int count = pluginGroup.size();
		for(int i=0; i<count; i++){
			output.addDestinationUnit(((Graph3DViewModule)pluginGroup.getPluginAt(i)).createGraph3DView());
		}

		// Sent only after every view is attached to the output joint.
		switchPanel.notifyStructureChange();
	}

	//DestinationUnit
	public Class getInputType(){
		// Input and output resolve the same lazily cached PlotModel class, so the panel emits the
		// type it accepts.
		return (plotModelClass == null) ? plotModelClass = classForName("com.lanlaren.dataview.PlotModel") : plotModelClass;
	}

	public void setInputObject(DataFlow obj){
		dataObject = obj;
		activateDestination();
	}

	//SourceUnit
	public Class getOutputType(){
		return (plotModelClass == null) ? plotModelClass = classForName("com.lanlaren.dataview.PlotModel") : plotModelClass;
	}

	public DataFlow getOutputObject(){
		return dataObject;
	}

	static Class plotModelClass; 
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
