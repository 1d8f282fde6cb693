/*
 * Builds a new modal StartupDialog owned by the given frame on each createDialog call.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.DialogBuilder;

import java.awt.Dialog;
import java.awt.Frame;

public class StartupDialogBuilder implements DialogBuilder {
	
	public Dialog createDialog(Frame f) {
		return new StartupDialog(f);
	}

}
