/*
 * Modal dialog that asks whether imported CSV data is added to the existing data or overwrites it.
 * The two check boxes share a ButtonGroup, so only one stays selected, and add mode is selected at
 * start. The next button records 0 for add or 1 for overwrite in selectedMode and hides the
 * dialog, while Cancel records -1. Callers show the dialog and then read getSelectedMode.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ImportConfirmDialog extends JDialog{
  JPanel mainPanel = new JPanel();
  JCheckBox addModeJCheckBox = new JCheckBox();
  JPanel importModePanel = new JPanel();
  TitledBorder importModeTitledBorder;
  JCheckBox overwriteJCheckBox = new JCheckBox();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JButton nextButton = new JButton();
  JButton cancelButton = new JButton();

  /**
   * The field is public, so callers can read or reset it directly as well as through
   * getSelectedMode. Before either button is pressed it reads as cancelled.
   */
  public int selectedMode = -1;    // 0: add, 1: overwrite, -1: cancelled

  /**Construct the dialog*/
  public ImportConfirmDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      jbInit();
      // Putting both boxes in one ButtonGroup makes selecting one deselect the other, so
      // nextButton only needs to test the add box.
      buttonGroup1.add(overwriteJCheckBox);
      buttonGroup1.add(addModeJCheckBox);
    }catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**Construct the dialog*/
  public ImportConfirmDialog() {
    this(null, "", true);
  }
  /**Component initialization*/
  private void jbInit() throws Exception  {
    importModeTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.addModeSelectionMessage);
    nextButton.setBounds(new Rectangle(40, 122, 173, 25));
    nextButton.setToolTipText("");
    nextButton.setMargin(new Insets(0, 0, 0, 0));
    nextButton.setText(PropertyList.importCSVFileSelectionMessage);
    nextButton.addActionListener(new ImportConfirmDialog_nextButton_actionAdapter(this));
    mainPanel.setLayout(null);
    // Add mode is preselected, so pressing next without touching the boxes gives mode 0.
    addModeJCheckBox.setSelected(true);
    addModeJCheckBox.setText(PropertyList.addModeMessage);
    addModeJCheckBox.setBounds(new Rectangle(20, 23, 304, 23));
    importModePanel.setBorder(importModeTitledBorder);
    importModePanel.setToolTipText("");
    importModePanel.setBounds(new Rectangle(31, 29, 335, 77));
    importModePanel.setLayout(null);
    overwriteJCheckBox.setText(PropertyList.overWriteModeMessage);
    overwriteJCheckBox.setBounds(new Rectangle(19, 46, 303, 23));
    // Replaces the title given to the border when it was created, so the text shown is
    // importModeSelectionMessage.
    importModeTitledBorder.setTitle(PropertyList.importModeSelectionMessage);
    cancelButton.setBounds(new Rectangle(251, 123, 95, 25));
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setText(PropertyList.cancelButtonTitle);
    cancelButton.addActionListener(new ImportConfirmDialog_cancelButton_actionAdapter(this));
    // Overrides the title passed to the constructor, because jbInit runs after super.
    this.setTitle("Import mode selection");
    importModePanel.add(addModeJCheckBox, null);
    importModePanel.add(overwriteJCheckBox, null);
    mainPanel.add(cancelButton, null);
    mainPanel.add(nextButton, null);
    this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(importModePanel, null);
    this.setSize(400,200);
    this.setResizable(false);

    //Get the screen size
    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centring works here because setSize ran just above; the size is clamped so the offsets
    // cannot go negative.
    Dimension dlgSize = this.getSize();
    if (dlgSize.height > scrSize.height)
      dlgSize.height = scrSize.height;
    if (dlgSize.width > scrSize.width)
      dlgSize.width = scrSize.width;
    this.setLocation((scrSize.width - dlgSize.width) / 2,
                          (scrSize.height - dlgSize.height) / 2);
  }

  public int getSelectedMode(){
    return selectedMode;
  }

  void nextButton_actionPerformed(ActionEvent e) {
    // Only the add box is tested, and any other state gives overwrite.
    if(addModeJCheckBox.isSelected()){
      selectedMode = 0;
    }else{
      selectedMode = 1;
    }
    this.setVisible(false);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    selectedMode = -1;  //cancel
    this.setVisible(false);
  }
}
