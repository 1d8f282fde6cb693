/*
 * Shows a fixed-layout dialog that lists the tags chosen for removal under a warning, and lets the
 * user confirm or cancel. The caller sets the list title and data, shows the dialog, and reads
 * isCanceledState once it is hidden. Each button records its choice and hides the dialog, which
 * ends a modal setVisible(true) call.
 */
package agc.tool.channelController;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TagRemoveConfirmDialog extends JDialog
{
	JPanel panel1 = new JPanel();
	JLabel listTitle = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList removeList = new JList();
	JButton removeButton = new JButton();
	JButton cancelButton = new JButton();
	JLabel messageLabel = new JLabel();

	/**
	 * Each button press overwrites this flag, so it reflects only the last button used.
	 */
	boolean isCanceled = false;
  
	public TagRemoveConfirmDialog(Frame owner, String title, boolean modal) 
	{
		super(owner, title, modal);
		try {
			jbInit();
			// The panel has a null layout, so an explicit size is needed; pack would not size the
			// dialog from the absolutely placed children.
			this.setSize(380, 330);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public TagRemoveConfirmDialog() 
	{
		// With no owner and modal set to false, setVisible(true) returns at once, so the caller
		// must read the flag later.
		this(null, "", false);
	}

	public void setSelectedNumberMessage(String msg)
	{
		listTitle.setText(msg);
	}

	public void setSelectedTagData(Vector datas)
	{
		removeList.setListData(datas);
	}

	private void jbInit() throws Exception 
	{
		panel1.setLayout(null);
		listTitle.setBounds(new Rectangle(62, 27, 274, 14));
		jScrollPane1.setBounds(new Rectangle(59, 51, 277, 88));
		removeButton.setBounds(new Rectangle(97, 231, 85, 23));
		removeButton.setText("Execute");
		removeButton.addActionListener(new TagRemoveConfirmDialog_removeButton_actionAdapter(this));
		cancelButton.setBounds(new Rectangle(209, 231, 71, 23));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new TagRemoveConfirmDialog_cancelButton_actionAdapter(this));
		// Read once at build time, so the locale switch in PropertyList must already have
		// happened.
		messageLabel.setText(PropertyList.removeTagWarningMessage);
		messageLabel.setBounds(new Rectangle(54, 152, 294, 82));
		this.setResizable(false);
		this.getContentPane().add(panel1);
		panel1.add(listTitle, null);
		panel1.add(jScrollPane1, null);
		panel1.add(messageLabel, null);
		panel1.add(removeButton, null);
		panel1.add(cancelButton, null);
		// Placing the list in the viewport lets long tag lists scroll inside the 277 by 88 pane.
		jScrollPane1.getViewport().add(removeList, null);
	}

	void removeButton_actionPerformed(ActionEvent e) 
	{
		isCanceled = false;
		this.setVisible(false);
	}
	 
	void cancelButton_actionPerformed(ActionEvent e) 
	{
		isCanceled = true;
		this.setVisible(false);
	}

	public boolean isCanceledState()
	{
		return isCanceled;
	}	
}
