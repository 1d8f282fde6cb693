/*
 * Callback that a ProfileModel calls on each registered listener after a change.
 */
package com.lanlaren.pleasure.viewer;

public interface ProfileModelListener {
	public void profileChanged( ProfileModelEvent event );
}
