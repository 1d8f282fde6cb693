/*
 * Contract for reading and setting a Viewing and registering ViewingListener objects for its
 * changes.
 */
package com.lanlaren.pub.visualizer;

public interface ViewingControler {
	public Viewing getViewing();

	public void setViewing(Viewing params);

	public void addViewingListener(ViewingListener l);

	public void removeViewingListener(ViewingListener l);
}
