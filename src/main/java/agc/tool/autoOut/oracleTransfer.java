/*
 * Schedules an export of captured data to a CSV file, as a Swing frame built on binDataCapture
 * with an added schedule tab. Pressing the start button checks the schedule inputs, locks the
 * controls and starts a thread that creates a 250 ms Swing Timer whose every tick calls
 * transferAction. transferAction shows the current time and checks whether the chosen mode
 * (immediate, daily, weekly or monthly) matches the current day and minute; the isProcessing latch
 * lets a matching minute trigger one run only. transferProcess then starts a MonitorThread for the
 * progress frame and a saveTempFileThread, which saves temporary files, converts them to CSV,
 * reports the result and writes the end-date text to lasttime.inf, where daily mode reads its next
 * start date. Pressing the button while it shows the stop title stops the timer and unlocks the
 * controls.
 */
package agc.tool.autoOut;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.capture.binDataCapture;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import brivolor.File.WriteStringToFile;

public class oracleTransfer extends binDataCapture
{
 /**
  * actionPerformed compares the button's current text with these two strings to decide whether a
  * press starts or stops scheduling, so the label also acts as the start/stop state.
  */
 public String startButtonTitle="取り込み開始";
 public String stopButtonTitle  ="中止";

 /**
  * titleLabel shows titleString2 while scheduling runs and titleString otherwise.
  */
 String titleString= "<html><body> <p><p>CSVスケジュール出力<p></body>";
 String titleString2="<html><body> <p><p>CSVスケジュール出力(自動運転中です)<p></body>";
 
    public String  oracleTransferDirectory="oracleTransfer";
    public String  oracleTransferLastDateFile="lasttime.inf";
    
    /**
     * Field initializers run in order, so this path is built from the two values above:
     * oracleTransfer/lasttime.inf, relative to the working directory.
     */
    public File  lasttimeFile=new File(oracleTransferDirectory + File.separator + oracleTransferLastDateFile);
 
 public oracleTransfer()
 {
    super(new ImageIcon("image/oracleutilitytitle.jpg"));
 
    // schedulepanel is a field initializer, and those run after super() but before the rest of the
    // constructor body, so the panel already exists when init adds it as a tab.
    init();
    
    startButton.setText(startButtonTitle);
    titleLabel.setText(titleString);
    startButton.addActionListener(new buttonAction());
    
    temporalyDirectoryName="temp_oracle";

    setVisible(true);
    
    deleteTemporaryFile();//一時ファイルの削除

    // If the path is missing, or exists but is not a directory, mkdir is tried; mkdir returns
    // false when a plain file already holds the name, and that leads to the error dialog.
    File oracletransferdirectory=new File(oracleTransferDirectory);
    
    //ディレクトリが存在しない場合は作成し、存在する場合は前回実行日時ファイルを削除する
    if (oracletransferdirectory.exists()!=true || oracletransferdirectory.isDirectory()!=true )
    {
        boolean mkdir=false;
        mkdir=oracletransferdirectory.mkdir();
        
        if (mkdir==false)
        {
            JOptionPane.showMessageDialog
                (  null,"テンポラリーディレクトリーが作成できません。\nディスク状況を確認してください。"
                ,"alert"
                ,JOptionPane.ERROR_MESSAGE);
        }
    }
    else
    {
        // Removing the saved end date on each start makes the first daily run after launch fall
        // back to a start 24 hours before the trigger time.
        if (lasttimeFile.exists()==true)
        {
            lasttimeFile.delete();
        }
    }
    
    
 } 
 
 /**
  * Drops the inherited import menu item and adds the schedule panel as a new tab.
  */
 private void init()
 {

    fileMenu.remove(importMenu);
    tabpane.addTab("スケジュール設定",schedulepanel);    
 }
 
 public schedulePanel schedulepanel=new schedulePanel(this);

//*****************************************

