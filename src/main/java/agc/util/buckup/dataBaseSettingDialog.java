/*
 * Modal dialog in which the user types the path of a database location file and hands it to the
 * owning buckupUtilityFrame. OK accepts the path only if the file exists, Cancel just hides the
 * dialog, and one SymAction listener routes all three button clicks.
 */
package agc.util.buckup;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class dataBaseSettingDialog extends JDialog {

  buckupUtilityFrame parent;

  public dataBaseSettingDialog(buckupUtilityFrame f) {
    // Passing true makes the dialog modal, so the owner frame is blocked while it is shown.
    super(f,true);
    parent = f;
		//{{INIT_CONTROLS
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0,0));
		setSize(330,150);
		setResizable(false);
		setVisible(false);
		// With a null layout every control is placed by the absolute bounds set below.
		JPanel1.setLayout(null);
		getContentPane().add("Center",JPanel1);
		JPanel1.setBounds(0,0,330,120);
		JPanel1.add(dataBaseNameTextField);
		dataBaseNameTextField.setBounds(12,36,216,24);
		refferenceButton.setText("参照");
		JPanel1.add(refferenceButton);
		refferenceButton.setFont(new Font("SansSerif", Font.BOLD, 12));
		refferenceButton.setBounds(240,36,72,24);
		okButton.setText("OK");
		JPanel1.add(okButton);
		okButton.setFont(new Font("SansSerif", Font.BOLD, 12));
		okButton.setBounds(72,84,96,24);
		cancelButton.setText("Cancel");
		JPanel1.add(cancelButton);
		cancelButton.setFont(new Font("SansSerif", Font.BOLD, 12));
		cancelButton.setBounds(180,84,96,24);
		//}}
		SymAction lSymAction  = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		refferenceButton.addActionListener(lSymAction);
	}
	boolean frameSizeAdjusted = false;
  //{{DECLARE_CONTROLS
	JPanel JPanel1 = new JPanel();
  public JTextField dataBaseNameTextField = new JTextField();
	JButton refferenceButton = new JButton();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	
	/**
	 * Dispatches by comparing the event source with each button reference, so a new button needs
	 * both a listener registration and a branch here.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_actionPerformed(event);
			else if (object == cancelButton)
				cancelButton_actionPerformed(event);
			else if (object == refferenceButton)
				refferenceButton_actionPerformed(event);
			}
		}
		
	void okButton_actionPerformed(java.awt.event.ActionEvent event) {
	  // Existence is checked on the text as typed, with relative paths resolving against the
	  // working directory; a missing file beeps, shows an error box and leaves the dialog open for
	  // correction.
	  File f = new File(dataBaseNameTextField.getText());
        if(f.exists())
	  {
              parent.setDataBaseFileName(dataBaseNameTextField.getText());
              setVisible(false);
          }
	  else
          {
            Toolkit t = Toolkit.getDefaultToolkit();
            t.beep();
            JOptionPane.showMessageDialog(null,"ファイルが存在しません。","error",JOptionPane.ERROR_MESSAGE);
		return;
          }
		
	}
		
	void cancelButton_actionPerformed(java.awt.event.ActionEvent event) {
	  // Hides without touching the parent, so its current database file name stays unchanged.
	  setVisible(false);
		return;
	}
		
	void refferenceButton_actionPerformed(java.awt.event.ActionEvent event) {
		return;
	}
		
}
