/*
 * Hands out one chooser per top-level Frame, cached in separate static tables for the native and
 * Swing kinds. Repeated requests from any component in the same window return the same chooser
 * object, along with whatever state it holds. The default chooser is the Swing one.
 */
package com.lanlaren.apputil;

import com.lanlaren.apputil.filechooser.NativeFileChooser;
import com.lanlaren.apputil.filechooser.SwingFileChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Hashtable;

public class FileChooserFactory {
    static Hashtable nativeHash = new Hashtable();
    static Hashtable swingHash = new Hashtable();
        
    public static FileChooser createDefaultFileChooser(Component comp) {
        return createSwingFileChooser(comp);
    }
    
    public static FileChooser createNativeFileChooser(Component comp) {
        Container wroot = AppUtilities.getTopLevelAncestor(comp);
        
        if (wroot instanceof Frame) {
            FileChooser fc = (FileChooser) nativeHash.get(wroot);
            if (fc == null) {
                fc = new NativeFileChooser();
                nativeHash.put(wroot, fc);
            }
            return fc;
        } else {
            // This is thrown whenever the top-level ancestor is not a Frame, including when it is
            // a dialog or null.
            throw new IllegalArgumentException("The top level ancestor is not Frame!");
        }    
    }

    public static FileChooser createSwingFileChooser(Component comp) {
        Container wroot = AppUtilities.getTopLevelAncestor(comp);
        
        if (wroot instanceof Frame) {
            FileChooser fc = (FileChooser) swingHash.get(wroot);
            if (fc == null) {
                fc = new SwingFileChooser();
                swingHash.put(wroot, fc);
            }
            return fc;
        } else {
            throw new IllegalArgumentException("The top level ancestor is not Frame!");
        }    
    }
}
