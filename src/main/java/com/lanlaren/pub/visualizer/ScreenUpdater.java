package com.lanlaren.pub.visualizer;

/**
 * Make current screen appear according to changed internal state. This interface is 
 * used by an object such as GUI panel to hand the screen update to the upper level tool.
 */
public interface ScreenUpdater {
	/**
	 * Brings the screen in line with the changed internal state.
	 */
	public void updateScreen();
}
