/*
 * Modal dialog that lets the user choose whether a command should run after output, and which
 * command. The widgets hold the edited state, while isAfterCommand and afterCommandName hold the
 * committed state. Set copies the widgets into those fields, Cancel copies the fields back into
 * the widgets, and both then hide the dialog. Because the dialog is modal, a caller's
 * setVisible(true) returns only after one of these, and the caller can then read the public
 * fields.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 出力後に実行するコマンドを設定するダイアログ。
 */
//***************************************************************************
public class AfterCommandDialog extends JDialog
{
	/**
	 * Committed values: only Set changes them, and Cancel restores the widgets from them.
	 */
	public boolean isAfterCommand = false;
	public String afterCommandName = "";
	
	JLabel  commentLabel = new JLabel(PropertyList.autoExecuteAfterCommandTitle,SwingConstants.CENTER);
	public JCheckBox checkbox = new JCheckBox(PropertyList.autoExecuteAfterCommand);
	public JTextField textfield = new JTextField("");
	public JButton setbutton  = new JButton(PropertyList.setting);
	public JButton cancelbutton = new JButton(PropertyList.cancel);

	public AfterCommandDialog(JFrame parent){
		super(parent,true);
		
		// With a null layout each component is placed by the absolute setBounds calls below inside
		// the fixed 400x200 size, which is why resizing is turned off.
		getContentPane().setLayout(null);
		setSize(400,200);
		setResizable(false);
		
		Font font = new Font("SansSerif", Font.PLAIN, 12);
		
		commentLabel.setFont(font);
		checkbox.setFont(font);
		textfield.setFont(font);
		setbutton.setFont(font);
		cancelbutton.setFont(font);
		
		getContentPane().add(commentLabel);
		commentLabel.setBounds(10,20,380,20);
		getContentPane().add(checkbox);
		checkbox.setBounds(60,60,300,20);
		getContentPane().add(textfield);
		textfield.setBounds(70,90,250,20);
		getContentPane().add(setbutton);
		setbutton.setBounds(90,135,100,25);
		getContentPane().add(cancelbutton);
		cancelbutton.setBounds(210,135,100,25);
		
		// One handler class serves all three sources and branches on the event source.
		checkbox.addActionListener(new action());
		cancelbutton.addActionListener(new action());
		setbutton.addActionListener(new action());
		
		// At construction isAfterCommand is still false, so the box starts unchecked and the text
		// field disabled; Cancel repeats these same steps to resync the widgets.
		checkbox.setSelected(isAfterCommand);
		textfield.setEditable(isAfterCommand);
		textfield.setEnabled(isAfterCommand);
	 }
	//-------------------------------------------------------------
	class action implements ActionListener
	{
		public void actionPerformed(ActionEvent evt){
			Object db = evt.getSource();
			if(db == checkbox){
				if(checkbox.isSelected()){
					textfield.setEditable(true);
					textfield.setBackground(Color.white);
					textfield.setEnabled(true);
				}
				else{
					textfield.setEditable(false);
					textfield.setBackground(Color.lightGray);
					textfield.setEnabled(false);
				}
			}
			if(db == cancelbutton){
				// Discard the edits by putting the last committed values back into the widgets.
				checkbox.setSelected(isAfterCommand);
				textfield.setText(afterCommandName);
				textfield.setEditable(isAfterCommand);
				textfield.setEnabled(isAfterCommand);
				setVisible(false);
			}
			if(db == setbutton){
				// The text is saved even when the box is unchecked, so the command name survives
				// turning the option off and on again.
				isAfterCommand = checkbox.isSelected();
				afterCommandName = textfield.getText();
				setVisible(false);
			}
		}
	}
	//------------------------------------------------------------
	//------------------  main   ---------------------------------
	public static void main(String[] args){
		JFrame frm = new JFrame();
		AfterCommandDialog dia  = new AfterCommandDialog(frm);
		dia.setVisible(true);
	}
}
