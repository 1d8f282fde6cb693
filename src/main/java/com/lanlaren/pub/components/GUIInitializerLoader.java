/*
 * Builds the GUIInitializer by passing ClassInstanceGenerator the key "GUIInitializer" and a list
 * of candidate implementation class names.
 */
package com.lanlaren.pub.components;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

public class GUIInitializerLoader {
    static String[] classList = {
        "agc.gui.compo.GUIResource", "std.awt.AWTGUIInitializer",
    };

    public static GUIInitializer newInstance() {
        return (GUIInitializer) ClassInstanceGenerator.getInstance("GUIInitializer", classList);
    }
}
