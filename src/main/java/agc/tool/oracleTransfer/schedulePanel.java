/*
 * Builds an absolutely positioned Swing panel for choosing an output file and a schedule. The
 * panel holds a file field with a browse button, four mutually exclusive timing radio buttons,
 * seven weekday check boxes, hour and minute fields and a scrolling result area. The browse button
 * opens an AWT FileDialog owned by the parent frame and writes the chosen path into the file
 * field. Choosing a timing option enables the weekday boxes for the weekly option and disables
 * them for every other option. No option starts out selected, so the weekday boxes stay enabled
 * until one is chosen.
 */
package agc.tool.oracleTransfer;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class schedulePanel extends javax.swing.JPanel{

  /**
   * Owner frame for the FileDialog; oracleTransfer passes itself here.
   */
  Frame parent;

  public schedulePanel(Frame parent){
    this.parent = parent;
    initComponents();
  }

  private JPanel outputFilePanel;
  private JTextField fileNameTextField;
  private JButton refButton;
  private JPanel schedulePanel_2;
  private JPanel timingPanel;
  private JRadioButton sokujiRadioButton;
  private JRadioButton everydayRadioButton;
  private JRadioButton everyWeekRadioButton;
  private JRadioButton everyMonthRadioButton;
  private JPanel jPanel4;
  private JCheckBox mondayCheckBox;
  private JCheckBox fridayCheckBox;
  private JCheckBox tuesdayCheckBox;
  private JCheckBox saturdayCheckBox;
  private JCheckBox wednesdayCheckBox;
  private JCheckBox sundayCheckBox;
  private JCheckBox thursdayCheckBox;
  private JPanel jPanel5;
  private JTextField hourTextField;
  private JTextField minTextField;
  private JLabel jikanlabel;
  private JLabel funlabel;
  private JPanel resultPanel;
  private JScrollPane jScrollPane1;
  private JTextArea jTextArea1;

  /**
   * Each container uses a null layout, so every child needs setBounds; without it the child keeps
   * a 0x0 size and is not drawn.
   */
  private void initComponents(){
    outputFilePanel = new JPanel();
    fileNameTextField = new JTextField();
    refButton = new JButton();
    schedulePanel_2 = new JPanel();
    timingPanel = new JPanel();
    sokujiRadioButton = new JRadioButton();
    everydayRadioButton = new JRadioButton();
    everyWeekRadioButton = new JRadioButton();
    everyMonthRadioButton = new JRadioButton();
    jPanel4 = new JPanel();
    mondayCheckBox = new JCheckBox();
    fridayCheckBox = new JCheckBox();
    tuesdayCheckBox = new JCheckBox();
    saturdayCheckBox = new JCheckBox();
    wednesdayCheckBox = new JCheckBox();
    sundayCheckBox = new JCheckBox();
    thursdayCheckBox = new JCheckBox();
    jPanel5 = new JPanel();
    hourTextField = new JTextField();
    minTextField = new JTextField();
    jikanlabel = new JLabel();
    funlabel = new JLabel();
    resultPanel = new JPanel();
    jScrollPane1 = new JScrollPane();
    jTextArea1 = new JTextArea();

    //======== this ========
    setLayout(null);

    setFont(new Font("SansSerif", Font.PLAIN, 10));

    //======== outputFilePanel ========
    {
      outputFilePanel.setLayout(null);
      outputFilePanel.setBorder(new TitledBorder(new EtchedBorder(), "出力ファイル"));
      outputFilePanel.add(fileNameTextField);
      fileNameTextField.setBounds(10, 30, 340, 20);

      //---- refButton ----
      refButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
      refButton.setText("参照");
      outputFilePanel.add(refButton);
      refButton.setBounds(360, 30, 60, 20);

    }
    add(outputFilePanel);
    // The three sections stack with no gaps: the file panel covers y 10 to 70, the schedule panel
    // 70 to 190 and the result panel 190 to 260.
    outputFilePanel.setBounds(20, 10, 450, 60);

    //======== schedulePanel_2 ========
    {
      schedulePanel_2.setLayout(null);
      schedulePanel_2.setBorder(new TitledBorder(new EtchedBorder(), "スケジュール"));

      //======== timingPanel ========
      {
        // Four rows of one column, one radio button per row, so each row gets about 17 of the
        // panel's 70 pixels.
        timingPanel.setLayout(new GridLayout(4, 1));

	// One listener instance is shared by all four radio buttons and tells them apart by event
	// source.
	radioButtonAction rba = new radioButtonAction();

        //---- sokujiRadioButton ----
        sokujiRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        sokujiRadioButton.setText("即時");
        timingPanel.add(sokujiRadioButton);
        // buttongroup is initialized where it is declared, before the constructor body calls
        // initComponents, so it is not null here; the group lets only one timing option be
        // selected.
        buttongroup.add(sokujiRadioButton);
	sokujiRadioButton.addActionListener(rba);

        //---- everydayRadioButton ----
        everydayRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        everydayRadioButton.setText("毎日");
        timingPanel.add(everydayRadioButton);
        buttongroup.add(everydayRadioButton);
	everydayRadioButton.addActionListener(rba);

        //---- everyWeekRadioButton ----
        everyWeekRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        everyWeekRadioButton.setText("毎週");
        timingPanel.add(everyWeekRadioButton);
        buttongroup.add(everyWeekRadioButton);
	everyWeekRadioButton.addActionListener(rba);

        //---- everyMonthRadioButton ----
        everyMonthRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        everyMonthRadioButton.setText("毎月");
        timingPanel.add(everyMonthRadioButton);
        buttongroup.add(everyMonthRadioButton);
	everyMonthRadioButton.addActionListener(rba);

      }
      schedulePanel_2.add(timingPanel);
      timingPanel.setBounds(20, 30, 90, 70);

      //======== jPanel4 ========
      {
        // GridLayout fills row by row, so adding Mon, Fri, Tue, Sat, Wed, Sun, Thu gives a left
        // column of Mon to Thu, a right column of Fri to Sun and an empty last cell.
        jPanel4.setLayout(new GridLayout(4, 2));
        jPanel4.setBorder(new TitledBorder(new EtchedBorder(), "曜日"));

        //---- mondayCheckBox ----
        mondayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        mondayCheckBox.setText("月");
        jPanel4.add(mondayCheckBox);

        //---- fridayCheckBox ----
        fridayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        fridayCheckBox.setText("金");
        jPanel4.add(fridayCheckBox);

        //---- tuesdayCheckBox ----
        tuesdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        tuesdayCheckBox.setText("火");
        jPanel4.add(tuesdayCheckBox);

        //---- saturdayCheckBox ----
        saturdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        saturdayCheckBox.setText("土");
        jPanel4.add(saturdayCheckBox);

        //---- wednesdayCheckBox ----
        wednesdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        wednesdayCheckBox.setText("水");
        jPanel4.add(wednesdayCheckBox);

        //---- sundayCheckBox ----
        sundayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        sundayCheckBox.setText("日");
        jPanel4.add(sundayCheckBox);

        //---- thursdayCheckBox ----
        thursdayCheckBox.setLabel("木");
        thursdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        thursdayCheckBox.setText("木");
        jPanel4.add(thursdayCheckBox);

      }
      schedulePanel_2.add(jPanel4);
      // The sub-panels sit side by side at x 20 to 110, 140 to 260 and 290 to 420, all inside the
      // 450-pixel schedule panel.
      jPanel4.setBounds(140, 20, 120, 90);

      //======== jPanel5 ========
      {
        jPanel5.setLayout(null);
        jPanel5.setBorder(new TitledBorder(new EtchedBorder(), "時間"));
        jPanel5.add(hourTextField);
        // The hour field (x 10 to 40), the 時 label (40 to 60), the minute field (60 to 90) and the
        // 分 label (90 to 110) read left to right as hour, then minute.
        hourTextField.setBounds(10, 30, 30, 20);
        jPanel5.add(minTextField);
        minTextField.setBounds(60, 30, 30, 20);

        //---- jikanlabel ----
        jikanlabel.setText("時");
        jikanlabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        jPanel5.add(jikanlabel);
        jikanlabel.setBounds(40, 30, 20, 20);

        //---- funlabel ----
        funlabel.setText("分");
        jPanel5.add(funlabel);
        funlabel.setBounds(90, 30, 20, 20);

      }
      schedulePanel_2.add(jPanel5);
      jPanel5.setBounds(290, 20, 130, 90);
    }
    add(schedulePanel_2);
    schedulePanel_2.setBounds(20, 70, 450, 120);

    //======== resultPanel ========
    {
      resultPanel.setLayout(null);
      resultPanel.setBorder(new TitledBorder(new EtchedBorder(), "結果"));
      resultPanel.setFont(new Font("SansSerif", Font.PLAIN, 12));

      //======== jScrollPane1 ========
      {
        // The text area is the scroll pane's viewport view, so text beyond the 400x40 area scrolls
        // instead of being clipped.
        jScrollPane1.setViewportView(jTextArea1);
      }
      resultPanel.add(jScrollPane1);
      jScrollPane1.setBounds(20, 20, 400, 40);
    }
    add(resultPanel);
    resultPanel.setBounds(20, 190, 450, 70);

    // Added after every component exists, since the listener compares event sources with
    // refButton.
    refButton.addActionListener(new buttonAction());
  }

  class buttonAction implements ActionListener{
    public void actionPerformed(ActionEvent e){
      if(e.getSource() == refButton){
	System.out.println("ref");
	refFileSelect();
      }
    }
  }

  /**
   * Only the weekly choice enables the weekday boxes; immediate, daily and monthly disable them.
   * Checked states are not changed, only whether the boxes can be edited.
   */
  class radioButtonAction implements ActionListener{
    public void actionPerformed(ActionEvent e){
      Object source = e.getSource();
      if(source == sokujiRadioButton){
	System.out.println("sokuji");
	allCheckBoxIsSelected(false);
      }
      if(source == everydayRadioButton){
	System.out.println("everyday");
	allCheckBoxIsSelected(false);
      }
      if(source == everyWeekRadioButton){
	System.out.println("everyweek");
	allCheckBoxIsSelected(true);
      }
      if(source == everyMonthRadioButton){
	System.out.println("everymonth");
	allCheckBoxIsSelected(false);
      }
    }
  }

  ButtonGroup buttongroup = new ButtonGroup();

  /**
   * The LOAD dialog is modal, so setVisible blocks until it closes. Cancelling leaves getFile null
   * and the text field unchanged, giving false; otherwise the directory and file name are joined
   * into the field and true is returned.
   */
  private boolean refFileSelect(){
    FileDialog fd = new FileDialog(parent,"ファイルを選択してください。",FileDialog.LOAD);
    fd.setVisible(true);
    if(fd.getFile() == null) return false;
    fileNameTextField.setText(fd.getDirectory() + fd.getFile());
    return true;
  }

  /**
   * Despite its name, this sets only the enabled flag of all seven weekday boxes and leaves their
   * checked state as it is.
   */
  public void allCheckBoxIsSelected(boolean flag){
    mondayCheckBox.setEnabled(flag);
    fridayCheckBox.setEnabled(flag);
    tuesdayCheckBox.setEnabled(flag);
    saturdayCheckBox.setEnabled(flag);
    wednesdayCheckBox.setEnabled(flag);
    sundayCheckBox.setEnabled(flag);
    thursdayCheckBox.setEnabled(flag);
  }

  /**
   * Shows the panel alone in a 500x500 frame that ends the program when closed.
   */
  public static void main(String[] arg){
    JFrame f = new JFrame();
    f.getContentPane().add(new schedulePanel(f));
    f.setSize(500,500);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
     f.setVisible(true);
  }
}
