package com.lanlaren.pub.appl;

public class DnDEnablerLoader {
    /**
     * Created lazily and shared after that. DnDEnabler has no default entry in the plug-in list,
     * so it must be installed before first use.
     */
    static DnDEnabler defaultDnDEnabler;

    public static DnDEnabler newInstance() {
        return (DnDEnabler) ClassInstanceGenerator
                .getInstance("DnDEnabler");
    }

    public static DnDEnabler getDefault() {
        if (defaultDnDEnabler == null) {
            defaultDnDEnabler = newInstance();
        }

        return defaultDnDEnabler;
    }
}
