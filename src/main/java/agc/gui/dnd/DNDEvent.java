/*
 * Carries the dragged object, its source and the pointer's screen point to destinations, along
 * with a flag the controller sets to whether the current destination accepts the drop.
 */
package agc.gui.dnd;

import java.awt.Point;

/**
 * dropped location and dragged object
 */
public class DNDEvent {
	Object data;
	DNDSource source;
	Point locationOnScreen;
	/**
	 * Stays true unless the controller finds a destination under the pointer and that destination
	 * refuses the drop.
	 */
	boolean enabled = true;

	public DNDEvent(Object data, DNDSource source, Point locationOnScreen) {
		this.data = data;
		this.source = source;
		this.locationOnScreen = locationOnScreen;
	}

	public Object getData() {
		return data;
	}

	public Point getLocationOnScreen() {
		return locationOnScreen;
	}

	public DNDSource getSource() {
		return source;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}
}
