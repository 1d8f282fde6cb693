/*
 * Gets the DnDEnabler plug-in from the shared registry, either as a new instance per call or as a
 * cached default.
 */
package com.lanlaren.pub.appl;

public class DnDEnablerLoader {
    /**
     * Created lazily and shared after that.
     */
    static DnDEnabler defaultDnDEnabler;

    public static DnDEnabler newInstance() {
        return (DnDEnabler) ClassInstanceGenerator
                .getInstance("DnDEnabler");
    }

    public static DnDEnabler getDefault() {
        // A null result, as from a NONE entry, is not stored, so each getDefault call repeats the
        // lookup.
        if (defaultDnDEnabler == null) {
            defaultDnDEnabler = newInstance();
        }

        return defaultDnDEnabler;
    }
}
