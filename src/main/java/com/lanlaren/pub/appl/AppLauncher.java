/*
 * Creates a Launchable by class name and passes it the parameters; returns false when the class
 * cannot be instantiated.
 */
package com.lanlaren.pub.appl;

public class AppLauncher {
    public static boolean launch(String launchableClassName,
            Object[] commandParams) {
        Launchable launchable = (Launchable) ClassInstanceGenerator
                .getNewInstance(launchableClassName);
        if (launchable == null) {
            return false;
        }
        return launchable.launch(commandParams);
    }
}
