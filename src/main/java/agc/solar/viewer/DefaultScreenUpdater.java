/*
 * Adapts a SunShadePanel to ScreenUpdater, so each updateScreen call runs the panel's
 * defaultUpdateAction.
 */
package agc.solar.viewer;

import com.lanlaren.pub.visualizer.ScreenUpdater;

public class DefaultScreenUpdater implements ScreenUpdater {
	protected SunShadePanel target;
	public DefaultScreenUpdater(SunShadePanel target) {
		this.target = target;
	}
	public void updateScreen() {
		target.defaultUpdateAction();
	}
}
