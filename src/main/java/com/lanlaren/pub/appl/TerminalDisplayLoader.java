/*
 * Gets TerminalDisplay objects from the "TerminalDisplay" plug-in, either on every newInstance
 * call or as one default that is created once and then kept.
 */
package com.lanlaren.pub.appl;

public class TerminalDisplayLoader {
    /**
     * Created on first request and shared after that.
     */
    static TerminalDisplay defaultTerminalDisplay;

    public static TerminalDisplay newInstance() {
        return (TerminalDisplay) ClassInstanceGenerator
                .getInstance("TerminalDisplay");
    }

    public static TerminalDisplay getDefault() {
        // If newInstance returns null, the field stays null and the next call tries again.
        if (defaultTerminalDisplay == null) {
            defaultTerminalDisplay = newInstance();
        }

        return defaultTerminalDisplay;
    }
}