    public void setEnabledDuringProcess(boolean ed)
    {
        schedulepanel.sokujiRadioButton        .setEnabled(ed);
        schedulepanel.everydayRadioButton      .setEnabled(ed);    
        schedulepanel.everyWeekRadioButton     .setEnabled(ed);
        schedulepanel.everyMonthRadioButton    .setEnabled(ed);
        schedulepanel.constantRadioButton      .setEnabled(ed);
        
        schedulepanel.fileNameTextField        .setEditable(ed);
        schedulepanel.hourTextField            .setEditable(ed);
        schedulepanel.minTextField             .setEditable(ed);

        cP.addButton          .setEnabled(ed);    
        cP.allAddButton       .setEnabled(ed);
        cP.allRemoveButton    .setEnabled(ed);
        cP.removeButton       .setEnabled(ed);
        
        
        oP.startTextField      .setEditable(ed);
        oP.endTextField        .setEditable(ed);
        oP.startBuckButton     .setEnabled(ed);
        oP.startForewardButton .setEnabled(ed);
        oP.endBuckButton       .setEnabled(ed);
        oP.endForewardButton   .setEnabled(ed);
        
        oP.allDataRadioButton        .setEnabled(ed);
        oP.heikinDataRadioButton        .setEnabled(ed);
        oP.layerSelectComboBox  .setEnabled(ed);

        //かつ、２つのラジオボタンの設定によってさらにコントロールをいじくる
        //コンボボックス
        if (ed==true)
        {
            if (schedulepanel.everyWeekRadioButton.isSelected()==true)
            {
                schedulepanel.allCheckBoxIsSelected(true);
            }
            else
            {
                schedulepanel.allCheckBoxIsSelected(false);
            }
            
            if (schedulepanel.everyMonthRadioButton.isSelected()==true)
            {
                schedulepanel.combo              .setEnabled(true);
            }
            else
            {
                schedulepanel.combo              .setEnabled(false);
            }
        }
        else
        {
                schedulepanel.combo              .setEnabled(false);
                schedulepanel.allCheckBoxIsSelected(false);
        }
    }
    
    
 class buttonAction implements ActionListener
 {
    public void actionPerformed(ActionEvent ae)
    {
        Object source=ae.getSource();
        // The same button both starts and stops; its text picks the branch.
        if (source==startButton
           && startButton.getText().equals(startButtonTitle)==true
           )
        {
            //チェックを入れる
            if (checkOportunityAndChannel()==false)
            {
                return;
            }
            
            
            // A name of only spaces counts as empty after trim().
            if (schedulepanel.fileNameTextField.getText().trim().equals(""))
            {
                JOptionPane.showMessageDialog
                (  null,"出力ファイル名を指定してください。"
                    ,"alert"
                    ,JOptionPane.ERROR_MESSAGE);
                
                return;
            }
            
            // The try covers the parseInt calls of all three timed modes; a non-numeric hour or
            // minute shows the dialog and returns before the controls are locked or the timer
            // starts.
            try
            {
            
                //毎日チェックのときには、時間を読み込む。
                if (schedulepanel.everydayRadioButton.isSelected()==true)
                {
                //時間を読み込み
                    transferHour=Integer.parseInt(schedulepanel.hourTextField.getText());
                    transferMinute=Integer.parseInt(schedulepanel.minTextField.getText());
                    
                    System.out.println("毎日" + transferHour + ":" + transferMinute);
                }
                
                //毎週のチェックのときには、曜日を判定する。そして、時間をtransferHourに、Minuteをtransferminuteに代入
                if (schedulepanel.everyWeekRadioButton.isSelected()==true)
                {
                    int daycheck=0;
                    // Indexes follow DAY_OF_WEEK % 7: Sunday (1) maps to 1 and Friday (6) to 6,
                    // while Saturday (7) wraps to 0, matching the lookup in transferAction.
                    weekjudge[1]=schedulepanel.sundayCheckBox.isSelected();
                    weekjudge[2]=schedulepanel.mondayCheckBox.isSelected();
                    weekjudge[3]=schedulepanel.tuesdayCheckBox.isSelected();
                    weekjudge[4]=schedulepanel.wednesdayCheckBox.isSelected();
                    weekjudge[5]=schedulepanel.thursdayCheckBox.isSelected();
                    weekjudge[6]=schedulepanel.fridayCheckBox.isSelected();
                    weekjudge[0]=schedulepanel.saturdayCheckBox.isSelected();
                    
                    for (int i=0;i<weekjudge.length;i++)
                    {
                        System.out.println(i + "=" + weekjudge[i]);
                        if (weekjudge[i]==true)
                            daycheck=1;
                    }
                    
                    // daycheck becomes 1 if any weekday box is ticked; with none ticked the start
                    // is refused.
                    if (daycheck==0)
                    {
                    JOptionPane.showMessageDialog
                    (  null,"曜日が選択されていません。"
                        ,"alert"
                        ,JOptionPane.ERROR_MESSAGE);
                        
                        return;
                    }
                    //時間を読み取る
                        transferHour=Integer.parseInt(schedulepanel.hourTextField.getText());
                        transferMinute=Integer.parseInt(schedulepanel.minTextField.getText());
                        
                        System.out.println("毎週" + transferHour + ":" + transferMinute);
                    
                }
                
                //毎月のチェックのとき
                if (schedulepanel.everyMonthRadioButton.isSelected()==true)
                {
                    //日付を読み取る
                    transferDate=schedulepanel.combo.getSelectedIndex() + 1;
                    
                    //該当日付の存在チェックをする
                    if (transferDate==32)
                    {
                        System.out.println("月末選択");
                    }
                    else if (transferDate>=29)
                    {
                        System.out.println("この日が存在しないつきがあります。良いですか？");
                        int ans=JOptionPane.showConfirmDialog(null,"この日が存在しない月があります。よろしいですか？","choose one",JOptionPane.YES_NO_OPTION);
                        // JOptionPane.CLOSED_OPTION and DEFAULT_OPTION are both -1, so closing the
                        // dialog counts as yes.
                        if (ans==JOptionPane.DEFAULT_OPTION || ans==JOptionPane.YES_OPTION)
                        {
                        }
                        else
                        {
                            return;
                        }
                    }
                    
                    //時間を読み取る
                        transferHour=Integer.parseInt(schedulepanel.hourTextField.getText());
                        transferMinute=Integer.parseInt(schedulepanel.minTextField.getText());

                        System.out.println("毎月" + transferHour + ":" + transferMinute);
                }
                                
                
                // Closing the window is blocked while scheduling runs and re-allowed on stop;
                // isProcessing starts false so the first matching minute fires.
                setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                    isProcessing=false;
                    startButton.setText(stopButtonTitle);
                    titleLabel.setText(titleString2);
                    
                    setEnabledDuringProcess(false);
            }
            catch (NumberFormatException ne)
            {
                java.awt.Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(
                null
                ,"日時が正しくありません。"
                ,"alert"
                ,JOptionPane.ERROR_MESSAGE);
                
                    return;
            }

            
            System.out.println("startButton is pushed.");
            
            // TimerThread only creates and starts the Swing Timer; the ticks themselves run on the
            // event dispatch thread.
            tt=new TimerThread(oracleTransfer.this);
            tt.start();
            
            
        }
        
        else if (source==startButton
        && startButton.getText().equals(stopButtonTitle)==true)
        {
            // timer is the Timer that TimerThread stored in this frame's field.
            timer.stop();
            schedulepanel.nowTimeLabel.setText("");
            
            isProcessing=false;
            startButton.setText(startButtonTitle);
            setDefaultCloseOperation(EXIT_ON_CLOSE);
            titleLabel.setText(titleString);
            
                    setEnabledDuringProcess(true);
        }              
    }
 }

  
    /**
     * Creates the polling timer from a separate thread; run returns right after timer.start().
     */
    static class TimerThread extends Thread
    {
        private oracleTransfer owner;
    
