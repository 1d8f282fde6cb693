/*
 * GeometrySimulator that also holds a latitude, longitude and UTC time and can be pointed at a
 * Solar3DViewer.
 */
package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.simulation.GeometrySimulator;

public interface SolarSimulator extends GeometrySimulator {
	public void setLocation(float latitude,float longitude);
	public float getLatitude();
	public float getLongitude();

	public void setTime(long timeutc);
	public long getTime();
	public void setTarget(Solar3DViewer viewer);
}
