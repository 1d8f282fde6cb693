/*
 * Creates ColorChooser instances through ClassInstanceGenerator by name alone and keeps one shared
 * default.
 */
package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

/**
 * Default ColorChooser.
 */
public class ColorChooserLoader {
    static ColorChooser defaultColorChooser;
    
    public static ColorChooser newInstance(){
        return (ColorChooser)ClassInstanceGenerator.getInstance("ColorChooser");
    }
    
    /**
     * get a global default ColorChooser for efficiency.
     */
    public static ColorChooser getDefault(){
	// The shared chooser is created on the first call, and that same instance is returned on every
	// later call.
	if (defaultColorChooser==null){
	    defaultColorChooser = newInstance();
	}
	return defaultColorChooser;    
    }
}
