package com.lanlaren.pub.components;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.command.CommandDispatcher;
import com.lanlaren.pub.command.CommandListener;

import java.awt.ItemSelectable;
import java.awt.event.ItemListener;

/**
 * A CheckboxList shows multiple checkboxes, each with a label and a state.
 */
public interface CheckboxList extends ItemSelectable,
		CommandDispatcher {
	/**
	 * Return whether the Command is a valid Command.
	 */
	boolean isCommandAvailable();

	/**
	 * Returns the number of items in this list.
	 */
	int getItemCount();

	/**
	 * Gets the item (label) associated with the specified index.
	 */
	String getItemAt(int index);

	/**
	 * Adds an item with specified label and state at the end of scrolling list.
	 */
	void addItem(String label, boolean state);

	/**
	 * Remove an item.
	 */
	void removeItem(int index);

	/**
	 * Remove All Items.
	 */
	void removeAllItems();

	/**
	 * Gets the state of Checkbox at the specified index.
	 */
	boolean getStateAt(int index);

	/**
	 * Sets the state of specified Checkbox with the indicated state.
	 */
	void setStateAt(int index, boolean state);

	/**
	 * Sets all States.
	 */
	void setAllStates(boolean state);

	/**
	 * Reverse all States.
	 */
	void reverseAllStates();

	/**
	 * Adds the specified item listener to receive item events from this item.
	 */
	void addItemListener(ItemListener l);

	/**
	 * Removes the specified item listener so it no longer receives item events
	 * from this item.
	 */
	void removeItemListener(ItemListener l);

	/**
	 * Adds the specified command listener to receive command events from this item.
	 */
	void addCommandListener(CommandListener l);

	/**
	 * Removes the specified command listener so it no longer receives command
	 * events from this item.
	 */
	void removeCommandListener(CommandListener l);

	/**
	 * Returns the items (label) of selected Checkboxes.
	 */
	String[] getSelectedItems();

	/**
	 * Returns the selected items on the list as an array.
	 */
	Object[] getSelectedObjects();

	/**
	 * Returns the attribute data held by this list; the only member without its own description.
	 */
	public AttributeData getAttributeData();
}
