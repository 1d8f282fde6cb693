package com.lanlaren.pub.components;

/**
 * if a component desires ScreenCapture, it should be ScreenCaptureable.
 */
public interface ScreenCaptureable {
    /**
     * capture screen. 
     * @return ScreenCapture which can be used latter.
     */
    public ScreenCapture captureScreen();
}
