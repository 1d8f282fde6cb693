/*
 * Shows a dialog of four check boxes for print options kept as static flags in PropertyList:
 * centre line, graph marker, comment mark and comment text. setAllSelected loads the flags into
 * the boxes. The save button writes them back and hides the dialog, while cancel hides it without
 * writing. PrintPreviewDialog also writes three of these flags, so either dialog can change what
 * the other shows next.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PrintSettingDialog extends JDialog {
  JPanel jPanel2 = new JPanel();
  JPanel panel1 = new JPanel();
  JCheckBox isCenterLinePrintJCheckBox = new JCheckBox();
  JCheckBox isGraphMarkerJCheckBox = new JCheckBox();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JCheckBox isCommentMarkJCheckBox = new JCheckBox();
  JCheckBox isCommentTextPrintJCheckBox = new JCheckBox();

  TitledBorder titledBorder1;
  JButton saveJButton = new JButton();
  JButton cancelJButton = new JButton();

  public PrintSettingDialog(Frame owner,String title,boolean modal){
    super(owner,title,modal);
    // If jbInit throws, the exception is printed and swallowed, and the 500x300 size is then not
    // applied.
    try {
      jbInit();
      setSize(500,300);
    }
    catch(Exception e) {
			e.printStackTrace();
    }
  }

  public PrintSettingDialog(){
    this(null,"",false);
  }

  private void jbInit() throws Exception {
    // The group title and every button and box label are fixed Japanese strings here, not values
    // taken from PropertyList.
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"印刷の設定");
    panel1.setLayout(borderLayout1);
    // jPanel1 and jPanel2 use a null layout, so each child is placed only by its setBounds call.
    // The boxes get their bounds after being added, which works because nothing is laid out until
    // the dialog is shown.
    jPanel1.setLayout(null);
    jPanel2.setBorder(titledBorder1);
    jPanel2.setBounds(new Rectangle(28, 32, 440, 150));
    jPanel2.setLayout(null);
    saveJButton.setBounds(new Rectangle(130, 200, 90, 25));
    saveJButton.setMargin(new Insets(0, 0, 0, 0));
    saveJButton.setText("設定");
    saveJButton.addActionListener(new PrintSettingDialog_saveJButton_actionAdapter(this));
    cancelJButton.setBounds(new Rectangle(250, 200, 90, 25));
    cancelJButton.setMargin(new Insets(0, 0, 0, 0));
    cancelJButton.setText("キャンセル");
    cancelJButton.addActionListener(new PrintSettingDialog_cancelJButton_actionAdapter(this));
    isCenterLinePrintJCheckBox.addActionListener(new PrintSettingDialog_isCenterLinePrintJCheckBox_actionAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, null);
    jPanel2.add(isCenterLinePrintJCheckBox, null);
    jPanel2.add(isCommentTextPrintJCheckBox,null);
    jPanel2.add(isGraphMarkerJCheckBox, null);
    jPanel2.add(isCommentMarkJCheckBox,null);
    jPanel1.add(saveJButton, null);
    jPanel1.add(cancelJButton, null);
    // The centre-line box starts checked and the others unchecked, and these defaults hold until
    // setAllSelected is called.
    isCenterLinePrintJCheckBox.setSelected(true);
    isCenterLinePrintJCheckBox.setText("中心線を印刷する。");
    isCenterLinePrintJCheckBox.setBounds(new Rectangle(25, 25, 400, 23));
    isGraphMarkerJCheckBox.setText("グラフ線にマーカーを表示する。");
    isGraphMarkerJCheckBox.setBounds(new Rectangle(25, 55, 400, 23));
    isCommentMarkJCheckBox.setText("コメント表示設定時に、コメントマークを印刷する。");
    isCommentMarkJCheckBox.setBounds(new Rectangle(25, 85, 400, 23));
    isCommentTextPrintJCheckBox.setText("コメント表示設定時に、テキスト情報を2ページ目以降に印刷する。");
    isCommentTextPrintJCheckBox.setBounds(new Rectangle(25, 115, 407, 23));
  }
  /**
   * Opens the dialog modally over a 300x300 frame that is never made visible. setVisible blocks
   * until a button hides the dialog.
   */
  public static void main(String[] args) {

    JFrame f=new JFrame();
    f.setSize(300,300);
    PrintSettingDialog p=new PrintSettingDialog(f,"",true);
    p.setVisible(true);
  }

  /**
   * Leaves every PropertyList flag unchanged, and any edits stay in the boxes until setAllSelected
   * overwrites them.
   */
  void cancelJButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

  void isCenterLinePrintJCheckBox_actionPerformed(ActionEvent e) {

  }

  /**
   * Copies each box to its flag, with the graph marker box going to isTrendMarkPrint, then hides
   * the dialog. No result is kept, so a caller cannot tell save from cancel.
   */
  void saveJButton_actionPerformed(ActionEvent e) {
    PropertyList.isCenterLinePrint = isCenterLinePrintJCheckBox.isSelected();
    PropertyList.isCommentMarkPrint = isCommentMarkJCheckBox.isSelected();
    PropertyList.isCommentTextPrint = isCommentTextPrintJCheckBox.isSelected();
    PropertyList.isTrendMarkPrint = isGraphMarkerJCheckBox.isSelected();
    this.setVisible(false);
  }
  /**
   * Call this before showing the dialog so the boxes reflect the current flags rather than the
   * jbInit defaults or a cancelled edit.
   */
  public void setAllSelected(){
    isCenterLinePrintJCheckBox.setSelected(PropertyList.isCenterLinePrint);
    isCommentMarkJCheckBox.setSelected(PropertyList.isCommentMarkPrint);
    isCommentTextPrintJCheckBox.setSelected(PropertyList.isCommentTextPrint);
    isGraphMarkerJCheckBox.setSelected(PropertyList.isTrendMarkPrint);
  }
}
