/*
 * Builds a Swing panel of schedule settings, with every component placed by absolute pixel bounds.
 * A titled outer panel holds five mutually exclusive conversion-mode radio buttons stacked down
 * the left, each row sitting beside its own inputs: a range box with start and end date-time
 * fields, an interval field in seconds, a weekday grid with hour and minute fields, and a combo
 * box. All components are created as field initializers, and jbInit, called once by the
 * constructor, only sets their text, borders and bounds and nests them. No listeners or values are
 * attached here.
 */
package agc.customer.htchz.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ScheduleInfo extends JPanel {
  JPanel mainPanel = new JPanel();  
  JPanel instPanel = new JPanel();
  JPanel daySelectPanel = new JPanel();
  JPanel timeSelectPanel = new JPanel();
  Border scheduleBorder;  
  TitledBorder scheduleTitledBorder;
  Border dayBorder;
  TitledBorder dayTitledBorder;
  Border timeBorder;
  TitledBorder timeTitledBorder;
  JRadioButton  instRB = new JRadioButton();
  JRadioButton constRB = new JRadioButton();
  JRadioButton everydayRB = new JRadioButton();
  JRadioButton everyweekRB = new JRadioButton();
  JRadioButton everymonthRB = new JRadioButton();
  JComboBox dateCombo = new JComboBox();
  JCheckBox mondayCB = new JCheckBox();
  JCheckBox tuesdayCB = new JCheckBox();
  JCheckBox wednesdayCB = new JCheckBox();
  JCheckBox thursdayCB = new JCheckBox();
  JCheckBox fridayCB = new JCheckBox();
  JCheckBox saturdayCB = new JCheckBox();
  JCheckBox sundayCB = new JCheckBox();
  /**
   * Seven weekday checkboxes fill this 4×2 grid row by row, leaving one cell empty; because they
   * are added Mon, Fri, Tue, Sat, Wed, Sun, Thu, the left column reads Mon to Thu and the right
   * column reads Fri to Sun.
   */
  GridLayout daySelectLayout = new GridLayout(4, 2);
  JTextField constValTextField = new JTextField();
  JTextField hourTextField = new JTextField();
  JTextField minTextField = new JTextField();
  JLabel hLabel = new JLabel();
  JLabel mLabel = new JLabel();
  JButton endForwardButton = new JButton();
  JButton endBackButton = new JButton();
  JButton startForwardButton = new JButton();
  JButton startBackButton = new JButton();
  JTextField startTextField = new JTextField();
  JTextField endTextField = new JTextField();
  JLabel startDateLabel = new JLabel();
  JLabel endDateLabel = new JLabel();
  JLabel numberOfDataLabel = new JLabel();
  JLabel unitLabel = new JLabel();
  JLabel currentLabel = new JLabel();
  /**
   * Grouping the five mode radio buttons lets at most one conversion mode be selected at a time.
   */
  ButtonGroup instButtonGroup = new ButtonGroup();
  /**
   * Putting JCheckBoxes in a ButtonGroup makes them behave like radio buttons, so selecting one
   * weekday clears any other.
   */
  ButtonGroup dayButtonGroup = new ButtonGroup();

  //コンストラクタ
  public ScheduleInfo() {
    try {
      // Any exception from jbInit is only printed, so the constructor still returns and the panel
      // may be only partly built.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    //スケジュールパネルのボーダー/タイトル
    scheduleBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    scheduleTitledBorder =new TitledBorder(scheduleBorder,"スケジュール");
    //曜日パネルのボーダー/タイトル
    dayBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    dayTitledBorder = new TitledBorder(dayBorder,"曜日");
    //時間パネルのボーダー/タイトル
    timeBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    timeTitledBorder = new TitledBorder(timeBorder,"時間");

    //パネルのレイアウト
    this.setLayout(null);
    //スケジュールパネル
    mainPanel.setBorder(scheduleTitledBorder);
    // With null layouts, each setBounds is in the parent's coordinates: mainPanel sits at (30,15)
    // in this panel, and its 445×250 area hosts the other rectangles.
    mainPanel.setBounds(new Rectangle(30, 15, 445, 250));
    mainPanel.setLayout(null);

    //即時変換パネル(範囲選択)
    instPanel.setBorder(BorderFactory.createEtchedBorder());
    // At x=110 the range box starts just right of the radio buttons (x 15 to 95), and its y span
    // of 15 to 105 lines up with the instRB row at y=25.
    instPanel.setBounds(new Rectangle(110, 15, 320, 90));
    instPanel.setLayout(null);
    //曜日選択パネル
    daySelectPanel.setBorder(dayTitledBorder);
    // The weekday box spans x 190 to 300 and y 135 to 245, covering the daily, weekly and monthly
    // rows, and it meets timeSelectPanel edge to edge at x=300.
    daySelectPanel.setBounds(new Rectangle(190, 135, 110, 110));
    daySelectPanel.setLayout(daySelectLayout);
    //時間選択パネル
    timeSelectPanel.setBorder(timeTitledBorder);
    timeSelectPanel.setBounds(new Rectangle(300, 135, 130, 60));
    timeSelectPanel.setLayout(null);
    //即時変換RB
    instRB.setText("即時変換");
    instRB.setBounds(new Rectangle(15, 25, 80, 25));
    //等間隔変換RB
    constRB.setText("等間隔変換");
    // Below the range box the mode rows step down by 35 px (110, 145, 180, 215), and each input on
    // the right is offset 5 px lower to centre on its 25 px button.
    constRB.setBounds(new Rectangle(15, 110, 80, 25));
    //毎日変換RB
    everydayRB.setText("毎日変換");
    everydayRB.setBounds(new Rectangle(15, 145, 80, 25));
    //毎週変換RB
    everyweekRB.setText("毎週変換");
    everyweekRB.setBounds(new Rectangle(15, 180, 80, 25));
    //毎月変換RB
    everymonthRB.setText("毎月変換");
    everymonthRB.setBounds(new Rectangle(15, 215, 80, 25));
    //変換方式RBのグループ化
    instButtonGroup.add(instRB);
    instButtonGroup.add(constRB);
    instButtonGroup.add(everydayRB);
    instButtonGroup.add(everyweekRB);
    instButtonGroup.add(everymonthRB);
    //等間隔変換TF
    constValTextField.setBounds(new Rectangle(110, 115, 65, 20));
    //毎月変換のコンボボックス
    dateCombo.setBounds(new Rectangle(110, 220, 65, 20));
    //項目の単位表示
    unitLabel.setText("[sec]");
    // The unit label starts at x=185, just past the interval field that ends at 175 (110 + 65).
    unitLabel.setBounds(new Rectangle(185, 115, 35, 20));
    //曜日選択チェックボックス
    mondayCB.setText("月");    
    tuesdayCB.setText("火");
    wednesdayCB.setText("水");
    thursdayCB.setText("木");
    fridayCB.setText("金");
    saturdayCB.setText("土");
    sundayCB.setText("日");
    dayButtonGroup.add(mondayCB);                                 
    dayButtonGroup.add(tuesdayCB);
    dayButtonGroup.add(wednesdayCB);
    dayButtonGroup.add(thursdayCB); 
    dayButtonGroup.add(fridayCB);
    dayButtonGroup.add(saturdayCB);
    dayButtonGroup.add(sundayCB);
    //時間
    hourTextField.setBounds(new Rectangle(10, 25, 35, 20));        
    // Fields and labels alternate across the time box: hour 10 to 45, the hour label at 50,
    // minutes 65 to 100, the minute label at 105.
    minTextField.setBounds(new Rectangle(65, 25, 35, 20));
    //時/分
    hLabel.setText("時");
    hLabel.setBounds(new Rectangle(50, 25, 20, 20));
    mLabel.setText("分");
    mLabel.setBounds(new Rectangle(105, 25, 20, 20));
    //取込開始日時
    startDateLabel.setText("取込開始日時");
    startDateLabel.setBounds(new Rectangle(10, 10, 80, 20));
    startTextField.setBounds(new Rectangle(95, 10, 160, 20));
    //取込終了日時
    endDateLabel.setText("取込終了日時");
    endDateLabel.setBounds(new Rectangle(10, 40, 80, 20));
    endTextField.setBounds(new Rectangle(95, 40, 160, 20));
    //取込開始日時ボタン
    startBackButton.setMargin(new Insets(2, 2, 2, 2));
    startBackButton.setText("<");
    // The arrow buttons sit at x 260 and 285, right after the 160 px text fields (95 to 255), and
    // the 2 px margins leave room for "<" and ">" in 25 px squares.
    startBackButton.setBounds(new Rectangle(260, 5, 25, 25));
    startForwardButton.setMargin(new Insets(2, 2, 2, 2));
    startForwardButton.setText(">");
    startForwardButton.setBounds(new Rectangle(285, 5, 25, 25));
    //取込終了日時ボタン
    endBackButton.setMargin(new Insets(2, 2, 2, 2));
    endBackButton.setText("<");
    endBackButton.setBounds(new Rectangle(260, 35, 25, 25));
    endForwardButton.setMargin(new Insets(2, 2, 2, 2));
    endForwardButton.setText(">");
    endForwardButton.setBounds(new Rectangle(285, 35, 25, 25));
    //サンプリング個数
    numberOfDataLabel.setText("サンプリング個数　=");
    numberOfDataLabel.setBounds(new Rectangle(65, 65, 175, 20));
    // The label starts with a zero-filled date-time text and is placed at the lower right, on the
    // monthly row.
    currentLabel.setText("0000/00/00 00:00:00");
    currentLabel.setBounds(new Rectangle(310, 220, 125, 20));

    this.add(mainPanel, null);
    mainPanel.add(instRB, null);
    mainPanel.add(constRB, null);
    mainPanel.add(everydayRB, null);
    mainPanel.add(everyweekRB, null);
    mainPanel.add(everymonthRB, null);
    mainPanel.add(dateCombo, null);
    mainPanel.add(instPanel, null);
    instPanel.add(endForwardButton, null);
    instPanel.add(endBackButton, null);
    instPanel.add(startForwardButton, null);
    instPanel.add(startDateLabel, null);
    instPanel.add(startBackButton, null);
    instPanel.add(startTextField, null);
    instPanel.add(endDateLabel, null);
    instPanel.add(endTextField, null);
    instPanel.add(numberOfDataLabel, null);
    mainPanel.add(daySelectPanel, null);
    // The add order, not the order of the fields, decides the grid cell each checkbox takes.
    daySelectPanel.add(mondayCB, null);
    daySelectPanel.add(fridayCB, null);
    daySelectPanel.add(tuesdayCB, null);
    daySelectPanel.add(saturdayCB, null);
    daySelectPanel.add(wednesdayCB, null);
    daySelectPanel.add(sundayCB, null);
    daySelectPanel.add(thursdayCB, null);
    mainPanel.add(timeSelectPanel, null);
    timeSelectPanel.add(hourTextField, null);
    timeSelectPanel.add(minTextField, null);
    timeSelectPanel.add(hLabel, null);
    timeSelectPanel.add(mLabel, null);
    mainPanel.add(constValTextField, null);
    mainPanel.add(unitLabel, null);
    mainPanel.add(currentLabel, null);

  }

}
