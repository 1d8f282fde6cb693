/*
 * A dialog, modal if the caller asks, with one text field that asks the owning TrendGraph to jump
 * to the typed date. It shows an error message when the field is blank or when setJumpDate throws,
 * and hides itself on success or on cancel.
 */
package agc.pleasure.TrendGraph;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JumpDateJDialog extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel TitleLabel = new JLabel();
  public JTextField dateTextField = new JTextField();
  JButton JumpButton = new JButton();
  JButton CancelButton = new JButton();

  TrendGraph parent;

  /**
   * Layout failures in jbInit are printed rather than thrown, so the dialog is still built,
   * possibly incomplete.
   */
  public JumpDateJDialog(TrendGraph parent, String str, boolean model) {
	super(parent, str, model);
	this.parent = parent;

	try{
	  jbInit();
	  this.setSize(300,150);
	  this.setResizable(false);
	}
	catch(Exception e){
	  e.printStackTrace();
	}
  }
  public void setTitleLabel(String str){
	TitleLabel.setText(str);
  }
  private void jbInit() throws Exception {
	// With a null layout, each component is placed only by the absolute bounds set below.
	panel1.setLayout(null);
	TitleLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
	TitleLabel.setText(PropertyList.jumpDateDialogTitle);
	TitleLabel.setBounds(new Rectangle(10, 17, 260, 15));
	dateTextField.setFont(new java.awt.Font("SansSerif", 0, 11));
	dateTextField.setText("");
	dateTextField.setBounds(new Rectangle(55, 40, 179, 21));
	JumpButton.setBounds(new Rectangle(45, 72, 83, 25));
	JumpButton.setFont(new java.awt.Font("SansSerif", 0, 11));
	JumpButton.setMargin(new Insets(0, 0, 0, 0));
	JumpButton.setText(PropertyList.jumpDateDialogJumpButtonTitle);
	// Clicks are routed through small adapter classes to the package-private handlers further
	// down.
	JumpButton.addActionListener(new JumpDateJDialog_JumpButton_actionAdapter(this));
	CancelButton.setBounds(new Rectangle(162, 72, 83, 25));
	CancelButton.setFont(new java.awt.Font("SansSerif", 0, 11));
	CancelButton.setMargin(new Insets(0, 0, 0, 0));
	CancelButton.setText(PropertyList.cancelButtonTitle);
	CancelButton.addActionListener(new JumpDateJDialog_CancelButton_actionAdapter(this));
	this.getContentPane().add(panel1);
	panel1.add(TitleLabel, null);
	panel1.add(dateTextField, null);
	panel1.add(JumpButton, null);
	panel1.add(CancelButton, null);
  }

  void JumpButton_actionPerformed(ActionEvent e) {
	System.out.println("Jump");
	// Input made only of whitespace counts as empty and never reaches the parent.
	if(dateTextField.getText().trim().equals("")){
	  Toolkit.getDefaultToolkit().beep();
	  JOptionPane.showMessageDialog(this, "\u7a7a\u767d\u3067\u3059\u3002", "Error", JOptionPane.ERROR_MESSAGE);
	}else{
	  try{
		// The dialog hides only if setJumpDate returns normally; on either exception it stays open
		// so the user can correct the text.
		parent.setJumpDate(dateTextField.getText().trim());
		this.setVisible(false);
	  }catch(ParseException ex){
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(this, "\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u304c\u9069\u5207\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002", "Error", JOptionPane.ERROR_MESSAGE);
	  }catch(IOException ex){
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);		
	  }
	}
  }

  void CancelButton_actionPerformed(ActionEvent e) {
	// Hiding rather than disposing keeps the typed text for the next time the dialog is shown.
	this.setVisible(false);
  }
}
