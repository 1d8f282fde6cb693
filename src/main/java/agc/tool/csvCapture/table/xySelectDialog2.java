/*
 * Lets the user pick two channels in a modal dialog and opens an XY scatter plot of them, labelled
 * with their correlation coefficient. The constructor fills both combo boxes with the same
 * headings and places the components. Plot hides the dialog and calls XYPlotExecute. That method
 * uses each selected combo index to look up a name, tag and temporary data file in the parent's
 * parent, and loads both files through one shared temporaryFloatBinFile. It then derives the time
 * range, computes r and hands everything to XYPlotJFrame. The headings must be in the same order
 * as those parent arrays.
 */
package agc.tool.csvCapture.table;

import agc.tool.accessdatabase.temporaryFloatBinFile;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * X軸・Y軸の項目を選択してXYプロットを表示するダイアログ。
 * 使用法：このクラスのインスタンスを生成して、コンストラクタを呼び出す
 * この際、文字列配列を渡すとコンボボックスにセットされる
 * その後、setVisible(true)するとコンボボックス選択用のDialogが表示される。
 */
public class xySelectDialog2 extends JDialog {

static I18NSupport i18n = I18NSupport.get(agc.tool.csvCapture.table.xySelectDialog2.class);

/**
 * 見出し情報の文字列を格納する
 */
String[] comboString=null;

//ComboBox　用文字列を格納


temporaryFloatBinFile tfbf=new temporaryFloatBinFile();//tmpファイル読み込みクラス
//Parentクラス
CaptureTable2 parent=null;
private JLabel xaxisLabel;
private JLabel yaxisLabel;
public JComboBox xAxisComboBox;
public JComboBox yAxisComboBox;

public JButton plotButton;
private JButton cancelButton;

public xySelectDialog2(CaptureTable2 parent,String[] comboString) {
    // Modal, because the third argument is true, so setVisible(true) blocks the caller until Plot,
    // Cancel or the close box hides the dialog.
    super(parent,I18N.get("Tag Selection"),true);

    this.comboString=comboString;
    this.parent=parent;
    initComponents();

   setSize(400,200);
  }


private void initComponents(){
    xaxisLabel    = new JLabel();
    yaxisLabel    = new JLabel();
    xAxisComboBox = new JComboBox(comboString);
    yAxisComboBox = new JComboBox(comboString);
    plotButton    = new JButton();
    cancelButton  = new JButton();

    // With a null layout, every component is placed only by the absolute setBounds calls below,
    // which are sized to fit the 400x200 dialog.
    getContentPane().setLayout(null);

    // ウインドウの初期化
  addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exitForm(e);
      }
    });

  xaxisLabel.setText("X-axis");
  xaxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
  getContentPane().add(xaxisLabel);
  xaxisLabel.setBounds(20, 30, 70, 20);//wide,hight

  yaxisLabel.setText("Y-axis");
  yaxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
  getContentPane().add(yaxisLabel);
  yaxisLabel.setBounds(20, 70, 70, 20);
  //  X軸・Y軸選択コンボボックス設定
    getContentPane().add(xAxisComboBox);
    xAxisComboBox.setBounds(100,30, 250, 20);//wide,hight

    getContentPane().add(yAxisComboBox);
    yAxisComboBox.setBounds(100,70, 250, 20);//wide,hight

    //  Plotボタン
    plotButton.setText("Plot");
    getContentPane().add(plotButton);
    plotButton.setBounds(90, 120, 90, 30);

    //  Cancelボタン
    cancelButton.setText("Cancel");
    getContentPane().add(cancelButton);
    cancelButton.setBounds(210, 120, 90, 30);

    // Each button gets its own listener instance, and the listener tells the two buttons apart by
    // the event source.
    cancelButton.addActionListener(new ActionEvent());
    plotButton.addActionListener(new ActionEvent());

  }

  /** ダイアログを閉じる */
  final void exitForm(WindowEvent evt) {
      this.setVisible(false);
  }


  //Plot・Cancelボタンのアクションイベント
  class ActionEvent implements ActionListener{
    /**
     * The enclosing listener class is named ActionEvent, which hides java.awt.event.ActionEvent
     * inside this class, so the parameter type has to be fully qualified.
     */
    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {

      Object eO = actionEvent.getSource();
      if(eO==cancelButton){
        setVisible(false);
      }
      if(eO==plotButton){
        setVisible(false);
        System.out.println("plotEvent-----------------------");
        XYPlotExecute();
      }

    }
  }


  /**設定したグラフを表示する
   */
  public void XYPlotExecute( ){
    System.out.println("XYPlotExecute-----------------------");
    String xname=parent.parent.channelNames[xAxisComboBox.getSelectedIndex()];
    String yname=parent.parent.channelNames[yAxisComboBox.getSelectedIndex()];

    System.out.println("x項目名:"+xname);
    System.out.println("y項目名:"+yname);

    // Both loads go through the same tfbf, so the header fields read below (startDate,
    // samplingTime, bufferSize) come from the Y-axis file, because it was loaded last.
    tfbf.load(parent.parent.temporalyFileNames[xAxisComboBox.getSelectedIndex()]);
    float[] xdata=tfbf.data;

    tfbf.load(parent.parent.temporalyFileNames[yAxisComboBox.getSelectedIndex()]);
    float[] ydata=tfbf.data;

    System.out.println("xdata.length="+xdata.length);
//開始、終了時間の取り出し
      String startDate=tfbf.startDate;      //開始時間
    // The end time is the start time plus samplingTime times bufferSize seconds, converted to
    // milliseconds; for example, a sampling time of 1 with a buffer size of 3600 gives a time one
    // hour after the start.
    String endDate= dateToString(new Date(stringToDate(tfbf.startDate).getTime()+tfbf.samplingTime*tfbf.bufferSize*1000L));//終了時間

      // In millisecond mode, both times are re-parsed and re-formatted through the parent's dbprop
      // helpers rather than this class's dateToString.
      if(parent.dbprop.isMsec){
      startDate=parent.dbprop.dateToString(parent.dbprop.checkNormalToMsec(parent.dbprop.stringToDate(startDate)));
        endDate=parent.dbprop.dateToString(parent.dbprop.checkNormalToMsec(parent.dbprop.stringToDate(endDate)));
      }

  //タグ、チャンネル
    String xtag=parent.parent.tagNames[xAxisComboBox.getSelectedIndex()];
    String ytag=parent.parent.tagNames[yAxisComboBox.getSelectedIndex()];

    //相関の計算-----------------------------------------------
    double basex=0,basey=0,xTemp=0,yTemp=0;
      int c_basex=0,c_basey=0;
      // Values at or below -9999 count as missing, and each axis mean uses only its own valid
      // samples: x = {1, 3, -9999} gives basex = 4/2 = 2. Because ydata is indexed up to
      // xdata.length, it must be at least as long as xdata.
      for(int i=0;i<xdata.length;i++){
      if(xdata[i]>-9999){
        xTemp+=xdata[i];c_basex++;
      }
      if(ydata[i]>-9999){
        yTemp+=ydata[i];c_basey++;
      }
   }
   basex=xTemp/(double)c_basex;
   basey=yTemp/(double)c_basey;

    double x=0,y=0,xy=0;
    int counter=0;
   for(int i=0;i<xdata.length;i++){
     if(xdata[i]>-9999){x+=(xdata[i]-basex)*(xdata[i]-basex);}
     if(ydata[i]>-9999){y+=(ydata[i]-basey)*(ydata[i]-basey);}
     if(xdata[i]>-9999&&ydata[i]>-9999){ xy+=(xdata[i]-basex)*(ydata[i]-basey);counter++;}
  }

  // r is the covariance over indices where both values are valid, divided by the square root of
  // the two variances, each taken over its own valid count. If no index has both values valid,
  // counter is 0 and the double division yields NaN or infinity instead of throwing.
  float soukan=(float)(xy/counter/Math.sqrt((x/(double)c_basex)*(y/(double)c_basey)));

  System.out.println("相関="+soukan);


   // The raw arrays are passed on unchanged, still containing the missing-value entries.
   XYPlotJFrame xyplotFrame=new XYPlotJFrame("XY-plot",xdata,ydata);
    xyplotFrame.startDate=startDate;
    xyplotFrame.endDate=endDate;
    xyplotFrame.xAxis=xtag+":"+xname;
    xyplotFrame.yAxis=ytag+":"+yname;
    xyplotFrame.soukan=soukan;

    // The title is HTML, with paragraph tags that stack the time range, the two axes and r on
    // separate lines.
    xyplotFrame.setTitleString("<html><body><CENTER><p>"+
                               startDate+" - "+endDate+
                               "<p>X-Axis: "+xtag+":"+xname+"<p>    Y-Axis: "+ytag+":"+yname+
                               "<p>    r= "+soukan+"</CENTER>"+
                               "</body>");
    xyplotFrame.setVisible(true);

  }

  public static void main(String[] args) {
  }




  /**文字列としての日付を、dateに変換する。
   */
  Date stringToDate(String iS){
    //yyyy/MM/dd HH:mm:ss
  StringTokenizer tokenizer=new StringTokenizer(iS," /:");
  // Fields missing from the end of the string stay 0, so a string with only year, month and day
  // gives midnight; a non-numeric token throws NumberFormatException.
  int y=0,mon=0,d=0,h=0,min=0,sec=0;

  if(tokenizer.hasMoreTokens()){
    y=Integer.parseInt(tokenizer.nextToken());
  }
  if(tokenizer.hasMoreTokens()){
    // Calendar months are zero-based.
    mon=Integer.parseInt(tokenizer.nextToken())-1;
  }
  if(tokenizer.hasMoreTokens()){
    d=Integer.parseInt(tokenizer.nextToken());
  }
  if(tokenizer.hasMoreTokens()){
    h=Integer.parseInt(tokenizer.nextToken());
  }
  if(tokenizer.hasMoreTokens()){
    min=Integer.parseInt(tokenizer.nextToken());
  }
  if(tokenizer.hasMoreTokens()){
    sec=Integer.parseInt(tokenizer.nextToken());
  }
  Calendar calendar=new GregorianCalendar(y,mon,d,h,min,sec);
  Date d2=calendar.getTime();
    return  d2;
  }

  /**
   * Works as the reverse of stringToDate, using the Date getters in the default time zone. Only
   * minutes and seconds are zero-padded, so 9:05:07 on day 3 of month 1 prints as year/1/3
   * 9:05:07, which stringToDate parses back.
   */
  public String dateToString(Date idate){
    int year=idate.getYear()+1900;
    int month=idate.getMonth()+1;
    int date=idate.getDate();
    int hours=idate.getHours();
    String result=year+"/"+month+"/"+date+" "+hours+":"+
      ((idate.getMinutes()<10)?"0"+idate.getMinutes()+":":idate.getMinutes()+":")+ //分の十の欄をはさむ
    ((idate.getSeconds()<10)?"0"+idate.getSeconds():idate.getSeconds()+""); //秒の十の位の欄をはさむ
    return result;
  }

  }//クラスの終わり
