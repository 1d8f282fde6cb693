/*
 * Adds a schedule tab and a repeating, timer-driven transfer to the inherited capture frame.
 * Pressing startButton starts a TimerThread, which installs a 10-second Swing Timer whose ticks
 * call transferAction. Each tick that passes checkOportunityAndChannel starts two threads: a
 * MonitorThread that shows the shared progressbarframe, and a saveTempFileThread that runs
 * saveTempFile, stops the progress display and clears mt and sTFT. main turns dash-separated
 * arguments into options before building the frame.
 */
package agc.tool.oracleTransfer;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.capture.binDataCapture;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Timer;

public class oracleTransfer extends binDataCapture {

  /**
   * Reacts only to startButton; each press creates and starts a fresh TimerThread and keeps it in
   * tt.
   */
  class buttonAction implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      if(e.getSource() == startButton){
        System.out.println("startButton is pushed.");
        tt = new TimerThread(oracleTransfer.this);
        tt.start();
      }
    }
  }

  static class TimerThread extends Thread{
    private oracleTransfer owner;

    public TimerThread(oracleTransfer parent){
      owner = parent;
    }

    public void run(){
      System.out.println("Timer Thread.");
      // javax.swing.Timer repeats by default, so transferAction fires every 10000 ms, the first
      // time 10 s after start, until the timer is stopped.
      owner.timer = new Timer(10000,owner.monitorAction());
      owner.timer.start();
    }
  }

  static class MonitorThread extends Thread{
    private oracleTransfer owner;

    public MonitorThread(oracleTransfer parent){
      owner = parent;
    }

    public void run(){
      owner.progressbarframe.setVisible(true);
      owner.progressbarframe.startMonitor();
    }
  }

  /**
   * Runs saveTempFile away from the event thread so the progress frame can keep repainting while
   * it works.
   */
  static class saveTempFileThread extends Thread{
    private oracleTransfer owner;

    public saveTempFileThread(oracleTransfer parent){
      owner = parent;
    }

    public void run(){
      String[] option = owner.saveTempFile();
      owner.progressbarframe.stopProgress();
      if(option != null){
        System.out.println("次の手順へ");

        for(int i = 0;i < option.length;i++){
          System.out.println(option[i]);
        }

        // Waits 700 ms before reading the selected channels; an interrupt only cuts the pause
        // short.
        try{Thread.sleep(700);}
        catch(InterruptedException ie){
          // nothing toDo
        }

	String[] channelNameArray = new String[owner.cP.selectedChannelVector.size()];
	String[] fieldNameArray = new String[owner.cP.selectedChannelVector.size()];
	for(int i = 0;i < owner.cP.selectedChannelVector.size();i++){
	  // Keeps the text before the first quote or comma, skipping leading ones; for example
	  // "\"ch1\",2" gives ch1, which is then mapped by dbprop.channelNameIs.
	  channelNameArray[i] = new StringTokenizer((String)owner.cP.selectedChannelVector.elementAt(i),"\",").nextToken();
	  fieldNameArray[i] = owner.dbprop.channelNameIs(channelNameArray[i]);
	}
      }
      // These are cleared whether saveTempFile returned null or not.
      owner.sTFT = null;
      owner.mt = null;
    }
  }

  public oracleTransfer(){
    init();

    startButton.setText("取り込み開始");
    titleLabel.setText("<html><body>"
		       +" <p><p>Oracleデータベース変換機能<p>"
		       +"</body>");

    startButton.addActionListener(new buttonAction());
    temporalyDirectoryName = "temp_capture";
    this.setVisible(true);
    deleteTemporaryFile();
  }

  /**
   * Field initializers run before the constructor body, so this panel and progressbarframe already
   * exist when init adds the tab.
   */
  public schedulePanel schedulepanel = new schedulePanel(this);

  private void init(){
    fileMenu.remove(importMenu);
    tabpane.addTab("スケジュール設定",schedulepanel);
  }

  ProgressBarFrame progressbarframe = new ProgressBarFrame();
  Timer timer;
  TimerThread tt;
  MonitorThread mt;
  saveTempFileThread sTFT;

  private Action monitorAction(){
    return new AbstractAction("text load action"){
        public void actionPerformed(ActionEvent e){
	  transferAction();
	}
      };
  }

  /**
   * Runs on the event thread on each timer tick; if the check fails, that tick does nothing. The
   * progress frame is handed to dtbf before either thread starts.
   */
  final void transferAction(){
    System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
    if(!checkOportunityAndChannel()) return;

    dtbf.setProgressBarFrame(progressbarframe);
    mt = new MonitorThread(this);
    mt.start();
    new saveTempFileThread(this).start();
  }

  public static void main(String[] args){
    boolean nomenuOption = false;
    boolean inputOption = false;
    String inputFileName = null;

    if(args.length == 0){
      new oracleTransfer();
      return;
    }
    // Re-joins the arguments with spaces so the options can be split on "-" instead of on argument
    // boundaries.
    String argStr = "";
    for(int i = 0;i < args.length;i++){
      argStr = argStr +" " + args[i];
    }
    argStr = argStr.trim();

    System.out.println(argStr);
    // For example "-input:C:\data.csv" gives the token "input:C:\data.csv", which then splits on
    // ":" into input, C and \data.csv.
    StringTokenizer st = new StringTokenizer(argStr,"-");
    String[] strArray = new String[st.countTokens()];
    for(int i = 0;i < strArray.length;i++){
      strArray[i] = st.nextToken().trim();
    }

    for(int i = 0;i < strArray.length;i++){
      //help message
      if(strArray[i].equals("help")){
	System.out.println("-help                         print argument list");
	System.out.println("-input:filename               set input csvfile name");
	// Prints usage and exits with status 1 before any frame is built.
	System.exit(1);
      }
      if(strArray[i].equals("nomenu")){
	nomenuOption = true;
      }
      StringTokenizer st2 = new StringTokenizer(strArray[i],":");
      String test = st2.nextToken();
      if(test.equals("input")){
	// Pieces after "input" are re-joined with ":", so C and \data.csv become C:\data.csv again;
	// with no colon the name stays empty.
	inputFileName = "";
	boolean first = true;
	while(st2.hasMoreTokens()){
	  if(first){
	    inputFileName = inputFileName + st2.nextToken();
	    first = false;
	  }else{
	    inputFileName = inputFileName + ":" + st2.nextToken();
	  }
	}
	inputOption = true;
	System.out.println("inputfile="+inputFileName);
      }
    }

    oracleTransfer frame = null;
    if(nomenuOption){
      frame = new oracleTransfer();
    }else{
      frame = new oracleTransfer();
    }
    if(inputOption){
      frame.load(inputFileName);
    }
    frame.setVisible(true);
  }
}
