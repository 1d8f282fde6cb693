package com.lanlaren.pub.simulation;

import com.lanlaren.pub.geom.Geometry3D;

/**
 * Geometry is supplied before compute() is called on the inherited Simulator contract.
 */
public interface GeometrySimulator extends Simulator {
	/**
	 *  set Input Geometry for calculation.
	 */
	public void setGeometry(Geometry3D geom);

}
