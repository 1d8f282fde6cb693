package com.lanlaren.apputil.generic;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

/**
 * Creates the units, configs and builders that the generic application names by class; the
 * work stands in com.lanlaren.pub.appl.ClassInstanceGenerator.getNewInstance.
 */
public class InstanceGenerator {
    /**
     * A new instance of the named class, or null when it cannot be made.
     */
    public static Object create(String className) {
        return ClassInstanceGenerator.getNewInstance(className);
    }
}
