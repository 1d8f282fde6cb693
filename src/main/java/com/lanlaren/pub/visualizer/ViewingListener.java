/*
 * Callback notified with a ViewingEvent when a viewing state changes.
 */
package com.lanlaren.pub.visualizer;

import java.util.EventListener;

public interface ViewingListener extends EventListener {
	public void viewingChanged(ViewingEvent event);
}
