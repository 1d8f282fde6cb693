package com.lanlaren.pub.appl;

import java.io.PrintStream;

/**
 * Facts of the running Java VM and its console.
 */
public class JVMUtil {
    /**
     * The console of the VM, where the plug-in loading is reported.
     */
    public static PrintStream console() {
        return System.out;
    }

    /**
     * Free and total memory, as "free/total (usage %)".
     */
    public static String memoryString() {
        Runtime rt = Runtime.getRuntime();
        long free = rt.freeMemory();
        long total = rt.totalMemory();
        float usage = ((int) (free * 1000d / total + 0.5)) / 10f;
        return "Free memory=" + free + "/" + total + " (" + usage + " %)";
    }
}
