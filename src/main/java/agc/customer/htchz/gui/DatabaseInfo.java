/*
 * Lays out, at fixed pixel positions, a form with two titled groups: the write format, with
 * database and CSV output as exclusive radio buttons, and the input/output details. The details
 * group has input and output path fields each beside a reference button, an exclusive center/site
 * database choice, and layer-count and retry-count combo boxes. It only builds controls, adding no
 * listeners or combo entries; the package-visible fields let other code in the package read and
 * fill them.
 */
package agc.customer.htchz.gui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DatabaseInfo extends JPanel {
  JPanel dbinfoPanel = new JPanel();
  JPanel methodPanel = new JPanel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  Border border1;
  Border border2;
  JLabel formatLabel = new JLabel();
  JRadioButton writeButton = new JRadioButton();
  JRadioButton csvButton = new JRadioButton();
  JLabel inputLabel = new JLabel();
  JLabel outputLabel = new JLabel();
  JTextField inputTextField = new JTextField();
  JTextField outputTextField = new JTextField();
  JButton inputRefButton = new JButton();
  JButton outputRefButton = new JButton();
  JLabel layerLabel = new JLabel();
  JLabel retryLabel = new JLabel();
  JComboBox layerCombo = new JComboBox();
  JComboBox retryCombo = new JComboBox();
  JRadioButton centerButton = new JRadioButton();
  JRadioButton siteButton = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  ButtonGroup buttonGroup2 = new ButtonGroup();

  /**
   * A failure while building is printed and the panel is left partly built.
   */
  public DatabaseInfo() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // With no layout manager each child is placed by setBounds relative to its parent, so
    // inputLabel at 30,30 inside the details group sits at 60,90 on this panel.
    this.setLayout(null);
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(border2,"入出力情報");
    dbinfoPanel.setBorder(titledBorder2);
    dbinfoPanel.setBounds(new Rectangle(30, 60, 420, 210));
    dbinfoPanel.setLayout(null);
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1,"書込み形式");
    methodPanel.setBorder(titledBorder1);
    // The format group spans 5 to 60 vertically and the details group starts at 60, so the two
    // stack with no gap.
    methodPanel.setBounds(new Rectangle(30, 5, 420, 55));
    methodPanel.setLayout(null);
    formatLabel.setText("形式選択");
    formatLabel.setBounds(new Rectangle(30, 20, 60, 20));
    writeButton.setText("データベース書込み");
    writeButton.setBounds(new Rectangle(105, 20, 130, 25));
    csvButton.setText("CSVファイル書込み");
    csvButton.setBounds(new Rectangle(270, 20, 130, 25));
    // Grouping makes the two format choices exclusive; neither starts selected.
    buttonGroup1.add(writeButton);
    buttonGroup1.add(csvButton);
    outputLabel.setText("出力");
    outputLabel.setBounds(new Rectangle(30, 160, 70, 20));
    outputTextField.setBounds(new Rectangle(105, 160, 220, 20));
    outputRefButton.setMargin(new Insets(2, 2, 2, 2));
    outputRefButton.setText("参照");
    outputRefButton.setBounds(new Rectangle(340, 155, 55, 25));
    inputLabel.setText("入力");
    inputLabel.setBounds(new Rectangle(30, 30, 70, 20));
    inputTextField.setBounds(new Rectangle(105, 30, 220, 20));
    inputRefButton.setMargin(new Insets(2, 2, 2, 2));
    inputRefButton.setText("参照");
    inputRefButton.setBounds(new Rectangle(340, 25, 55, 25));
    centerButton.setText("センターDB");
    centerButton.setBounds(new Rectangle(160, 75, 100, 25));
    siteButton.setText("サイトDB");
    siteButton.setBounds(new Rectangle(270, 75, 100, 25));
    buttonGroup2.add(centerButton);
    buttonGroup2.add(siteButton);
    layerLabel.setText("階層数");
    layerLabel.setBounds(new Rectangle(60, 115, 90, 20));
    retryLabel.setText("リトライ数");
    retryLabel.setBounds(new Rectangle(230, 115, 90, 20));
    // Both combos start empty, so items must be added elsewhere before use.
    layerCombo.setBounds(new Rectangle(120, 115, 80, 20));
    retryCombo.setBounds(new Rectangle(310, 115, 80, 20));
    this.add(methodPanel, null);
    methodPanel.add(formatLabel, null);
    methodPanel.add(writeButton, null);
    methodPanel.add(csvButton, null);
    this.add(dbinfoPanel, null);
    dbinfoPanel.add(inputLabel, null);
    dbinfoPanel.add(inputTextField, null);
    dbinfoPanel.add(inputRefButton, null);
    dbinfoPanel.add(centerButton, null);
    dbinfoPanel.add(siteButton, null);
    dbinfoPanel.add(outputLabel, null);
    dbinfoPanel.add(outputTextField, null);
    dbinfoPanel.add(outputRefButton, null);
    dbinfoPanel.add(retryLabel, null);
    dbinfoPanel.add(retryCombo, null);
    dbinfoPanel.add(layerLabel, null);
    dbinfoPanel.add(layerCombo, null);
  }
}
