/*
 * Swing dialog that edits the draw-filter settings of one trend. After construction,
 * setDrawFilterParameterClass must run before the dialog is shown: it loads the controls from the
 * parameter object and finds the tag's display-cut range in trendgraph.SD.RMF. The radio and
 * check-box handlers only change which controls are enabled. The OK handler writes the type,
 * on/off flag and thresholds into the parameter object of trendgraph.TIP[TIP_ID], checks them
 * against the display-cut range, then repaints trendgraph.gcanvas and hides the dialog.
 */
package agc.pleasure.TrendGraph.drawFilter;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DrawFilterSettingDialog extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  JRadioButton OnJRadioButton = new JRadioButton();
  JRadioButton OffRadioButton = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JCheckBox MinTrendJCheckBox = new JCheckBox();
  JCheckBox MaxTrendJCheckBox = new JCheckBox();
  JCheckBox OutRangeTrendCheckBox = new JCheckBox();
  ButtonGroup buttonGroup2 = new ButtonGroup();
  JTextField undrawMaxTextField = new JTextField();
  JTextField unDrawMinTextField = new JTextField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JButton CancelButton = new JButton();
  JButton SetButton = new JButton();
  /**
   * Source of the TIP array, the SD.RMF display-cut tables and gcanvas; the no-argument
   * constructor leaves it null.
   */
  TrendGraph trendgraph;
  /**
   * Set by setDrawFilterParameterClass; its TIP_ID picks which trendgraph.TIP entry the OK button
   * writes to.
   */
  DrawFilterParameter drawfilter;

 /**
  * Stores the graph, builds the components and fixes the size at 400 by 310; an exception during
  * layout is only printed, so the dialog still exists, possibly partly built.
  */
 public DrawFilterSettingDialog(Frame owner,String title,boolean modal,
                                                     TrendGraph trendgraph){
    super(owner,title,modal);
    this.trendgraph=trendgraph;
    try {
      jbInit();
      setSize(400,310);
    }
    catch(Exception e) {
      e.printStackTrace();
    }

 }

 /**
  * Builds a non-modal dialog with no owner, an empty title and no graph, so the methods that read
  * trendgraph would throw NullPointerException on it.
  */
 public DrawFilterSettingDialog() {
  this(null,"",false,null);
 }

 /**
  * Every panel uses a null layout, so each component is placed only by its setBounds rectangle,
  * and setResizable(false) keeps the window at the size those rectangles assume. The tag and
  * channel labels start as placeholders that setDrawFilterParameterClass replaces.
  */
 private void jbInit() throws Exception {
  titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                                   white,new Color(165,163,151)), PropertyList.drawFilterSetting);
  panel1.setLayout(null);
  jLabel1.setText("jLabel1");
  jLabel1.setBounds(new Rectangle(135,25,224,15));
  jLabel2.setText("jLabel2");
  jLabel2.setBounds(new Rectangle(135,50,215,15));
  jPanel1.setBorder(titledBorder1);
  jPanel1.setBounds(new Rectangle(29,80,332,152));
  jPanel1.setLayout(null);
  OnJRadioButton.setSelected(true);
  OnJRadioButton.setText(PropertyList.setDrawFilterString);
  OnJRadioButton.setBounds(new Rectangle(32,84,188,23));
  OnJRadioButton.addActionListener(new DrawFilterSettingDialog_OnJRadioButton_actionAdapter(this));
  OffRadioButton.setText(PropertyList.unSetDrawFilterString);
  OffRadioButton.setBounds(new Rectangle(32,58,239,23));
  OffRadioButton.addActionListener(new DrawFilterSettingDialog_OffRadioButton_actionAdapter(this));
  MinTrendJCheckBox.setSelected(true);
  MinTrendJCheckBox.setText(PropertyList.drawMinTrendGraphString);
  MinTrendJCheckBox.setBounds(new Rectangle(24,25,249,23));
  MinTrendJCheckBox.addActionListener(new DrawFilterSettingDialog_MinTrendJCheckBox_actionAdapter(this));
  MaxTrendJCheckBox.setText(PropertyList.drawMaxTrendGraphString);
  MaxTrendJCheckBox.setBounds(new Rectangle(24,48,217,23));
  MaxTrendJCheckBox.addActionListener(new DrawFilterSettingDialog_MaxTrendJCheckBox_actionAdapter(this));
  OutRangeTrendCheckBox.setText(PropertyList.threshholdOutUndrawString);
  OutRangeTrendCheckBox.setBounds(new Rectangle(20,25,225,23));
  OutRangeTrendCheckBox.addActionListener(new DrawFilterSettingDialog_OutRangeTrendCheckBox_actionAdapter(this));
  undrawMaxTextField.setText("");
  undrawMaxTextField.setBounds(new Rectangle(31,80,57,21));
  unDrawMinTextField.setText("");
  unDrawMinTextField.setBounds(new Rectangle(31,56,57,21));
  jLabel3.setFont(new Font("Dialog", 0, 9));
  jLabel3.setText(PropertyList.smallerUndrawString);
  jLabel3.setBounds(new Rectangle(91,62,220,15));
  jLabel4.setFont(new Font("Dialog", 0, 9));
  jLabel4.setForeground(Color.black);
  jLabel4.setText(PropertyList.largerUndrawString);
  jLabel4.setBounds(new Rectangle(91,85,220,15));
  CancelButton.setBounds(new Rectangle(199,238,73,25));
  CancelButton.setText("Cancel");
  CancelButton.addActionListener(new DrawFilterSettingDialog_CancelButton_actionAdapter(this));
  SetButton.setBounds(new Rectangle(105,238,73,25));
  SetButton.setText("OK");
  SetButton.addActionListener(new DrawFilterSettingDialog_SetButton_actionAdapter(this));
  setResizable(false);
  tagnameLabel.setText("Tag name");
  tagnameLabel.setBounds(new Rectangle(30,25,70,20));
  ChannelNameLabel.setText("Channel name");
  ChannelNameLabel.setBounds(new Rectangle(30,50,70,20));
  RangeFilterYesNoLabel.setText("");
  RangeFilterYesNoLabel.setBounds(new Rectangle(29,111,279,15));
  RangeFilterYesNoLabel.setFont(new Font("Dialog", 0, 9));
  RangeMinMaxLabel.setText("");
  RangeMinMaxLabel.setBounds(new Rectangle(28,127,281,15));
  RangeMinMaxLabel.setFont(new Font("Dialog", 0, 9));
  getContentPane().add(panel1);
  buttonGroup1.add(OnJRadioButton);
  buttonGroup1.add(OffRadioButton);
  jPanel1.add(OutRangeTrendCheckBox, null);
  jPanel1.add(jLabel3, null);
  jPanel1.add(unDrawMinTextField, null);
  jPanel1.add(undrawMaxTextField, null);
  jPanel1.add(jLabel4, null);
  jPanel1.add(RangeFilterYesNoLabel, null);
  jPanel1.add(RangeMinMaxLabel, null);
  panel1.add(CancelButton, null);
  panel1.add(SetButton, null);
  panel1.add(jLabel2, null);
  panel1.add(jLabel1, null);
  panel1.add(tagnameLabel, null);
  panel1.add(ChannelNameLabel, null);
  panel1.add(jPanel1, null);
 }
 /**
  * Declared after jbInit but, being field initializers, these labels are created before the
  * constructor body calls jbInit.
  */
 JLabel tagnameLabel = new JLabel();
 JLabel ChannelNameLabel = new JLabel();
 JLabel RangeFilterYesNoLabel = new JLabel();
 JLabel RangeMinMaxLabel = new JLabel();
 /**
  * Index of this tag in the trendgraph.SD.RMF arrays; when no tag matches, it keeps its earlier
  * value, 0 on a new dialog, and the OK range check uses that entry.
  */
 int ReadMinMaxFileClassTagID=0;
 /**
  * Loads the parameter object into the controls and looks up the tag's display-cut range; it only
  * reads drawfilter, and nothing is written back until OK.
  */
 public void setDrawFilterParameterClass(DrawFilterParameter drawfilter){
  this.drawfilter=drawfilter;
  jLabel1.setText(drawfilter.tagName);
  jLabel2.setText(drawfilter.channelName);
  System.out.println("DrawFilterSettingDialog.setDrawFilterParameterClass");
  System.out.println("drawFilterType="+drawfilter.drawFilterType);
  // Types 0, 1 and 2 tick the minimum, maximum or out-of-range box; any other value, such as the
  // initial 4, falls to the last branch.
  if(drawfilter.drawFilterType==DrawFilterParameter.MIN_DRAW_TYPE){
   MinTrendJCheckBox.setSelected(true);
  }
  else
  if(drawfilter.drawFilterType==DrawFilterParameter.MAX_DRAW_TYPE){
   MaxTrendJCheckBox.setSelected(true);
  }
  else
  if(drawfilter.drawFilterType==DrawFilterParameter.THREASHHOLD_UNDRAW_TYPE){
   OutRangeTrendCheckBox.setSelected(true);
  }
  else {
   MinTrendJCheckBox.setSelected(true);
   OutRangeTrendCheckBox.setSelected(false);
   System.out.println("Check1");
  }
  System.out.println("Check2");
  System.out.println("isDrawFilterOn="+drawfilter.isDrawFilterOn);
  System.out.println("tipno="+drawfilter.TIP_ID);
  // The radio choice sets which controls are enabled, through
  // setAllEnabledOfDrawFilterSettingItems.
  if(drawfilter.isDrawFilterOn){
   OnJRadioButton.setSelected(true);
   setAllEnabledOfDrawFilterSettingItems(true);
  }
  else{
   OffRadioButton.setSelected(true);
   setAllEnabledOfDrawFilterSettingItems(false);
  }
  // Re-enabled after the off branch disabled it, so the out-of-range box can always be ticked, and
  // ticking it is what switches the filter on at OK.
  OutRangeTrendCheckBox.setEnabled(true);
  // Thresholds are shown only as a pair: if either is NaN, as after setDefaultParameter, both
  // fields are emptied, e.g. min 10.0 with max NaN shows two empty fields.
  if(new Float(drawfilter.minThreashhold).isNaN()||new Float(drawfilter.maxThreashhold).isNaN()){
    undrawMaxTextField.setText("");
    unDrawMinTextField.setText("");
  }
  else{
    undrawMaxTextField.setText(drawfilter.maxThreashhold+"");
    unDrawMinTextField.setText(drawfilter.minThreashhold+"");
  }
  // Linear search of RMF.Tag for the tag name; the first match sets the index and the display-cut
  // message, and break ends the search. With no match the two range labels keep their earlier
  // text.
  for(int i=0;i<trendgraph.SD.RMF.DataNum;i++){
    if(drawfilter.tagName.equals(trendgraph.SD.RMF.Tag[i])){
      ReadMinMaxFileClassTagID=i;
      if(trendgraph.SD.RMF.isDisplayCut[i]){
        RangeFilterYesNoLabel.setText(PropertyList.rangeFilterSettedMessage);
        RangeMinMaxLabel.setText(PropertyList.minimumString+"="+trendgraph.SD.RMF.dispCutMin[i]+
                                 "  "+PropertyList.maximumString+"="+trendgraph.SD.RMF.dispCutMax[i]);
      }
      else{
        RangeFilterYesNoLabel.setText("");
        RangeMinMaxLabel.setText("");
      }
      break;
    }
  }
  return;
 }
 void OnJRadioButton_actionPerformed(ActionEvent e) {
  setAllEnabledOfDrawFilterSettingItems(true);
 }
 /**
  * With b false, the three boxes and both threshold fields are disabled; with b true, the boxes
  * are enabled and the fields follow the out-of-range box.
  */
 private void setAllEnabledOfDrawFilterSettingItems(boolean b){
  MinTrendJCheckBox.setEnabled(b);
  MaxTrendJCheckBox.setEnabled(b);
  OutRangeTrendCheckBox.setEnabled(b);
  if(b){
    if(OutRangeTrendCheckBox.isSelected()){
     unDrawMinTextField.setEnabled(true);
     undrawMaxTextField.setEnabled(true);
     unDrawMinTextField.setEditable(true);
     undrawMaxTextField.setEditable(true);
    }
    else{
     unDrawMinTextField.setEnabled(false);
     undrawMaxTextField.setEnabled(false);
     unDrawMinTextField.setEditable(false);
     undrawMaxTextField.setEditable(false);
    }
  }
  else{
     unDrawMinTextField.setEnabled(false);
     undrawMaxTextField.setEnabled(false);
     unDrawMinTextField.setEditable(false);
     undrawMaxTextField.setEditable(false);
  }
 }
 void OffRadioButton_actionPerformed(ActionEvent e) {
  setAllEnabledOfDrawFilterSettingItems(false);
 }

 /**
  * The threshold fields are editable exactly when the out-of-range box is ticked.
  */
 void OutRangeTrendCheckBox_actionPerformed(ActionEvent e) {
  boolean b=OutRangeTrendCheckBox.isSelected();

  unDrawMinTextField.setEnabled(b);
  undrawMaxTextField.setEnabled(b);
  unDrawMinTextField.setEditable(b);
  undrawMaxTextField.setEditable(b);

 }

 /**
  * Like the maximum handler, this re-syncs the threshold fields to the out-of-range box; the
  * minimum box's own state has no effect here.
  */
 void MinTrendJCheckBox_actionPerformed(ActionEvent e) {
  boolean b=OutRangeTrendCheckBox.isSelected();

  unDrawMinTextField.setEnabled(b);
  undrawMaxTextField.setEnabled(b);
  unDrawMinTextField.setEditable(b);
  undrawMaxTextField.setEditable(b);
 }

 void MaxTrendJCheckBox_actionPerformed(ActionEvent e) {
  boolean b=OutRangeTrendCheckBox.isSelected();

  unDrawMinTextField.setEnabled(b);
  undrawMaxTextField.setEnabled(b);
  unDrawMinTextField.setEditable(b);
  undrawMaxTextField.setEditable(b);
 }

 /**
  * Writes into the parameter object held by trendgraph.TIP[TIP_ID], then validates; each error
  * return leaves the dialog open, and the values already written stay in place.
  */
 void SetButton_actionPerformed(ActionEvent e) {
  // The out-of-range box alone decides on or off and overrides the radio choice: ticked gives on
  // with the threshold type, unticked gives off with type 4.
  if(OutRangeTrendCheckBox.isSelected()){
    OnJRadioButton.setSelected(true);
    trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().isDrawFilterOn=true;
    trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().drawFilterType=DrawFilterParameter.THREASHHOLD_UNDRAW_TYPE;
  }
  else{
    OnJRadioButton.setSelected(false);
    trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().isDrawFilterOn=false;
    trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().drawFilterType=4;
  }


  // True exactly when the out-of-range box is ticked, since the branch above set the radio to
  // match; otherwise the stored thresholds are left unchanged.
  if(OnJRadioButton.isSelected()&&OutRangeTrendCheckBox.isSelected()){
    // An empty or non-numeric field, e.g. "abc", makes Float.valueOf throw NumberFormatException;
    // the error is shown and the method returns before the repaint.
    try{
      trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().minThreashhold
                                    =Float.valueOf(unDrawMinTextField.getText()).floatValue();
     }
    catch(NumberFormatException exce){
      JOptionPane.showMessageDialog(this,"Please set Min value.","",JOptionPane.ERROR_MESSAGE);
      return;
    }
    try{
      trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().maxThreashhold
                                        =Float.valueOf(undrawMaxTextField.getText()).floatValue();
    }
    catch(NumberFormatException exce){
      JOptionPane.showMessageDialog(this,"Please set Max value.","",JOptionPane.ERROR_MESSAGE);
      return;
    }
    //Range チェック
    if(trendgraph.SD.RMF.isDisplayCut[ReadMinMaxFileClassTagID]){
     if(trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().minThreashhold>
        trendgraph.SD.RMF.dispCutMax[ReadMinMaxFileClassTagID]){
      JOptionPane.showMessageDialog(this,PropertyList.drawFilterErrorMessage1,"",JOptionPane.ERROR_MESSAGE);
      return;
     }
     if(trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().maxThreashhold<
        trendgraph.SD.RMF.dispCutMin[ReadMinMaxFileClassTagID]){
      JOptionPane.showMessageDialog(this,PropertyList.drawFilterErrorMessage2,"",JOptionPane.ERROR_MESSAGE);
      return;
     }


     if(trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().minThreashhold<
        trendgraph.SD.RMF.dispCutMin[ReadMinMaxFileClassTagID]){
      JOptionPane.showMessageDialog(this,PropertyList.drawFilterErrorMessage3,"",JOptionPane.INFORMATION_MESSAGE);
      trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().minThreashhold=
      trendgraph.SD.RMF.dispCutMin[ReadMinMaxFileClassTagID];
      unDrawMinTextField.setText(trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().minThreashhold+"");
     }
     if(trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().maxThreashhold>
        trendgraph.SD.RMF.dispCutMax[ReadMinMaxFileClassTagID]){
      JOptionPane.showMessageDialog(this,PropertyList.drawFilterErrorMessage4,"",JOptionPane.INFORMATION_MESSAGE);
      trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().maxThreashhold=
      trendgraph.SD.RMF.dispCutMax[ReadMinMaxFileClassTagID];
      undrawMaxTextField.setText(trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().maxThreashhold+"");
     }
    }
    // Runs after any clamping and also rejects equal bounds, e.g. min 50 with max 50.
    if(trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().minThreashhold>=
       trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass().maxThreashhold){
      JOptionPane.showMessageDialog(this,"Max value should be bigger than min value.","",JOptionPane.ERROR_MESSAGE);
      return;
    }
  }


  // Reached only when every check passed or the filter was turned off; the graph canvas is
  // repainted with the new settings and the dialog hidden.
  trendgraph.gcanvas.repaint();
  this.setVisible(false);
 }

 /**
  * Hides without writing anything; control changes made before Cancel stay in the dialog until
  * setDrawFilterParameterClass reloads them.
  */
 void CancelButton_actionPerformed(ActionEvent e) {
  this.setVisible(false);
 }
}
