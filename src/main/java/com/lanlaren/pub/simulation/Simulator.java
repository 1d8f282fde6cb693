/*
 * Contract for a runnable computation whose settings load from and save to Properties.
 */
package com.lanlaren.pub.simulation;

import java.util.Properties;

public interface Simulator
{
	public void compute();

	public void loadSettingsFrom(Properties prop);

	public void saveSettingsTo(Properties prop);
}
