/*
 * Modal dialog that lets the user pick the first CSV row to import while looking at a preview of
 * the file's lines, then reports that choice. Callers fill the file name label and the preview
 * area through setImportCSVFileNameLabelTitle and appendOnPreViewTextArea, show the dialog, and
 * read getStartRowNumber after it hides. The Import handler stores the spinner value and hides the
 * dialog, and Cancel stores -1 and hides it. Button and spinner events reach the package-private
 * handlers here through small adapter classes in the same package.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class FormatConfirmDialog extends JDialog{
  JPanel mainPanel = new JPanel();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  JSpinner startLineJSpinner = new JSpinner();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea preViewTextArea = new JTextArea();
  JLabel formatInfoLabel = new JLabel();
  JButton ImportButton = new JButton();
  JButton cancelButton = new JButton();
  
  JLabel filenameLabel = new JLabel();
  
  /**
   * Result that callers read after the dialog hides: the chosen 1-based start row, or -1 after
   * Cancel. It stays -1 until Import succeeds for the first time.
   */
  private int startRowNumber = -1;

  /**Construct the dialog*/
  public FormatConfirmDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      // jbInit must run first because it sets the 400x400 size that the centring code below reads
      // through getSize.
      jbInit();
      //Get the screen size
      Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension dlgSize = this.getSize();
      // The size is clamped to the screen so the centring offsets never go negative; on an 800x600
      // screen the 400x400 dialog lands at (200,100).
      if (dlgSize.height > scrSize.height)
        dlgSize.height = scrSize.height;
      if (dlgSize.width > scrSize.width)
        dlgSize.width = scrSize.width;
      this.setLocation((scrSize.width - dlgSize.width) / 2,
                            (scrSize.height - dlgSize.height) / 2);
      
      // The spinner accepts 1 to 1000 in steps of 1 and starts at 2, the second line of the file.
      startLineJSpinner.setModel(new SpinnerNumberModel(1,1,1000,1));
      startLineJSpinner.setValue(new Integer(2));
      preViewTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));
      // The preview only shows file content, so the user cannot edit it.
      preViewTextArea.setEditable(false);
    }catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**Construct the dialog*/
  public FormatConfirmDialog() {
    this(null, "", true);
  }
  /**Component initialization*/
  private void jbInit() throws Exception  {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.importCSVFileMessage);
    // With a null layout every component is placed by its setBounds rectangle in absolute pixels,
    // so moving one means editing its Rectangle.
    mainPanel.setLayout(null);
    jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText(PropertyList.readStartRowMessage);
    jLabel1.setBounds(new Rectangle(15, 27, 139, 15));
    startLineJSpinner.setBounds(new Rectangle(171, 24, 62, 19));
    startLineJSpinner.addChangeListener(new FormatConfirmDialog_startLineJSpinner_changeAdapter(this));
    jPanel1.setBorder(titledBorder1);
    jPanel1.setBounds(new Rectangle(36, 35, 318, 254));
    jPanel1.setLayout(null);
    jScrollPane1.setBounds(new Rectangle(25, 66, 268, 99));
    formatInfoLabel.setFont(new java.awt.Font("SansSerif", 0, 11));
    formatInfoLabel.setText(PropertyList.formatInfoLabelMessag);
    formatInfoLabel.setBounds(new Rectangle(25, 175, 269, 65));
    ImportButton.setBounds(new Rectangle(88, 303, 99, 25));
    ImportButton.setFont(new java.awt.Font("SansSerif", 0, 12));
    ImportButton.setText(PropertyList.importMessage);
    ImportButton.addActionListener(new FormatConfirmDialog_ImportButton_actionAdapter(this));
    cancelButton.setBounds(new Rectangle(209, 303, 98, 25));
    cancelButton.setFont(new java.awt.Font("SansSerif", 0, 12));
    cancelButton.setText(PropertyList.cancelButtonString);
    cancelButton.addActionListener(new FormatConfirmDialog_cancelButton_actionAdapter(this));
    preViewTextArea.setText("");
    
    filenameLabel.setFont(new java.awt.Font("SansSerif", 0, 11));
    filenameLabel.setText("filenameLabel");
    filenameLabel.setBounds(new Rectangle(27, 52, 267, 15));
    titledBorder1.setTitleFont(new java.awt.Font("DialogInput", 0, 12));
    this.getContentPane().add(mainPanel);
    mainPanel.add(jPanel1, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(startLineJSpinner, null);
    jPanel1.add(formatInfoLabel, null);
    jPanel1.add(jScrollPane1, null);
    // The text area is placed in the scroll pane's viewport so that long previews scroll.
    jScrollPane1.getViewport().add(preViewTextArea, null);
    mainPanel.add(ImportButton, null);
    mainPanel.add(cancelButton, null);
    
    jPanel1.add(filenameLabel, null); 
    
    // The size is fixed and resizing is off because every position in the absolute layout assumes
    // 400x400.
    this.setSize(400,400);
    this.setResizable(false);
  }
  
  public void setImportCSVFileNameLabelTitle(String filename){
    filenameLabel.setText(filename);
  }
   

  /**
   * Each call adds one line. Lines accumulate across calls, and the only clearing is the
   * setText("") in jbInit.
   */
  public void appendOnPreViewTextArea(String msg){
    preViewTextArea.append(msg + "\n");
  }

  public int getStartRowNumber(){
    return startRowNumber;
  }
    
  void ImportButton_actionPerformed(ActionEvent e) {
    try{
        // The number model returns an Integer, which goes through toString and parseInt to give
        // the int. A NumberFormatException shows the error message and leaves the dialog open.
        startRowNumber = Integer.parseInt(startLineJSpinner.getValue().toString());
        System.out.println("startRowNumber="+startRowNumber);
        // A value below 1 triggers a beep and an error message, and the dialog stays visible.
        if(startRowNumber<1) {
          Toolkit.getDefaultToolkit().beep();
          JOptionPane.showMessageDialog(null,PropertyList.valueErrorMessage,"Error",JOptionPane.ERROR_MESSAGE);
          return;
        }
    }catch(NumberFormatException nfex){
        JOptionPane.showMessageDialog(null,PropertyList.valueErrorMessage,"Error",JOptionPane.ERROR_MESSAGE);
        return;
    }
    // Hiding the modal dialog returns control to the code that called setVisible(true), which can
    // then read getStartRowNumber.
    this.setVisible(false);
  }
  
  void cancelButton_actionPerformed(ActionEvent e) {
    // -1 tells callers the import was cancelled.
    startRowNumber = -1;
    this.setVisible(false);
  }
  
  void startLineJSpinner_stateChanged(ChangeEvent e) {
    // Logs each spinner change to stdout. The value is only stored when Import is pressed.
    JSpinner  listener = (JSpinner)e.getSource();
    System.out.println("changeListener="+listener.getValue());
  }

  void startLineJSpinner_vetoableChange(java.beans.PropertyChangeEvent e) {
  }

  void startLineJSpinner_focusLost(java.awt.event.FocusEvent e) {
  }

  void startLineJSpinner_hierarchyChanged(java.awt.event.HierarchyEvent e) {
  }

  void startLineJSpinner_inputMethodTextChanged(java.awt.event.InputMethodEvent e) {
  }

  void startLineJSpinner_propertyChange(java.beans.PropertyChangeEvent e) {
  }
}
