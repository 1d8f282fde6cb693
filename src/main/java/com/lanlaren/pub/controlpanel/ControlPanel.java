package com.lanlaren.pub.controlpanel;

import java.awt.event.ActionListener;
import java.util.Properties;

/**
 * ControlPanel is an interface for consturcting a control panel.
 * ControlPanel is used for popper up window or a sub-panel with buttons like OK
 * or APPLY. In the case of the control panels appearing as a sub-panel,
 * actionListner, if any, should be added to the ControlPanel for actions. If an
 * ControlPanel is used as PopperWindow. PopperWindow could provide the
 * ActionListener mechanism. <P>
 * 
 * ControlPanel works with the PopperWindow and FrameManager.
 * 
 * @see PopperWindow
 */
public interface ControlPanel {
	/**
	 * INIT is 0 and is never a bit in the type mask; it is only passed to controlPerformed before
	 * the window is shown.
	 */
	static int INIT = 0;
	/**
	 * OK to CLOSE are distinct bits, so getControlPanelType can combine them with | and
	 * BasePopperWindow tests them with &.
	 */
	static int OK = 1;
	static int CANCEL = 2;
	static int DEFAULT = 4;
	static int APPLY = 8;
	/**
	 * CLOSE is not read from the mask; BasePopperWindow adds the CLOSE button whenever neither OK
	 * nor CANCEL is set.
	 */
	static int CLOSE = 16;

	/**
	 * get Title
	 * 
	 * @return The Title
	 */
	public String getTitle();

	/**
	 * get ControlPanelType. Sum of the controlling method. Eg.
	 * (ControlPanel.OK|ControlPanel.CANCEL).
	 * 
	 * @return The Controlling method.
	 */
	public int getControlPanelType();

	/**
	 * Perform the control. Do something.
	 */
	public void controlPerformed(int controlType);

	/**
	 * When initialized, restore the data from the Properties.
	 * 
	 * @param data
	 *            Properties
	 */
	public void loadSettingsFrom(Properties data);

	/**
	 * Save the data into the Property.
	 * 
	 * @param data
	 *            Properties
	 */
	public void saveSettingsTo(Properties data);

	/**
	 * Support ActionListener, usable.
	 * 
	 * @param listener
	 *            ActionListener
	 */
	public void addActionListener(ActionListener listener);

	/**
	 * Support ActionListener, not to be used.
	 * 
	 * @param listener
	 *            ActionListener
	 */
	public void setActionListener(ActionListener listener);

	/**
	 * Remove Action Listener
	 * 
	 * @param listener
	 *            ActionListener
	 */
	public void removeActionListener(ActionListener listener);
}
