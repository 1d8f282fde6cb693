/*
 * Panel that edits and sends a time matrix: twelve rows, one per month, on one day of the month,
 * with columns at fixed minutes of the day. setTimeMatrix stores a matrix and fills the fields
 * from it through showValues. parseValues rebuilds the matrix from the fields. controlPerformed
 * ties these to the control panel buttons, and OK or APPLY dispatch a TimeMatrixEvent carrying the
 * name, baseTime and matrix to the registered listeners.
 */
package agc.gui.timemtx;

import agc.gui.compo.ExtTextField;
import agc.gui.compo.KKLabel;

import com.lanlaren.pub.controlpanel.ControlPanel;
import com.lanlaren.pub.controlpanel.TimeMatrixControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.TimeMatrixEvent;
import com.lanlaren.pub.controlpanel.event.TimeMatrixListener;

import java.awt.AWTEventMulticaster;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTextField;

import std.basic.DateTimeData;
import std.basic.Str;

/**
 * Panel to set the periods of a time batch: one row per month on a representative day, one column
 * per time of day from the start to the end time at a fixed interval. OK or APPLY sends the
 * matrix to the time matrix listeners.
 */
public class TimeBatchPanel extends JPanel implements
  TimeMatrixControler,
  ControlPanel
{
  /**
   * Laid out as label and field pairs in the five-by-two grid.
   */
  JTextField nameText, dayText, startText, endText, intervalText;
  String name = "TimeBatch";
  /**
   * Only set and sent with the event; nothing here derives it.
   */
  long baseTime;
  long[][] timeMatrix;

  public TimeBatchPanel() {
    setLayout(new GridLayout(5, 2, 4, 4));
    nameText = new ExtTextField(10);
    dayText = new ExtTextField(10);
    startText = new ExtTextField(10);
    endText = new ExtTextField(10);
    intervalText = new ExtTextField(10);
    add(new KKLabel("Name"));
    add(nameText);
    add(new KKLabel("Day of month"));
    add(dayText);
    add(new KKLabel("Start time"));
    add(startText);
    add(new KKLabel("End time"));
    add(endText);
    add(new KKLabel("Interval (min)"));
    add(intervalText);
    // Must come after the fields are created, because setTimeMatrix calls showValues. The default
    // is day 21, from 6:00 to 18:00 every 60 minutes, which gives 13 columns.
    setTimeMatrix(makeTimeMatrix(21, 6*60, 18*60, 60));
  }

  /**
   * Rows are months 1 to 12 on the given day; columns run from start to end minute of the day.
   */
  static long[][] makeTimeMatrix(int day, int start, int end, int interval) {
    // Both ends are counted: (1080-360)/60+1 = 13. Integer division drops a partial last step, so
    // 360 to 400 at 60 gives one column. An interval of 0 throws ArithmeticException.
    int n = (end - start)/interval + 1;
    long[][] m = new long[12][n];
    for (int i = 0; i < 12; i++) {
      for (int j = 0; j < n; j++) {
        // Minutes of the day are split into hour and minute, so 390 becomes 6 and 30.
        int t = start + j*interval;
        m[i][j] = new DateTimeData(i+1, day, t/60, t%60).getTime();
      }
    }
    return m;
  }

  /**
   * Converts a time text to minutes of the day; a parsed 6:30 gives 390.
   */
  static int toMinutes(String s) {
    DateTimeData d = new DateTimeData();
    d.parseTimePart(s);
    return d.hour*60 + d.minute;
  }

  public void showValues() {
    nameText.setText(name);
    // Reads only row 0, so the fields assume every month uses the same times. The matrix needs at
    // least one row with at least one column.
    long[] row = timeMatrix[0];
    DateTimeData first = new DateTimeData(row[0]);
    dayText.setText(String.valueOf(first.day));
    startText.setText(first.toTimeString());
    endText.setText(new DateTimeData(row[row.length-1]).toTimeString());
    // The interval comes from the first two columns in milliseconds: 3,600,000 / 60000 = 60. A
    // single column shows 60.
    intervalText.setText(String.valueOf(row.length > 1 ? (row[1] - row[0])/60000 : 60));
  }

  public void parseValues() {
    name = nameText.getText();
    // Replaces the whole matrix from the fields; the fields are not refilled from it.
    timeMatrix = makeTimeMatrix(Str.parseInt(dayText.getText()),
                                toMinutes(startText.getText()),
                                toMinutes(endText.getText()),
                                Str.parseInt(intervalText.getText()));
  }

  // TimeMatrixControler
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
    // nameText is null until the constructor has built the fields, so the guard covers calls made
    // before that.
    if (nameText != null) nameText.setText(name);
  }
  public long getBaseTime() {
    return baseTime;
  }
  public void setBaseTime(long baseTime) {
    this.baseTime = baseTime;
  }
  public long[][] getTimeMatrix() {
    return timeMatrix;
  }
  public void setTimeMatrix(long[][] m) {
    timeMatrix = m;
    showValues();
  }

  TimeMatrixListener timeMatrixListener;
  public void addTimeMatrixListener(TimeMatrixListener l) {
    timeMatrixListener = ControlPanelEventMulticaster.add(timeMatrixListener, l);
  }
  public void removeTimeMatrixListener(TimeMatrixListener l) {
    timeMatrixListener = ControlPanelEventMulticaster.remove(timeMatrixListener, l);
  }
  public void dispatchTimeMatrixEvent() {
    if (timeMatrixListener != null) {
      timeMatrixListener.timeMatrixUpdated(new TimeMatrixEvent(this, 0, "TIME-MATRIX-UPDATED",
                                                               name, baseTime, timeMatrix));
    }
  }

  // Control Panel
  public String getTitle() {
    return "Time Batch";
  }
  public int getControlPanelType() {
    return OK|CANCEL|APPLY;
  }

  /**
   * 0 shows the current matrix; OK and APPLY read the fields and send the matrix.
   */
  public void controlPerformed(int flags) {
    // Matches single flag values only. A combined value matches no case, and CANCEL does nothing
    // here.
    switch(flags) {
    case INIT:
      showValues();
      break;
    case OK:
    case APPLY:
      parseValues();
      dispatchTimeMatrixEvent();
      break;
    }
  }

  ActionListener actionListener;
  public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }
  public void setActionListener(ActionListener l) {
    addActionListener(l);
  }
  public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  public void loadSettingsFrom(Properties p) {
  }
  public void saveSettingsTo(Properties p) {
  }
}
