/*
 * Contract for plugins that report whether they have a control panel and supply it as an AWT
 * component.
 */
package com.lanlaren.apputil.plugin;

import java.awt.Component;

public interface ControlPanelSupport
{
    public boolean isControlPanelAvailable();
    public Component getControlPanel();
}
