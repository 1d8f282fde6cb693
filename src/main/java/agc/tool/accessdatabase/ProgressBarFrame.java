/*
 * Shows a fixed-size dialog, centered on screen, with two labels, a progress bar from 0 to 100 and
 * a stop button. A worker sets the public progress field and polls isStop. After startMonitor, a
 * Swing timer copies progress into the bar every 18 ms and calls stopProgress once the bar has
 * reached its maximum. Both stopProgress and the stop button stop and drop the timer, pause for
 * afterCompleteSleepTime milliseconds, reset progress, set isStop and hide the dialog.
 */
package agc.tool.accessdatabase;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;


public class ProgressBarFrame extends JDialog {


  /**
   * Written by the worker and read on each timer tick; the bar's range model holds displayed
   * values within 0 to 100.
   */
  public int progress = 0;

  public JProgressBar progressbar = new JProgressBar(JProgressBar.HORIZONTAL,
      0, 100);

  public JButton cancelButton;

  public boolean isStop = false;

  /**
   * Pause in milliseconds before the dialog hides, spent in whichever thread stops it.
   */
  public int afterCompleteSleepTime = 1000;

  public JLabel titleLabel = new JLabel("", JLabel.CENTER);

  public JLabel titleLabel2 = new JLabel("", JLabel.CENTER);

  public String stopButtonTitle = PropertyList.progressStopString;

  Dimension ScreenSize;

  int ScreenWidth;

  int ScreenHeight;

  Timer timer;

  Action stopAction;

  public ProgressBarFrame() {
    this.initComponent();
  }

  public ProgressBarFrame(Frame frame, String tit, boolean isModal) {
    super(frame, tit, isModal);
    this.initComponent();
  }

  public ProgressBarFrame(Frame frame, boolean isModal) {
    super(frame, isModal);
    this.initComponent();
  }

  private void initComponent() {

    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Null layout, so each child is placed by the setBounds calls below within the 350 by 200
    // dialog.
    this.getContentPane().setLayout(null);
    this.getContentPane().add(this.titleLabel);
    this.titleLabel.setBounds(20, 20, 310, 20);

    this.getContentPane().add(this.titleLabel2);
    this.titleLabel2.setBounds(20, 50, 310, 20);

    this.getContentPane().add(this.progressbar);
    this.progressbar.setBounds(20, 80, 310, 20);

    this.cancelButton = this.createStopButton();
    this.getContentPane().add(this.cancelButton);
    this.cancelButton.setBounds(125, 120, 100, 30);

    cancelButton.setFont(new Font("SansSerif", 0, 12));
    this.titleLabel.setFont(new Font("SansSerif", 0, 12));
    this.titleLabel2.setFont(new Font("SansSerif", 0, 12));
    this.titleLabel.setForeground(Color.black);
    this.titleLabel2.setForeground(Color.black);
    this.setSize(350, 200);
    this.setResizable(false);
    this.progressbar.setValue(this.progress);

    this.ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.ScreenWidth = ScreenSize.width;
    this.ScreenHeight = ScreenSize.height;

    // Centers the dialog; on a 1280 by 800 screen it lands at (465, 300).
    this.setLocation(((int) ((ScreenWidth - this.getSize().width) * 0.5)),
        ((int) ((ScreenHeight - this.getSize().height) * 0.5)));

  }

  /**
   * A call while a timer still runs only resets progress and isStop and keeps the existing timer.
   */
  public void startMonitor() {

    this.progress = 0;
    this.progressbar.setValue(this.progress);
    this.isStop = false;
    if (timer == null) {
      this.stopAction.setEnabled(true);
      this.timer = new Timer(18, monitorAction());
      timer.start();
    }

  }

  private JButton createButton(Action action, String text) {
    JButton b = new JButton();
    // The button text comes from the argument, not the action's own name, because the action is
    // attached only as a listener.
    b.putClientProperty("displayActionText", Boolean.TRUE);
    b.setText(text);
    b.addActionListener(action);
    return b;
  }

  private JButton createStopButton() {
    stopAction = new AbstractAction("stop") {
      public void actionPerformed(ActionEvent e) {

        // Dropping the timer here makes a later stopProgress skip all of its work.
        if (timer != null) {
          timer.stop();
          timer = null;
          System.out.println("timer.stop");
          System.out.println("timer.null");
        }
        isStop = true;
        progress = 0;
        stopAction.setEnabled(false);
        sleepOperation(afterCompleteSleepTime);
        setVisible(false);
      }
    };
    return createButton(stopAction, stopButtonTitle);
  }

  private Action monitorAction() {
    return new AbstractAction("text load action") {
      public void actionPerformed(ActionEvent ae) {

        // Tests the bar's previous value, so stopping happens on the tick after the bar first
        // shows its maximum.
        if (progressbar.getValue() < progressbar.getMaximum()) {
          progressbar.setValue(progress);
        } else {
          stopProgress();
          System.out
              .println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
          System.out.println(timer + "");
        }

      }
    };

  }

  public void stopProgress() {
    // Runs only while a timer exists, so a second call, or a call after the stop button, does
    // nothing.
    if (timer != null) {
      timer.stop();
      timer = null;
      System.out.println("now Progress Stop operation!!!!");


      progressbar.setValue(progress);
      // Blocks the calling thread, which is the Swing event thread when reached from a timer tick.
      sleepOperation(afterCompleteSleepTime);
      stopAction.setEnabled(false);

      progress = 0;
      isStop = true;

      setVisible(false);

    }
  }

  /**
   * The argument goes straight to Thread.sleep, so it is in milliseconds; an interrupt is reported
   * and ends the wait early.
   */
  public void sleepOperation(int sec) {
    try {
      Thread.sleep(sec);
    } catch (InterruptedException e) {
      System.out.println("InterruptedException occured in Thread Timer.");
    }
  }

  public static void main(String[] args) {
    ProgressBarFrame pbf = new ProgressBarFrame();
    pbf.setVisible(true);
    pbf.startMonitor();

    pbf.sleepOperation(500);
    // Demo worker: raises progress from 1 to 100 between bursts of printing and exits once the
    // stop button has set isStop.
    for (int i = 0; i < 100; i++) {
      for (int j = 0; j < 1000; j++) {
        System.out.println("j=" + j);
      }
      pbf.progress = i + 1;
      if (pbf.isStop == true) {
        pbf.stopProgress();
        System.exit(1);

      }

    }
  }

}