        public TimerThread(oracleTransfer parent)
        {
            owner=parent;
        }
    
    public void run()
    {
        System.out.println("Timer Thread.");
        
        // 250ミリ秒ごとに transferAction を呼ぶタイマーを作成します。 
        owner.timer = new Timer(250, owner.monitorAction());
        owner.timer.start();
        
    }
    }
 
  
    /**
     * Shows the progress frame and runs startMonitor off the event dispatch thread; one is started
     * for the database fetch and another for CSV saving.
     */
    static class MonitorThread extends Thread
    {
        private oracleTransfer owner;
        
        public MonitorThread(oracleTransfer parent)
        {
            owner=parent;
        }
            
        public void run()
        {
            owner.progressbarframe.setVisible(true);
            owner.progressbarframe.startMonitor();
        }
    }

  
 TimerThread tt;
 Timer timer;
 /**
  * One progress frame is reused for both phases of every run.
  */
 ProgressBarFrame progressbarframe=new ProgressBarFrame();
 
    /**
     * Wraps transferAction as the Timer's action.
     */
    private Action monitorAction()
    {
        return new AbstractAction("text load action")
        {
            public void actionPerformed(ActionEvent ae)
            {
                transferAction();
            }
        };
    }
 
 
  /**
   * Latch: set true after a run in the matching minute and reset to false by any tick outside it,
   * so at four ticks a second a one-minute window fires once rather than about 240 times.
   */
  public boolean isProcessing=false;

 
    Date fromdate,todate;
 GregorianCalendar calendar;
 String datestr;
 ReadStringDateFile rsdf=new ReadStringDateFile();
/**
 * Runs on every 250 ms tick: shows the clock, then tests each mode's radio button in turn; only
 * the daily branch sets the start and end fields and calls checkDate before transferring.
 */
final void transferAction()
{
    // A fresh calendar per tick holds the current time; getTime() forces its fields to be
    // computed.
    calendar=new GregorianCalendar(tz);
    calendar.getTime();

    
    // Builds a zero-padded "MM/dd HH:mm:ss" clock, e.g. the 5th of March at 9:07:03 shows "03/05
    // 09:07:03".
    String calstr="";
    if ((calendar.get(Calendar.MONTH) + 1)<10)
    {
        calstr="0" + (calendar.get(Calendar.MONTH) + 1) + "/";
    }
    else
    {
        calstr=(calendar.get(Calendar.MONTH) + 1) + "/";
    }
    
    if (calendar.get(Calendar.DATE)<10)
    {
        calstr=calstr + "0" + calendar.get(Calendar.DATE) + " ";
    }
    else
    {
        calstr=calstr + calendar.get(Calendar.DATE) + " ";
    }
    
    
    if (calendar.get(Calendar.HOUR_OF_DAY)<10)
    {
        calstr=calstr + "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
    }
    else
    {
        calstr=calstr + calendar.get(Calendar.HOUR_OF_DAY) + ":";
    }

    if (calendar.get(Calendar.MINUTE)<10)
    {
        calstr=calstr + "0" + calendar.get(Calendar.MINUTE) + ":";
    }
    else
    {
        calstr=calstr + calendar.get(Calendar.MINUTE) + ":";
    }
    
    if (calendar.get(Calendar.SECOND)<10)
    {
        calstr=calstr + "0" + calendar.get(Calendar.SECOND);
    }
    else
    {
        calstr=calstr + calendar.get(Calendar.SECOND);
    }


    schedulepanel.nowTimeLabel.setText(calstr);
    
    //即時出力のラジオボタンが選択されている場合
    if (schedulepanel.sokujiRadioButton.isSelected()==true)
    {
            transferProcess();

           timer.stop();
            schedulepanel.nowTimeLabel.setText("");
            
            isProcessing=false;
            startButton.setText(startButtonTitle);
            setDefaultCloseOperation(EXIT_ON_CLOSE);
            
            setEnabledDuringProcess(true);
    }
    
    //毎日のラジオボタンが選択されている場合
    if (schedulepanel.everydayRadioButton.isSelected()==true)
    {
        // Any tick outside the chosen hour and minute clears the latch; the first tick inside it
        // runs the export.
        if (calendar.get(Calendar.HOUR_OF_DAY)!=transferHour
             || calendar.get(calendar.MINUTE)!=transferMinute)
        {         
            isProcessing=false;
        }
        else
        {
            if (isProcessing==false)
            {
                System.out.println("日時が一致");
                System.out.println("day of week=" + calendar.get(calendar.DAY_OF_WEEK));
                
                //ここで最終実行日付ファイルが存在するかどうかチェックする
                if (lasttimeFile.exists()==true)
                {
                    //あるばあい。
                        //ファイル名からファイルを読み込み、その日付を取得。
                        rsdf.load(lasttimeFile.toString());
                        
                        //開始日付を設定
                        oP.startTextField.setText(rsdf.content);
                        
                        System.out.println("存在しました。*******************" + rsdf.content);
                        
                        dbprop.timeInfoLoader();
                        
                        //終了日付を設定
                        oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
                    
                }
                else
                {
                    System.out.println("存在しません。*******************");

                    //ない場合
                    //開始日時をタイマーイベントを取得したその時の日時から24時間さかのぼってセット
                    cal.set(calendar.get(Calendar.YEAR)
                            , calendar.get(Calendar.MONTH)
                            , calendar.get(Calendar.DATE)-1
                            , calendar.get(Calendar.HOUR_OF_DAY)
                            , calendar.get(Calendar.MINUTE)
                            ,0);
                            cal.getTime();
                    
                    // Builds year, a space, then month/day hour:min:sec with no zero padding, e.g.
                    // month 3, day 5, 9:07 gives "3/5 9:7:0" after the year.
                    datestr=cal.get(Calendar.YEAR) + " ";
                    
                    if ((cal.get(Calendar.MONTH) + 1)<10)
                    {
                        datestr=datestr  + (cal.get(Calendar.MONTH) + 1)+ "/";
                    }
                    else
                    {
                        datestr=datestr + (cal.get(Calendar.MONTH) + 1) + "/";
                    }
                    
                    
                    if ((cal.get(Calendar.DATE))<10)
                    {
                        datestr=datestr + (cal.get(Calendar.DATE))+ " ";
                    }
                    else
                    {
                        datestr=datestr + (cal.get(Calendar.DATE)) + " ";
                    }
                    
                    if ((cal.get(Calendar.HOUR_OF_DAY))<10)
                    {
                        datestr=datestr + (cal.get(Calendar.HOUR_OF_DAY))+ ":";
                    }
                    else
                    {
                        datestr=datestr + (cal.get(Calendar.HOUR_OF_DAY))+ ":";
                    }
                    
                    if ((cal.get(Calendar.MINUTE))<10)
                    {
                        datestr=datestr + (cal.get(Calendar.MINUTE))+ ":";
                    }
                    else
                    {
                        datestr=datestr + (cal.get(Calendar.MINUTE))+ ":";
                    }
                    
                    if ((cal.get(Calendar.SECOND))<10)
                    {
                        datestr=datestr + (cal.get(Calendar.SECOND));
                    }
                    else
                    {
                        datestr=datestr + (cal.get(Calendar.SECOND));
                    }

                    //現在日時から２４時間前をセットする。秒以下は0にする。
                    oP.startTextField.setText(datestr);
                    
                    dbprop.timeInfoLoader();
                    oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
                }
                
                
                // checkDate clamps both fields to the database range; if too little new data
                // remains, the message is shown and the latch is set so this minute is not
                // retried.
                if (checkDate()==false)
                {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                    
                    System.out.println("新規データがありません。");
                    error();
                    isProcessing=true;
                    return;
                }
                
                //開始日付から終了日付までをバッチで処理
                transferProcess();
                isProcessing=true;
            }
        }
    }             
    
    // Weekly and monthly runs export whatever the start and end fields currently hold, without
    // checkDate.
    if (schedulepanel.everyWeekRadioButton.isSelected()==true)
    {
        for (int i=0;i<weekjudge.length;i++)
        {
            //土曜日(DAY_OF_WEEK=7)は添字0に保存されている
            if (weekjudge[calendar.get(calendar.DAY_OF_WEEK) % 7]==true)
            {
                if ( (calendar.get(calendar.HOUR_OF_DAY)!=transferHour)
                  || (calendar.get(calendar.MINUTE)!=transferMinute)
                   )
                {
                   isProcessing=false;
                }
                else
                {
                    if(isProcessing==false)
                    {
                        System.out.println("日時が一致");
                        transferProcess();
                        isProcessing=true;
                    }
                }
            }
        }
    }
    
    
    if (schedulepanel.everyMonthRadioButton.isSelected()==true)
    {
        //月末選択の場合はその月の最終日を対象とする
        int targetDate=transferDate;
        // 32 resolves each tick to the current month's length, e.g. 30 in April; a fixed day of 31
        // never matches in a 30-day month, so that month gets no run.
        if (targetDate==32)
            targetDate=getDateOfMonth(calendar.get(calendar.YEAR) ,calendar.get(calendar.MONTH) + 1);
        if ( (calendar.get(calendar.DATE)!=targetDate)
          || (calendar.get(calendar.HOUR_OF_DAY)!=transferHour)
          || (calendar.get(calendar.MINUTE)!=transferMinute)
           )
        {
           isProcessing=false;
        }
        else
        {
           if(isProcessing==false)
            {
                System.out.println("月日時が一致");
                System.out.println("day of week=" + calendar.get(calendar.DAY_OF_WEEK));
                transferProcess();
                isProcessing=true;
            }
        }
    }
}


/**
 * cal is shared by transferAction and getDateOfMonth, which both overwrite it; both run on the
 * event dispatch thread during scheduling.
 */
TimeZone tz=TimeZone.getDefault();
Calendar cal=new GregorianCalendar(tz);

/**
 * Returns false when the clamped span is shorter than one sampling interval of the selected layer,
 * e.g. with 60 s sampling a 30 s span is refused. Side effect: the start and end text fields are
 * rewritten when they fall outside the database range.
 */
public boolean checkDate()
{
    
    fromdate=stringToDate(oP.startTextField.getText());
    todate=stringToDate(oP.endTextField.getText());
    
    dbprop.timeInfoLoader();
    
    //最後時刻のデータを超えている場合
    if (dbprop.latestDateOfDataBase.getTime()<todate.getTime())
    {
        oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
    }
    
    //最低時刻のデータを超えている場合
    if (dbprop.startDateOfDataBase.getTime()>fromdate.getTime())
    {
        oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));
    }
    
    // The fields are parsed again so the span check uses the clamped values.
    fromdate=stringToDate(oP.startTextField.getText());
    todate=stringToDate(oP.endTextField.getText());
    
    if ((todate.getTime()-fromdate.getTime())<dbprop.getSamplingTime()[selectedLayerNumber]*1000L)
    {
        return false;
    }
    
    return(true);
}

    /**
     * Loop state used only by getDateOfMonth.
     */
    boolean counting=true;
    int daycount=1;

    //指定した年月の日数を、月が繰り上がるまで日を進めて求める
    public int getDateOfMonth(int year,int month)
    {
        cal.set(year,month-1,1,0,0,1);
        cal.getTime();
        daycount=1;
        counting=true;
        while (counting==true)
        {
            cal.set(year,month-1,daycount,0,0,1);
            cal.getTime();
            if ((cal.get(Calendar.MONTH) + 1)==month)
            {
                daycount++;
            }
            else
            {
                daycount--;
                counting=false;
            }
        }
        return daycount;
    }

    /**
     * Writes one line for the active timed mode, replacing the previous text, using the day from
     * the last tick's calendar.
     */
    private void error()
    {
        if (schedulepanel.everydayRadioButton.isSelected()==true)
        {
            schedulepanel.jTextArea1.setText("毎日変換 " + calendar.get(Calendar.DATE) + "日" + transferHour + ":" + transferMinute + "新規データがありません\n");
        }
        
        if (schedulepanel.everyWeekRadioButton.isSelected()==true)
        {
            schedulepanel.jTextArea1.setText("毎週変換 " + calendar.get(Calendar.DATE) + "日" + transferHour + ":" + transferMinute + "新規データがありません\n");
        }
        
        if (schedulepanel.everyMonthRadioButton.isSelected()==true)
        {
            schedulepanel.jTextArea1.setText("毎月変換 " + calendar.get(Calendar.DATE) + "日" + transferHour + ":" + transferMinute + "新規データがありません\n");
        }
    }

    /**
     * Returns at once after starting the threads; the export itself runs on saveTempFileThread
     * while MonitorThread drives the progress frame.
     */
    private void transferProcess()
    {
        // Failing this check returns quietly; the caller still sets its latch, so that minute is
        // not retried.
        if (checkOportunityAndChannel()==false)
        {
            return;
        }
        
        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        
        progressbarframe.titleLabel.setText("データベースからデータを取得中です。");
        dtbf.setProgressBarFrame(progressbarframe);
        
        mt=new MonitorThread(this);
        mt.start();
        
        new saveTempFileThread(this).start();
    }

    int transferHour;
    int transferMinute;
    //日にち（●日）
    int transferDate;
    //毎週の曜日選択チェックボックスのチェックの状態を一時保存しておく
    boolean[] weekjudge=new boolean[7];

    MonitorThread mt;
    saveTempFileThread sTFT;
    
    /**
     * Runs the export steps in order: fetch to temporary files, convert to CSV, report, then save
     * the end date.
     */
    static class saveTempFileThread extends Thread
    {
        private oracleTransfer owner;
        
        public saveTempFileThread(oracleTransfer parent)
        {
            owner=parent;
        }
        
        public void run()
        {
            
            // A null result skips the conversion, the report and the last-time file, and goes
            // straight to clearing the thread fields.
            String[] tempFiles=owner.saveTempFile();
            
            owner.progressbarframe.stopProgress();
            
            if (tempFiles!=null)
            {
                System.out.println("次の手順へ");

                for (int i=0;i<tempFiles.length;i++)
                {
                    System.out.println(tempFiles[i]);
                }
                
                try
                {
                    sleep(700);
                }catch(InterruptedException ine){}
               
                String[] channelCode=new String[owner.cP.selectedChannelVector.size()];
                String[] channelName=new String[owner.cP.selectedChannelVector.size()];
               
                for (int i=0;i<owner.cP.selectedChannelVector.size();i++)
                {
                    
                    // Each selected entry is split on quote and comma characters, and the first
                    // token is the channel code, e.g. "\"A01\",\"x\"" yields "A01".
                    StringTokenizer token=new StringTokenizer((String)owner.cP.selectedChannelVector.elementAt(i),"\",");
                    channelCode[i]=token.nextToken();
                    
                    channelName[i]=owner.dbprop.channelNameIs(channelCode[i]);
                }

                System.out.println("保存中です");
            
                owner.temptocsv=new TemporaryBinToCSV (channelCode,channelName,tempFiles);
                owner.temptocsv.setProgressBarFrame(owner.progressbarframe);
                

                // A second monitor is started for the conversion, since the first one followed the
                // fetch.
                owner.mt=new MonitorThread(owner);
                owner.mt.start();
            
                // The output name is taken from the text field as typed.
                owner.temptocsv.saveCSVforOracle(0,owner.schedulepanel.fileNameTextField.getText());
                
               //結果を表示し、終了日時を前回実行日時ファイルに保存しておく。
    
               if (owner.schedulepanel.everydayRadioButton.isSelected()==true )
               {
                    owner.schedulepanel.jTextArea1.setText("毎日変換 " + owner.calendar.get(Calendar.DATE) + "日" + owner.transferHour + ":" + owner.transferMinute + "正常終了\n");
               }
               
               if (owner.schedulepanel.everyWeekRadioButton.isSelected() ==true)
               {
                    owner.schedulepanel.jTextArea1.setText("毎週変換 " + owner.calendar.get(Calendar.DATE) + "日" + owner.transferHour + ":" + owner.transferMinute + "正常終了\n");
               }
               
               if (owner.schedulepanel.everyMonthRadioButton.isSelected() ==true)
               {
                    owner.schedulepanel.jTextArea1.setText("毎月変換 " + owner.calendar.get(Calendar.DATE) + "日" + owner.transferHour + ":" + owner.transferMinute + "正常終了\n");
               }
         
               // Saves the end-field text so the next daily run uses it as its start date.
               owner.wstf.OpenFile(owner.lasttimeFile.toString());
               WriteStringToFile.add(owner.oP.endTextField.getText());
               owner.wstf.close();

            }
    
            owner.sTFT=null;
            owner.mt=null;

        }
    }
    
    WriteStringToFile wstf=new WriteStringToFile();

    TemporaryBinToCSV temptocsv;
    
    FileDialog fd;
    
    /**
     * With no arguments the frame starts normally.
     */
    public static void main(String[] arg)
    {

       //argが何もない場合は通常起動
        if (arg.length==0)
        {
                new oracleTransfer();
                return;
        }
        
        
       //argどうしを結合し、前後のスペースをトリムする
       
       String temparg="";
       // Arguments are joined with spaces and split on '-', e.g. "-input:a.csv -nomenu" yields
       // "input:a.csv" and "nomenu".
       for (int i=0;i<arg.length;i++)
       {
            temparg=temparg + " " + arg[i];
       }

       temparg=temparg.trim();

       System.out.println(temparg);
       
       
   
       StringTokenizer st1=new StringTokenizer(temparg,"-");
       String[] result=new String[st1.countTokens()];
       
       for (int i=0;i<result.length;i++)
       {
       //トークンを取り出し、前後のスペースをトリムする
       result[i]=st1.nextToken().trim();
       }
     
       boolean nomenuflag=false;
       boolean inputflag=false;
       String inputfilename=null;
       
       for (int i=0;i<result.length;i++)
       {
            if (result[i].equals("help")==true)
            {
                System.out.println("-help                         print argument list");
                System.out.println("-input:filename               set input csvfile name");
                System.exit(1);
            }
            
            if (result[i].equals("nomenu")==true)
            {
                nomenuflag=true;
                
            }

            
       // The first ':' token names the option; the remaining tokens are joined back with ':', so
       // "input:C:\a.csv" gives "C:\a.csv".
       StringTokenizer st=new StringTokenizer(result[i],":");
       
           if (st.nextToken().equals("input"))
           {
                inputfilename="";
                boolean firsttoken=true;
                while (st.hasMoreTokens()==true)
                {
                    if (firsttoken==true)
                    {
                        inputfilename=inputfilename + st.nextToken();
                        firsttoken=false;
                    }
                    else
                    {
                        inputfilename=inputfilename + ":" + st.nextToken();
                    }
                }
                inputflag=true;
                
                System.out.println("inputfile="+ inputfilename);
           }
        }

        oracleTransfer ot=null;
        
        if (nomenuflag==true)
        {
            ot=new oracleTransfer();
        }
        else
        {
            ot=new oracleTransfer();
        }
 
        if (inputflag==true)
        {
            // load is inherited from binDataCapture and receives the rebuilt file name.
            ot.load(inputfilename);
        }
        ot.setVisible(true);
    }
 
    /**
     * Formats "y/M/d  H:mm:ss" with two spaces before the hour; only minutes and seconds are
     * zero-padded. Uses the Date getters, which are local-time based, and writes into the shared
     * datestr field before returning it.
     */
    private String dateToString(Date d)
    {

        int yearint=d.getYear() + 1900;

        int monthint= d.getMonth() + 1;
        int mdateint=d.getDate();
        int mhourint=d.getHours();
    
        datestr= yearint + "/" + monthint + "/" + mdateint + "  " + mhourint + ":";
        
        int mminint=d.getMinutes();
        if (mminint<10)
        {
            datestr=datestr + "0" + mminint + ":";
        }
        else
        {
            datestr=datestr + mminint + ":";
        }
        
        int msecint=d.getSeconds();
        if (msecint<10)
        {
            datestr=datestr + "0" + msecint;
        }
        else
        {
            datestr=datestr + msecint;
        }
        
        return datestr;
    }

  
}
