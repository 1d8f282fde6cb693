/*
 * Applies a fixed color scheme to AWT and Swing component trees, but only while the static active
 * flag is set; while it is false, every call returns at once. apply colors one component and gives
 * text components the text background. applyOn walks a container depth-first, lets components opt
 * out, and can limit recoloring to listed class names.
 */
package com.lanlaren.apputil.generic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextComponent;
import java.util.Vector;

import javax.swing.text.JTextComponent;

public class UIStyleManager {

    /**
     * Starts false, and nothing in this class sets it, so styling stays off unless the flag is set
     * from elsewhere in the package.
     */
    static boolean active = false;

    static Color background = new Color(0, 133, 187);
    static Color foreground = new Color(170, 230, 255);
    static Color graphBackground = Color.black;
    static Color textBackground  = Color.black;

    public static boolean isActive () {
        return active;
    }

    public static Color getBackground (){
        return background;
    }

    public static Color getForeground () {
        return foreground;
    }

    public static Color getTextBackground () {
        return textBackground;
    }

    public static Color getGraphBackground () {
        return graphBackground;
    }

    public static void apply (Component comp) {
        if (!isActive()) return;

        // Both the AWT and the Swing text base classes are checked, so a TextField or a JTextArea
        // gets the black text background rather than the blue one.
        if (comp instanceof TextComponent || comp instanceof JTextComponent) {
            comp.setBackground(getTextBackground());
        }
        else {
            comp.setBackground(getBackground());    
        }
        
        comp.setForeground(getForeground());
    }
    
    public static void applyOn (Component comp) {
        applyOn (comp, null);
    }

    public static void applyOn (Component comp, Vector exceptList) {

        if (!isActive()) return;

        // A component that disables the style manager is skipped along with its whole subtree,
        // because the return comes before the recursion.
        if (comp instanceof AbstractVisualComponent) {
            if (! ((AbstractVisualComponent)comp).isStyleManagerEnabled()) return;
        }
        
        // A non-null list limits coloring to components whose fully qualified class name it
        // contains, while the children of all other components are still visited.
        if (exceptList!=null) {
            if (exceptList.contains(comp.getClass().getName())) {
                apply (comp);
            }
        }
        else {
            apply (comp);
        }

        if (comp instanceof Container) {
            Container container = (Container)comp;
            int n = container.getComponentCount();
            for (int i=0; i<n; i++) {
                applyOn (container.getComponent(i), exceptList);
            }
        }
        else {
            return;
        }
    
    }

}
