package com.lanlaren.pub.components;

/**
 * A component that can record its screen. It is useful for live presentation.
 */

public interface ScreenRecordable {
	/**
	 * Check if screen recording is now available for the object.
	 */
	public boolean isRecordingAvailable();
	/**
	 * Start screen recording.
	 */
	public void startScreenRecording();
	/**
	 * Stop screen recording.
	 */
	public void stopScreenRecording();
}
