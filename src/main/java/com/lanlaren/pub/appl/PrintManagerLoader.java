package com.lanlaren.pub.appl;

public class PrintManagerLoader {
    /**
     * Creates a new print manager of the "PrintManager" plug-in on each call.
     */
    public static PrintManager newInstance() {
        return (PrintManager) ClassInstanceGenerator
                .getInstance("PrintManager");
    }
}
