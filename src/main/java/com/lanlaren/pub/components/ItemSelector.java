package com.lanlaren.pub.components;

import java.awt.event.ItemListener;

/**
 * A ItemSelector allows static Items (not like TextField) to be selected by user. Many components
 * realize ItemSelector, for example: Choice, List etc.
 */
public interface ItemSelector {
    /**
     * Style codes returned by getComponentStyle; they are plain values, not bit flags.
     */
    public static final int HORIZONTAL=0;
    public static final int VERTICAL=1;
    /**
     * BOTH is 2, not HORIZONTAL|VERTICAL, so callers must compare with == and not with a bit mask.
     */
    public static final int BOTH=2;
    /**
     *Get Component Style.
     */
    public int getComponentStyle();
    /**
     *Get Item at index.
     */
    public String getItem(int i);
    /**
     *Get Selected Index.
     */
    public int getSelectedIndex();
    /**
     *Get Selected Item.
     */
    public String getSelectedItem();
    /**
     *Set Selected Index.
     */
    public void setSelectedIndex(int i);
    /**
     *Set Selected Item.
     */
    public void setSelectedItem(String item);
    /**
     *Add a item.
     */
    public void addItem(String item);
    /**
     * Add an item listener.
     */
    public void addItemListener(ItemListener listener);
    /**
     * Remove an item listener.
     */
    public void removeItemListener(ItemListener listener);
}
