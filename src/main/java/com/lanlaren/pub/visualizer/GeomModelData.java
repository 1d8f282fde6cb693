package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.appl.ModelData;

import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 * Application data model interface. Keeps a list of GeomViewers to notify of model 
 * data change.
 */
public interface GeomModelData extends ModelData,ActionListener {
	/**
	 * Value names available for coloring, as a Hashtable.
	 */
	public Hashtable getValueList();

	/**
	 * Registered viewers are the ones refreshed by updateViewers.
	 */
	public void addViewer(GeomViewer gv);

	public Object getControlPanel();

	/**
	 * update viewers after some control operations on ControlPanel.
	 */
	public void updateViewers(boolean fresh);

	public void setValueName(String name);

	public Minmax3D getModelDimension();
}
