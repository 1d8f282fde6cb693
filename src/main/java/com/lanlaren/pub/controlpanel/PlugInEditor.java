package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.appl.PlugInManager;

/**
 * Defines an editor for a set of PlugIns.
 */
public interface PlugInEditor extends ControlPanel {
	/**
	 * Supplies the manager whose PlugIns this editor edits.
	 */
	public void setPlugInManager(PlugInManager mgr);
	public PlugInManager getPlugInManager();
}
