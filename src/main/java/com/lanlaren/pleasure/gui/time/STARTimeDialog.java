/*
 * Wraps a TimePanel in an OK/Cancel dialog so that callers can set and read a time as a long
 * through the TimeDialog methods. The title is looked up through I18NSupport.
 */
package com.lanlaren.pleasure.gui.time;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.panels.OkCancelDialog;
import com.lanlaren.apputil.panels.TimeDialog;

import java.awt.Component;

/**
 * Shows a TimePanel in an OkCancelDialog, acting as a TimeDialog.
 */
public class STARTimeDialog extends OkCancelDialog
									implements TimeDialog {

	/**
	 * Resolved when the class is loaded, so a failed lookup in classForName stops the class from
	 * initializing.
	 */
	static I18NSupport i18n=
		I18NSupport.get(classForName("com.lanlaren.pleasure.gui.time.STARTimeDialog"));
	
	TimePanel	timePanel;


public STARTimeDialog(Component c)
{
		super(c, i18n.s("Choose Date & Time"));
		init();
}


void init()
{
		timePanel= new TimePanel();
		getUserPane().add(timePanel);

		pack();
}


public void setTime(long value)
{
		timePanel.setTime(value);
}


public long getTime()
{	
	return(timePanel.getTime());
}


public void setVisible(boolean show)
{	
		// The dialog is re-centered on its owner on every call, including when it is being hidden.
		AppUtilities.moveToCenterOf(getOwner(), this);
		super.setVisible(show);
}


/**
 * Short cut to Class for name with a caught exception.
 */
static Class classForName(String name)
{	
		try {
			return(Class.forName(name));
		}
		catch (ClassNotFoundException cnfe) {
			// Turns the checked exception into an Error so that it can be thrown from a static
			// initializer.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
}


}
