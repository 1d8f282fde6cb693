package com.lanlaren.apputil;

import javax.swing.Action;

/**
 * A control which executes command strings and can be linked
 * with other controls into a chain.
 **/

public interface Control {
	/**
	 * Links controls into a chain; getTailControl returns the last control reached by following
	 * the next links.
	 */
	public void setNextChain(Control c);
	public Control getNextChain();
	public Control getTailControl();

	public Control appendControl(Control c);

	/**
	 * Executes one command string on this control.
	 */
	public void execute(String cmd);

	public Action[] getActions();

	public Control createControlClone();
}
