package com.lanlaren.pub.visualizer;

/**
 * Implemented by objects that can be positioned at an animation time.
 */
public interface MotionControlable {
	/**
	 * set current animation time.
	 */
	public void setTime(long time);
}
