package com.lanlaren.pub.components;

import java.awt.Component;

/**
 * Tabbed Panel.
 */
public interface TabbedPanel {
    /**
     * Adds a String data and Component at the end of the tabs.
     * @param title the tab title to be used for tab.
     * @param comp The component associated with a tab.
     */

    void addTab(String title, Component comp);

    /**
     * Returns the title at index.
     * @return String as the tab title;
    */
    String getTitleAt(int index);

    /**
     * Get selected index of tabs.
     * @return Returns the index of selected tab.
     */
    int getSelectedIndex();

    /**
     * Set selected index of tabs.
    */
    void setSelectedIndex(int index);

    /**
     * Returns the selected tab content.
     */
    Component getSelectedComponent();

    /**
     * Set selected tab content.
     */
    void setSelectedComponent(Component comp);
    
    /**
     * Get tab count.
     */
    int getTabCount();
    
    /**
     * Get component at index.
     */
    Component getComponentAt(int index);
    
}
