/*
 * Gets the DialogPopper plug-in from the shared registry, either as a new instance or as one
 * cached default.
 */
package com.lanlaren.pub.appl;

public class DialogPopperLoader {
    static DialogPopper defaultDialogPopper;

    public static DialogPopper newInstance() {
        return (DialogPopper) ClassInstanceGenerator
                .getInstance("DialogPopper");
    }

    public static DialogPopper getDefault() {
        // A null result, as from a NONE entry, is not cached, so later calls repeat the lookup.
        if (defaultDialogPopper == null) {
            defaultDialogPopper = newInstance();
        }

        return defaultDialogPopper;
    }
}
