/*
 * Builds an AWT window where the user types a capture start time, end time and thinning count.
 * From there the user can apply the range to the owning TrendGraph, apply it and capture the data,
 * or write the current selection to a temporary file and launch an external capture command on it.
 * One ActionListener serves all four buttons and reads the fields through getFromDate, getToDate
 * and getInterval, which signal bad input by beeping and returning null or a sentinel. When the
 * parent's data is in milliseconds, times take a seventh token and the interval label shows
 * milliseconds instead of seconds.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

import brivolor.File.WriteStringToFile;

public class DateRangeSetFrame2 extends Frame{
  Panel mainP = new Panel();
  Panel f1 = new Panel();
  Panel t1 = new Panel();
  Panel i1 = new Panel();
  Panel N1 = new Panel();
  Panel fn1 = new Panel();
  Panel dummy = new Panel();
  Panel dummy2 = new Panel();
  Panel fromP = new Panel();
  Panel toP = new Panel();
  Panel interP = new Panel();
  Panel dataNoP = new Panel();
  Panel fnP = new Panel();
  Panel buttomP = new Panel();
  Panel buttonP = new Panel();
  Panel ProgressBarPanel = new Panel();
  /**
   * This label is public and sits in the upper row of the bottom panel, above the buttons.
   */
  public Label progress = new Label("",Label.CENTER);
  Label fromL = new Label(PropertyList.captureStartDateLabe);
  Label toL = new Label(PropertyList.captureFinishDateLabe);
  public Label interL = new Label(PropertyList.captureDataThinningNumberLabel);
  Label dataNoL = new Label(PropertyList.captureDataNumberLabel);
  TextField fromT = new TextField(25);
  TextField toT = new TextField(25);
  TextField interT = new TextField(15);
  TextField dataNoT = new TextField(25);
  Button SetB = new Button(PropertyList.captureDataStartButton);
  Button ApplyB = new Button(PropertyList.captureDataApplyButton);
  Button CancelB = new Button(PropertyList.captureDataCancelButton);
  public Button detailB = new Button(PropertyList.scaleSettingDetailButton);
  Font fnt = new Font("SansSerif",Font.PLAIN,14);
  public TrendGraph parentFrame;
  brivolor.File.setFileDialog MyFileSelector;
  String filename;
  String str;
  StringTokenizer st;
  int year,month,day,hours,mins,secs, msec;
  Date date;

  public DateRangeSetFrame2(TrendGraph tgraph){
    super("Date Range Set Frame");
    MyFileSelector = new brivolor.File.setFileDialog();
    parentFrame = tgraph;
    this.setBackground(Color.lightGray);
    this.setForeground(Color.black);
    fromT.setFont(fnt);
    toT.setFont(fnt);
    interT.setFont(fnt);
    dataNoT.setFont(fnt);
    // Start and end are typed directly here, so their parsing can fail, which the getters catch.
    fromT.setEditable(true);
    toT.setEditable(true);
    dataNoT.setEditable(false);
    dataNoT.setBackground(Color.lightGray);
    f1.setFont(fnt);
    t1.setFont(fnt);
    i1.setFont(fnt);
    N1.setFont(fnt);
    fn1.setFont(fnt);
    this.setLayout(new BorderLayout());
    mainP.setLayout( new GridLayout(4,2) );
    fromP.add(fromT);
    f1.add(fromL);
    mainP.add(f1);
    mainP.add(fromP);
    toP.add(toT);
    t1.add(toL);
    mainP.add(t1);
    mainP.add(toP);
    dataNoP.add(dataNoT);
    N1.add(dataNoL);
    mainP.add(N1);
    mainP.add(dataNoP);
    interP.setLayout( new FlowLayout() );
    interP.add(interT);
    interP.add(ApplyB);
    i1.add(interL);
    mainP.add(i1);
    mainP.add(interP);
    ProgressBarPanel.setLayout(new GridLayout(1,1,10,10));
    ProgressBarPanel.add(progress);

    // The bottom area has two rows: the progress label, then SetB, CancelB and detailB in a flow.
    buttomP.setLayout( new GridLayout(2,1) );
    buttonP.setLayout( new FlowLayout() );
    buttonP.add(SetB);
    buttonP.add(CancelB);
    buttomP.add( ProgressBarPanel );
    buttonP.add(detailB);
    buttomP.add( buttonP );
    this.add( "Center",mainP );
    this.add( "South",buttomP );
    this.setSize( 490,270 );
    ButtonAction action = new ButtonAction();
    ApplyB.addActionListener(action);
    CancelB.addActionListener(action);
    SetB.addActionListener(action);
    detailB.addActionListener(action);
    PropertyList.readCommandFile();
  }
  class ButtonAction implements ActionListener{
    public void actionPerformed(ActionEvent e){
      Object source = e.getSource();
      if(source == ApplyB){
        // Each getter reparses its field and beeps on bad text, so one invalid entry can beep
        // several times. getInterval's failure value of -99999999 is below -9999999, so this test
        // rejects it.
        if(getFromDate()!=null && getToDate()!=null && getInterval()>=-9999999){
          // The label shows the effective spacing as SamplingTime*(interval+1): with a sampling
          // time of 10 and an interval of 2 it reads (30[msec]) or (30[sec]), depending on the
          // parent's isMsec flag.
          if(parentFrame.SD.LDI.isMsec)
            interL.setText(new StringBuffer().append(PropertyList.captureDataThinningNumberLabel).append("(").append(parentFrame.SamplingTime*(getInterval()+1)).append("[msec])").toString());
          else
            interL.setText(new StringBuffer().append(PropertyList.captureDataThinningNumberLabel).append("(").append(parentFrame.SamplingTime*(getInterval()+1)).append("[sec])").toString());
          parentFrame.CaptureRangeSet(getFromDate(),getToDate(),getInterval());
        }
        else
          Toolkit.getDefaultToolkit().beep();
      }
      if(source == CancelB){
        setVisible( false );
        parentFrame.gcanvas.repaint();
      }
      if(source == SetB){
        if(getFromDate()!=null && getToDate()!=null && getInterval()>=-9999999){
          // The range is set first; arrayValueCapture then reads parentFrame.x1Capture and
          // x2Capture with a step of interval+1, so an interval of 0 passes 1. The canvas is
          // repainted before this window hides.
          parentFrame.CaptureRangeSet(getFromDate(),getToDate(),getInterval());
          parentFrame.arrayValueCapture(parentFrame.x1Capture,parentFrame.x2Capture,1+getInterval());
          parentFrame.gcanvas.repaint();
          setVisible( false );
        }
        else
          Toolkit.getDefaultToolkit().beep();
      }
      if(source == detailB){
        // Builds the temporary directory path with a trailing separator and creates the directory
        // if missing. If it still does not exist, the file falls back to a bare name relative to
        // the working directory.
        file = new File(new StringBuffer().append( PropertyList.temporaryDirectoryName ).append( File.separator ).toString());
        if( !file.exists() ) file.mkdir();
        if( file.exists() ) file = new File( PropertyList.temporaryDirectoryName , PropertyList.captureTemporaryFileName );
        else file = new File( PropertyList.captureTemporaryFileName );
        // wstf and file are fields shared across clicks, so each click reopens the writer on the
        // newly chosen path.
        wstf.OpenFile( file.toString() );
        // Each line is a bracketed key followed by comma-separated values. Start and end are
        // written as typed, not parsed, so this path does no date validation.
        wstf.add(new StringBuffer().append( "[DataBaseFileName(plsloc)]," ).append(parentFrame.plslocfilename).toString());
        wstf.add(new StringBuffer().append( "[captureStartDate]," ).append(fromT.getText()).toString());
        wstf.add(new StringBuffer().append( "[captureEndDate]," ).append(toT.getText()).toString());
        wstf.add(new StringBuffer().append( "[LayerSelection],false," ).append(parentFrame.RSBI.LayerNumber[parentFrame.nowPushNo]).toString());
        wstf.add( "[SelectedChannelListStart]" );
        // Lists only the channels whose DataReadFlag is 1, each as a quoted tag followed by its
        // quoted item name from TIP.
        for(int i=0;i<parentFrame.NumOfMaxDataSet;i++)
          if( parentFrame.gcanvas.DataReadFlag[i] == 1 )
            wstf.add(new StringBuffer().append("\"").append(parentFrame.TIP[i].getTag()).append("\",\"").append(parentFrame.TIP[i].getKoumoku()).append("\"").toString());
        wstf.add( "[SelectedChannelListEnd]" );
        // The file is closed before the command starts, so the command reads the finished
        // contents.
        wstf.close();
        setVisible( false );
        try{
          // Runtime.exec starts the command and returns without waiting for it, and the absolute
          // path frees the command from sharing this working directory. Only an IOException from
          // starting the process is caught, with a beep and a console message.
          Runtime.getRuntime().exec(new StringBuffer().append(PropertyList.captureUtilityCommandName).append(" -input:").append(file.getAbsolutePath()).toString());
          System.out.println("after waitFor");
        }catch(IOException e1){
          Toolkit.getDefaultToolkit().beep();
          System.out.println("指定されたコマンドが実行できません。");
        }
      }
    }
  }
  WriteStringToFile wstf = new WriteStringToFile();
  File file;
  public void setFromDate(String str){
    fromT.setText(str);
  }
  public void setToDate(String str){
    toT.setText(str);
  }
  public void setInterval(String str){
    interT.setText(str);
  }
  public void setDataNumber(String str){
    dataNoT.setText(str);
  }
  public Date getFromDate(){
    try{
      str = fromT.getText();
      // Tokens are split on slash, comma, colon or space: year, month, day, hours, minutes and
      // seconds, plus milliseconds only when isMsec is set. A missing token keeps the value left
      // in the shared fields by the previous parse, msec included.
      st = new StringTokenizer(str,"/,: ");
      if(st.hasMoreTokens())
        year=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()){
        month=Integer.parseInt(st.nextToken());
          // Date months start at 0, so a typed month of 4 becomes 3.
          month--;
      }
      if(st.hasMoreTokens())
        day=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens())
        hours=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens())
        mins=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens())
        secs=Integer.parseInt(st.nextToken());
      if(parentFrame.SD.LDI.isMsec){
        if(st.hasMoreTokens())
          msec=Integer.parseInt(st.nextToken());
      }
      // Date wants years since 1900; any bad number jumps to the catch, which beeps and returns
      // null.
      date = new Date( year-1900 , month , day , hours , mins , secs );
      // Drops any sub-second part and adds msec, so a time of 5000 ms with an msec of 250 becomes
      // 5250.
      date.setTime( (date.getTime()/1000)*1000 + msec );
      // In millisecond mode the date is passed through the parent's checkMsecToNormal, and the
      // date that call returns is used.
      if(parentFrame.SD.LDI.isMsec)
        date = parentFrame.SD.checkMsecToNormal( date );
    }catch(NumberFormatException e){
      Toolkit.getDefaultToolkit().beep();
      return null;
    }
    return date;
  }
  // returns -99999999 when the text is not a number
  public int getInterval(){
    try{
      return Integer.parseInt(interT.getText());
    }catch(NumberFormatException e){
      Toolkit.getDefaultToolkit().beep();
      return -99999999;
    }
  }
  public Date getToDate(){
    try{
      str = toT.getText();
      // Uses the same parsing, millisecond handling and null-on-error behaviour as getFromDate on
      // the end field, overwriting the same shared fields.
      st = new StringTokenizer(str,"/,: ");
      if(st.hasMoreTokens())
        year=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()){
        month=Integer.parseInt(st.nextToken());
          month--;
        }
      if(st.hasMoreTokens())
        day=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens())
        hours=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens())
        mins=Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens())
        secs=Integer.parseInt(st.nextToken());
      if(parentFrame.SD.LDI.isMsec){
        if(st.hasMoreTokens())
        msec=Integer.parseInt(st.nextToken());
      }
      date = new Date( year-1900 , month , day , hours , mins , secs );
      date.setTime( (date.getTime()/1000)*1000 + msec );
      if(parentFrame.SD.LDI.isMsec)
        date = parentFrame.SD.checkMsecToNormal( date );
    }catch(NumberFormatException e){
      Toolkit.getDefaultToolkit().beep();
      return null;
    }
    return date;
    }
  public static void main(String args[]){
  }
}
