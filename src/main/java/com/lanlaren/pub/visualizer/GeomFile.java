/*
 * Contract for a geometry file: load a path, then build a Geometry3D, list named values, choose
 * one and color it by a ColorbarData, report model bounds and link a GeomModelData target.
 */
package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.Geometry3D;

import java.io.IOException;
import java.util.Hashtable;

public interface GeomFile {
	public void load(String filepath) throws IOException;

	public String getName();

	public Geometry3D createGeometry();

	public Hashtable getValueList();

	public void setValueName(String name);

	public void setColoring(String name,ColorbarData colorbar);

	/**
	 * Panel to allow user setting of contour, slice plane etc.
	 */
	public Object getControlPanel();

	public Minmax3D getModelDimension();

	public void setTarget(GeomModelData target);
}
