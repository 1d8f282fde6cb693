package com.lanlaren.pub.visualizer;

import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 * Shows colorbar for input data. Colorset can be interactively selected.
 */
public interface ColorbarPanel {
	/**
	 * display named min, max. Implementations such as a variable list need min,max 
	 * for each variable.
	 */
	public void setMinmax(String name,float min,float max);

	/**
	 * display variable min, max.
	 */
	public void setMinmax(float fmin,float fmax);

	/**
	 * Clear ColorbarPanel (old) variable names. Set them from the Hashtable.
	 */
	public void setNamedValues(Hashtable h);

	/**  
	 * set Default selection from the variable name.
	 */
	public void setDefaultSelection(String name);

	/**
	 * @return selected item (colorbar name) such as Variable name.
	 */
	public String getSelectedItem();

	/**
	 * Selects the default item so a colorbar is shown before any user choice.
	 */
	public void selectDefaultData();

	/**
	 * @return current ColorbarData object.
	 */
	public ColorbarData getColorbarData();

	/**
	 * Listeners are told when the user changes the selection or the colorset.
	 */
	public void addActionListener(ActionListener l);

	public void addName(String name);

	/**
	 * @param idx Select item from ColorbarPanel item by the GUI index. index =0.. for items 
	 * starting from top
	 */
	public void selectData(int idx);

	public void setColorset(String colorsetName);

	public void setNumColors(int num);
}
