/*
 * Forwards Cancel button clicks to the given dialog's cancelButton_actionPerformed, which marks it
 * canceled and hides it.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagRemoveConfirmDialog_cancelButton_actionAdapter implements ActionListener 
{
	TagRemoveConfirmDialog adaptee;

	TagRemoveConfirmDialog_cancelButton_actionAdapter(TagRemoveConfirmDialog adaptee) 
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) 
	{
		adaptee.cancelButton_actionPerformed(e);
	}
}
