package com.lanlaren.apputil.panels;

import java.awt.Component;

import javax.swing.Icon;

/**
 * A page of an IconToolBarPanel: its button shows the icon and tool tip, and the page is told when
 * it is shown (pageActivated) and hidden (pageDeactivated).
 */
public interface FunctionModule {
    public Icon getIcon();

    public String getToolTip();

    public Component getVisualComponent();

    public void pageActivated();

    public void pageDeactivated();
}
