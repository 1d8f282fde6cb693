/*
 * Declares a plug-in that registers AWT components and has a separate enable call.
 */
package com.lanlaren.pub.appl;

import java.awt.Component;

public interface DnDEnabler {
    void addComponent(Component comp);

    void enable();

}
