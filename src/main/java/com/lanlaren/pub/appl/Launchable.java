package com.lanlaren.pub.appl;

/**
 * A program that AppLauncher starts by class name with its command parameters.
 */
public interface Launchable {
    /**
     * Starts the program; false when it could not start.
     */
    public boolean launch(Object[] commandParams);
}
