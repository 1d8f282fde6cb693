package com.lanlaren.pub.components;

/**
 * A component should realize the interface if it wants to boost its performace by manually controling the selection (or highlighting) of components.
 */
public interface SelectionControlable {
	/**
	 * Check whether the selection can be manually controled. It returns true if the Component can have good performance,
	 * when selection-control is on. Otherwise it returns false.
	 */
	public boolean isSelectionControlable();
	/**
	 * Do not allow any more selection of the component. This is useful when thread control is required, to avoid the 
	 * component to be affected by other user-selection.
	 */
	public void setUnselectable();
	/**
	 * Resume the selection capability for user-selection.
	 */
	public void resetUnselectable();
}
