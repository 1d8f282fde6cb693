/*
 * Plugin module, named and described in its constructor, that acts as a time-dialog factory by
 * building a new STARTimeDialog for the given parent component.
 */
package com.lanlaren.pleasure.gui.time;

import com.lanlaren.apputil.panels.TimeDialog;
import com.lanlaren.apputil.panels.TimeDialogPlugin;
import com.lanlaren.apputil.plugin.PluginModule;

import java.awt.Component;

/**
 * STAR standard time dialog.
 **/
public class STARTimeDialogPlugin extends PluginModule implements TimeDialogPlugin {
	public STARTimeDialogPlugin() {
		setName("STARTimeDialog");
		setDescription("STAR standard time dialog.");
	}
	public TimeDialog createTimeDialog(Component relative) {
		return new STARTimeDialog(relative);
	}
}
