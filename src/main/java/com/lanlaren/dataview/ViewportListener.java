package com.lanlaren.dataview;

import java.util.EventListener;

/**
 * ViewportListener is notified when a viewport changes
 */
public interface ViewportListener extends EventListener{

	/**
	 * Called on every slider range change and on reset.
	 */
	public void viewportChanged(ViewportEvent e);
}
