package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.geom.ags.ASurf;

import java.util.Hashtable;

/**
 * Post Process on Solid data to plot selected Plane or Volume. 
 */
public interface SolidPostProcesser {
	/**
	 * Slice selected Plane at Input position for given a constant axis
	 * axis=X,Y,Z:position is x,y,z position on the axis
	 */
	public ASurf slicePlane(String axis,String valueName,double position);

	/**
	 * Contour Minimum and Maximum
	 */
	public void setContourMinmax(double cmin,double cmax);

	/**
	 *Contour Delta
	 */
	public void setContourDelta(double delta);

	/**
	 * return list of available data names
	 */
	public Hashtable getValueList();
}
