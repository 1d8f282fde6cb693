/*
 * Forwards Execute button clicks to the given dialog's removeButton_actionPerformed, which clears
 * the cancel flag and hides it.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagRemoveConfirmDialog_removeButton_actionAdapter implements ActionListener 
{
	TagRemoveConfirmDialog adaptee;

	TagRemoveConfirmDialog_removeButton_actionAdapter(TagRemoveConfirmDialog adaptee) 
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) 
	{
		adaptee.removeButton_actionPerformed(e);
	}
}
