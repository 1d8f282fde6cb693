/*
 * Reads a temporary binary file of float samples, lets the user choose FFT or DFT and a window
 * function, runs the chosen transform, and hands the spectrum to a result graph frame. Callers set
 * the file name, and optionally a dBProp and tag and channel names, before the calculate button is
 * pressed. The calculate handler loads the file and turns its stored step into seconds. It also
 * derives start and end dates according to the dbprop mode, or importMsec when dbprop is null. It
 * then windows the samples, builds an HTML label and shows the graph frame while hiding itself.
 * The radio buttons and combo box only write the isFFT, isDFT and selectedWindowFunction fields
 * that the handler later reads. Closing the window or pressing cancel deletes the temporary file
 * and ends the JVM.
 */
package agc.tool.fourieTransfer;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Most state is held in public fields, so callers can preset the transform choice, window index,
 * file name and import mode before showing the frame.
 */
public class fftPropertySetFrame extends JFrame {
  /**
   * Builds the widgets first, then fixes the frame at 360 by 335 pixels to fit the absolute bounds
   * used in initComponents. Closing the window goes through exitForm, so the whole JVM ends, not
   * only this frame.
   */
  public fftPropertySetFrame() {
    initComponents();
    setSize(360, 335);
    addWindowListener(
        new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            exitForm(e);
          }
        });
  }

  /**
   * Selects which of three time conventions nextButtonActionPerformed applies; when left null, the
   * importMsec flag decides instead.
   */
  dBProp dbprop = null;

  public void setDBProp(dBProp prop) {
    dbprop = prop;
  }

  final void exitForm(WindowEvent e) {
    temporaryFileRemove();
    System.exit(0);
  }

  /**
   * The tag and channel names are only copied into the HTML label and into the graph frame; they
   * are not used to find data.
   */
  public void setTagAndChannel(String t, String c) {
    this.tagName = t;
    this.channelName = c;
  }

  /**
   * Requires plsBinFileName to be set, because File rejects a null path; the boolean returned by
   * delete is ignored.
   */
  public void temporaryFileRemove() {
    File f = new File(plsBinFileName);
    f.delete();
  }

  /**
   * tfbf.load must run first because every later step reads its samplingTime, startDate string and
   * data array. Then the time base is converted, the transform runs, a label is built and control
   * passes to the graph frame.
   */
  private void nextButtonActionPerformed(ActionEvent e) {
    tfbf.load(plsBinFileName);
    // When dbprop is set, three cases are handled: a customised time type, millisecond timestamps,
    // or plain seconds.
    if (dbprop != null) {
      if (dbprop.isCustmizeTimeType) {
        // The stored step is scaled by the database's real sampling time and divided by one
        // million; the labels later multiply by 1000000 to show it in the database's own unit.
        samplingTime = tfbf.samplingTime * dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB() / 1E06F;
        startDate = stringToDate(tfbf.startDate);
        // The end time in milliseconds is the start plus step times sample count times 1000; for
        // example, a step of 2 with 100 samples puts the end 200000 ms after the start.
        endDate = new Date(startDate.getTime() + tfbf.samplingTime * tfbf.data.length * 1000L);
      }
      else if (dbprop.isMsec) {
        // The stored step is in milliseconds, so dividing by 1000 gives seconds for the
        // transform's frequency axis.
        samplingTime = tfbf.samplingTime / 1000.f;
        startDate = stringToDate(tfbf.startDate);
        // The end date below is computed from the start date as returned by checkNormalToMsec, and
        // is then passed through the same call.
        startDate = dbprop.checkNormalToMsec(startDate);
        endDate = new Date(startDate.getTime() + tfbf.samplingTime * tfbf.data.length * 1000L);
        endDate = dbprop.checkNormalToMsec(endDate);
      }
      else {
        samplingTime = tfbf.samplingTime;
        startDate = stringToDate(tfbf.startDate);
        endDate = new Date(startDate.getTime() + tfbf.samplingTime * tfbf.data.length * 1000L);
      }
    }
    else {
      // Without dbprop, importMsec alone says whether the stored step is in milliseconds.
      if (this.importMsec) {
        samplingTime = tfbf.samplingTime / 1000.f;
        startDate = stringToDate(tfbf.startDate);
        // Here the step is already in milliseconds, so the factor is 1 rather than 1000: a step of
        // 20 with 50 samples ends 1000 ms after the start.
        endDate = new Date(startDate.getTime() + tfbf.samplingTime * tfbf.data.length * 1L);
      }
      else {
        samplingTime = tfbf.samplingTime;
        startDate = stringToDate(tfbf.startDate);
        endDate = new Date(startDate.getTime() + tfbf.samplingTime * tfbf.data.length * 1000L);
      }
    }
    // The DFT keeps every sample: the window is applied to the full array and the transform spans
    // index 0 to its length, so no power-of-two length is needed.
    if (isDFT == true) {
      System.out.println("Start DFT Function");
      originalData = wF.getWindowFunctionFilterData(tfbf.data, selectedWindowFunction);
      dftCalculator dft = new dftCalculator();
      dft.dft(originalData, 0, originalData.length);
      resultData = dft.y;
      // The frequency axis comes from samplingTime and the sample count, which is why the unit
      // conversions above must happen first.
      dft.calcXaxis(samplingTime, originalData.length);
      System.out.println("*****samplingTime=" + samplingTime);
      resultX = dft.xaxis;

      if (dbprop != null) {
        if (dbprop.isCustmizeTimeType) {
          System.out.println("******startDate=" + startDate);
          System.out.println("******endDate=" + endDate);
          // Each Date is turned into a string array by the database; only its first three elements
          // are joined with single spaces for the period text.
          tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(startDate);
          xygraph.startDate = tmpString[0] + " " + tmpString[1] + " " + tmpString[2];
          tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(endDate);
          xygraph.endDate = tmpString[0] + " " + tmpString[1] + " " + tmpString[2];

          // DFT labels use font size 1 and FFT labels size 3; the sampling time is printed as an
          // int after multiplying by one million, so any fraction is truncated.
          property = "<html><font size=1>DFT "
          + PropertyList.channelname + "  " + tagName + ":" + channelName + "<p>" + PropertyList.period + ":"
          + xygraph.startDate + " - "
          + xygraph.endDate + "<p>" + PropertyList.samplingTimeString + dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB()
          + ":" + (int) (samplingTime * 1000000) + "<p></font>";
          xygraph.FFTorDFT = "DFT";
          System.out.println("xygraph.startDate=" + xygraph.startDate);
          System.out.println("xygraph.endDate=" + xygraph.endDate);
          xygraph.tagName = tagName;
          xygraph.channelName = channelName;
          xygraph.samplingTime = samplingTime;
        }
        else if (dbprop.isMsec) {
          // In this label the sampling time figure comes from
          // dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB, not from samplingTime.
          property = "<html><font size=1>DFT "
              + PropertyList.channelname + "  " + tagName + ":" + channelName + "<p>" + PropertyList.period + ":"
              + dbprop.dateToString(startDate) + " - " + dbprop.dateToString(endDate) + "<p>" + PropertyList.samplingTimeString +
              PropertyList.msec + ":" + dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB() + "<p></font>";
          xygraph.FFTorDFT = "DFT";
          xygraph.startDate = dbprop.dateToString(startDate);
          xygraph.endDate = dbprop.dateToString(endDate);
          xygraph.tagName = tagName;
          xygraph.channelName = channelName;
          xygraph.samplingTime = samplingTime;
        }
        else {
          // The plain-seconds label formats dates with this class's own dateToString rather than
          // the dbprop one.
          property = "<html><font size=1>DFT "
              + PropertyList.channelname + "  " + tagName + ":" + channelName + "<p>" + PropertyList.period + ":"
              + dateToString(startDate) + " - " + dateToString(endDate) + "<p>" + PropertyList.samplingTimeString +
              PropertyList.sec + ":" + samplingTime + "<p></font>";
          xygraph.FFTorDFT = "DFT";
          xygraph.startDate = dateToString(startDate);
          xygraph.endDate = dateToString(endDate);
          xygraph.tagName = tagName;
          xygraph.channelName = channelName;
          xygraph.samplingTime = samplingTime;
        }
      }
      else {
        property = "<html><font size=1>DFT "
            + PropertyList.channelname + "  " + tagName + ":" + channelName + "<p>" + PropertyList.period + ":" +
            dateToString(startDate) + " - " + dateToString(endDate) + "<p>" + PropertyList.samplingTimeString +
            PropertyList.sec + ":" + samplingTime + "<p></font>";
        xygraph.FFTorDFT = "DFT";
        xygraph.startDate = dateToString(startDate);
        xygraph.endDate = dateToString(endDate);
        xygraph.tagName = tagName;
        xygraph.channelName = channelName;
        xygraph.samplingTime = samplingTime;
      }

    }
    if (isFFT == true) {

      int l_size = 1, n_size = 0;
      // An empty data array ends the handler here, before anything is shown or the temporary file
      // is removed.
      if (tfbf.data.length <= 0) {
        return;
      }
      while (l_size <= tfbf.data.length) { //求める２の階乗のまでbreak;
        l_size *= 2;
        n_size++;
      }
      // After the loop, l_size is the first power of two above the length, so one halving gives
      // the largest power of two not above it. For example, 1000 samples leave the loop at 1024
      // with n_size 10, which then become 512 and 9; exactly 1024 samples give 1024 and 10.
      l_size /= 2;
      n_size--;
      // Only the first 2^n_size samples are copied, so samples past that point never enter the
      // FFT; a single sample gives n_size 0 and an array of length 1.
      originalData = new float[(int) Math.pow(2, n_size)];

      for (int k = 0; k < originalData.length; k++) {
        originalData[k] = tfbf.data[k];
      }

      // Window Function を放り込む。
      originalData = wF.getWindowFunctionFilterData(originalData, selectedWindowFunction);

      // n_size is passed as the exponent, so the array length handed over is always 2 to that
      // power.
      fftc.setData(originalData, samplingTime * 1.0f, n_size);

      // Only the first half of fftc.n entries from fftc.t and fftc.alltitude are copied into the
      // result arrays.
      resultData = new float[fftc.n / 2];
      resultX = new float[fftc.n / 2];
      for (int k = 0; k < fftc.n / 2; k++) {
        resultX[k] = fftc.t[k];
        resultData[k] = fftc.alltitude[k];
      }
      if (dbprop != null) {
        if (dbprop.isCustmizeTimeType) {
          tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(startDate);
          xygraph.startDate = tmpString[0] + " " + tmpString[1] + " " +
              tmpString[2];
          tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(endDate);
          xygraph.endDate = tmpString[0] + " " + tmpString[1] + " " +
              tmpString[2];
          property = "<html><font size=3>FFT " +
              PropertyList.channelname + "  " + tagName + ":" + channelName + "<p>" +
              PropertyList.period + ":" +
              xygraph.startDate + " - " +
              xygraph.endDate + "<p>" +
              PropertyList.samplingTimeString +
              dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB() +
              ":" + (int) (samplingTime * 1000000) + "<p></font>";
          xygraph.FFTorDFT = "FFT";
          System.out.println("xygraph.startDate=" + xygraph.startDate);
          System.out.println("xygraph.endDate=" + xygraph.endDate);
          xygraph.tagName = tagName;
          xygraph.channelName = channelName;
          xygraph.samplingTime = samplingTime;

        }
        else if (dbprop.isMsec) {
          // This millisecond label shows samplingTime times 1000, turning seconds back into
          // milliseconds.
          property = "<html><font size=3>FFT "
              +
              PropertyList.channelname + "  " + tagName + ":" + channelName +
              "<p>" +
              PropertyList.period + ":" + dbprop.dateToString(startDate) +
              " - " + dbprop.dateToString(endDate) + "<p>" +
              PropertyList.samplingTimeString +
              PropertyList.msec + ":" + (samplingTime * 1000.0f) +
              "<p></font>";
          xygraph.FFTorDFT = "FFT";
          xygraph.startDate = dbprop.dateToString(startDate);
          xygraph.endDate = dbprop.dateToString(endDate);
          xygraph.tagName = tagName;
          xygraph.channelName = channelName;
          xygraph.samplingTime = samplingTime;
        }
        else {
          property = "<html><font size=3>FFT "
              + PropertyList.channelname + "  " + tagName + ":" + channelName +
              "<p>"
              + PropertyList.period + ":" + dateToString(startDate) + " - " +
              dateToString(endDate) + "<p>" + PropertyList.samplingTimeString
              + PropertyList.sec + ":" + samplingTime + "<p></font>";
          xygraph.FFTorDFT = "FFT";
          xygraph.startDate = dateToString(startDate);
          xygraph.endDate = dateToString(endDate);
          xygraph.tagName = tagName;
          xygraph.channelName = channelName;
          xygraph.samplingTime = samplingTime;

        }
      }
      else {
        property = "<html><font size=3>FFT "
            +
            PropertyList.channelname + "  " + tagName + ":" +
            channelName + "<p>" +
            PropertyList.period + ":" + dateToString(startDate) + " - " +
            dateToString(endDate) + "<p>" + PropertyList.samplingTimeString +
            PropertyList.sec + ":" + samplingTime + "<p></font>";
        xygraph.FFTorDFT = "FFT";
        xygraph.startDate = dateToString(startDate);
        xygraph.endDate = dateToString(endDate);
        xygraph.tagName = tagName;
        xygraph.channelName = channelName;
        xygraph.samplingTime = samplingTime;

      }
    } //endif
    // The result fields are not cleared at the start of this handler, so the check passes whenever
    // either array holds a value. The graph receives the label before the data, this frame hides
    // itself, and the temporary file is deleted.
    if (resultData != null || resultX != null) {
      xygraph.setKomment(property);
      xygraph.setData(resultX, resultData);
      setVisible(false);
      xygraph.setVisible(true);
      temporaryFileRemove();
    }

  }

  /**
   * The two radio handlers keep these flags opposite; initComponents reads their starting values
   * to preselect the FFT button.
   */
  public boolean isFFT = true;
  public boolean isDFT = false;
  public boolean isMsec = false;
  String property = "";

  windowFunction wF = new windowFunction();

  /**
   * An index into wF.windowFunctionName that is passed to getWindowFunctionFilterData; 0 is the
   * combo box's initial selection.
   */
  public int selectedWindowFunction = 0;

  fftCalculator fftc = new fftCalculator();

  /**
   * The spectrum values and their x axis, filled by whichever transform ran and handed to
   * xygraph.setData.
   */
  public float resultData[] = null;
  public float resultX[] = null;
  /**
   * Created together with this frame and reused on every calculation; its public fields are
   * overwritten before it is shown.
   */
  fftResultGraphFrame xygraph = new fftResultGraphFrame();

  /**
   * Read only when dbprop is null: true means the file's step is in milliseconds.
   */
  public boolean importMsec = false;
  public String plsBinFileName;

  public void setPlsbinFileName(String file) {
    plsBinFileName = file;
  }

  public float originalData[];
  private javax.swing.JPanel jPanel1;
  private javax.swing.JRadioButton fftRadioButton;
  private javax.swing.JRadioButton dftRadioButton;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JComboBox windowFunctionComboBox;
  private javax.swing.JButton nextButton;
  private javax.swing.JButton cancelButton;

  /**
   * Lays out every widget with absolute coordinates on a null layout, which is why the constructor
   * sets a fixed frame size. It reads wF, isFFT, isDFT and selectedWindowFunction, whose field
   * initialisers have already run.
   */
  private void initComponents() {
    jPanel1 = new javax.swing.JPanel();
    fftRadioButton = new javax.swing.JRadioButton();
    dftRadioButton = new javax.swing.JRadioButton();
    fftRadioButton.setSelected(isFFT);
    dftRadioButton.setSelected(isDFT);
    // The ButtonGroup makes the two radio buttons exclusive, so the UI offers only one transform
    // at a time.
    bgroup.add(fftRadioButton);
    bgroup.add(dftRadioButton);
    jPanel2 = new javax.swing.JPanel();
    // The combo entries come straight from wF.windowFunctionName, so an item's index is the window
    // index passed to the filter.
    windowFunctionComboBox = new JComboBox(wF.windowFunctionName);
    windowFunctionComboBox.setSelectedIndex(selectedWindowFunction);
    nextButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    nextButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setMargin(new Insets(0, 0, 0, 0));

    getContentPane().setLayout(null);

    jPanel1.setLayout(null);

    jPanel1.setBorder(new TitledBorder(PropertyList.fourieToolSelect));
    fftRadioButton.setText("FFT (Fast Fourie Transform)");

    fftRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jRadioButton1ActionPerformed(evt);
      }
    });
    jPanel1.add(fftRadioButton);
    fftRadioButton.setLocation(60, 30);
    fftRadioButton.setSize(fftRadioButton.getPreferredSize());
    dftRadioButton.setText("DFT (Discrete Fourie Transform)");

    dftRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jRadioButton2ActionPerformed(evt);
      }
    });
    jPanel1.add(dftRadioButton);
    dftRadioButton.setLocation(60, 60);
    dftRadioButton.setSize(dftRadioButton.getPreferredSize());

    getContentPane().add(jPanel1);
    jPanel1.setBounds(10, 20, 330, 100);

    jPanel2.setLayout(null);

    jPanel2.setBorder(new TitledBorder(PropertyList.windowFunctionSelect));
    windowFunctionComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jComboBox1ActionPerformed(evt);
      }
    });
    jPanel2.add(windowFunctionComboBox);
    windowFunctionComboBox.setBounds(50, 30, 220, 25);

    getContentPane().add(jPanel2);
    jPanel2.setBounds(10, 140, 330, 80);

    nextButton.setText(PropertyList.calculationExecute);
    nextButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        nextButtonActionPerformed(evt);
      }
    });

    getContentPane().add(nextButton);
    nextButton.setBounds(70, 250, 90, 30);

    cancelButton.setText(PropertyList.exitButtonTitle);
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    getContentPane().add(cancelButton);
    cancelButton.setBounds(200, 250, 90, 30);

  }

  /**
   * Selecting DFT clears isFFT, so nextButtonActionPerformed then takes only the DFT branch.
   */
  private void jRadioButton2ActionPerformed(ActionEvent evt) { // GEN-FIRST:event_jRadioButton2ActionPerformed
    isFFT = false;
    isDFT = true;
  } // GEN-LAST:event_jRadioButton2ActionPerformed

  /**
   * Selecting FFT clears isDFT, restoring the default choice.
   */
  private void jRadioButton1ActionPerformed(ActionEvent evt) { // GEN-FIRST:event_jRadioButton1ActionPerformed
    isFFT = true;
    isDFT = false;
  } // GEN-LAST:event_jRadioButton1ActionPerformed

  /**
   * Stores the chosen index for the next calculation; no filtering happens until the calculate
   * button is pressed.
   */
  private void jComboBox1ActionPerformed(ActionEvent evt) { // GEN-FIRST:event_jComboBox1ActionPerformed
    selectedWindowFunction = windowFunctionComboBox.getSelectedIndex();
    System.out.println(selectedWindowFunction);
  } // GEN-LAST:event_jComboBox1ActionPerformed

  /**
   * Behaves like closing the window: the temporary file is removed, then the JVM exits.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) { // GEN-FIRST:event_cancelButtonActionPerformed
    temporaryFileRemove();
    System.exit(0);
  } // GEN-LAST:event_cancelButtonActionPerformed

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // A stand-alone launch sets no dbprop, tag, channel or file name.
    new fftPropertySetFrame().show();
  }

  /**
   * Holds the samples, step and start string read by tfbf.load; the same object is reloaded on
   * each calculation.
   */
  temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

  /**
   * Derived on each calculation from the file header; endDate is the start plus step times sample
   * count.
   */
  public Date startDate, endDate;
  /**
   * The step in seconds after conversion, except for the customised time type, where it is the
   * scaled step divided by one million.
   */
  public float samplingTime;

  public String tagName, channelName;

  /**
   * Splits on space, slash and colon and expects six numeric fields: year, month, day, hour,
   * minute and second. The month is made zero-based for GregorianCalendar, so 1 becomes 0. Fewer
   * than six tokens or a non-numeric token yields null, and tokens after the sixth are ignored.
   */
  private Date stringToDate(String sDate) {
    try {
      if (sDate == null) {
        return null;
      }
      StringTokenizer st = new StringTokenizer(sDate, " /:");
      int year = 0;
      int month = 0;
      int date = 0;
      int hour = 0;
      int minutes = 0;
      int second = 0;
      if (!st.hasMoreTokens()) {
        return null;
      }
      year = Integer.parseInt(st.nextToken());
      if (!st.hasMoreTokens()) {
        return null;
      }
      month = Integer.parseInt(st.nextToken()) - 1;
      if (!st.hasMoreTokens()) {
        return null;
      }
      date = Integer.parseInt(st.nextToken());
      if (!st.hasMoreTokens()) {
        return null;
      }
      hour = Integer.parseInt(st.nextToken());
      if (!st.hasMoreTokens()) {
        return null;
      }
      minutes = Integer.parseInt(st.nextToken());
      if (!st.hasMoreTokens()) {
        return null;
      }
      second = Integer.parseInt(st.nextToken());
      GregorianCalendar gc = new GregorianCalendar(year, month, date, hour, minutes, second);
      return gc.getTime();

    }
    catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Date型から文字列に変換する
   */
  private String dateToString(Date date) {
    // The deprecated Date getters read fields in the default time zone; getYear counts from 1900
    // and getMonth from 0, hence the adjustments.
    int year = date.getYear() + 1900;
    int month = date.getMonth() + 1;
    int dateOfMonth = date.getDate();
    int hour = date.getHours();
    // Month, day and hour are not padded, and two spaces separate the date from the time.
    String str = year + "/" + month + "/" + dateOfMonth + "  " + hour + ":";
    int min = date.getMinutes();
    // Minutes and seconds are zero-padded to two digits, so 5 becomes 05.
    if (min < 10) {
      str = str + "0" + min + ":";
    }
    else {
      str = str + min + ":";
    }
    int sec = date.getSeconds();
    if (sec < 10) {
      str = str + "0" + sec;
    }
    else {
      str = str + sec;
    }
    return str;
  }

  /**
   * A scratch array filled by getRealDateTimeOfCustmizeTimeTypeDB; only indexes 0 to 2 are read.
   */
  String[] tmpString;
  /**
   * Declared last but initialised before the constructor body runs, so initComponents can add both
   * radio buttons to it.
   */
  private javax.swing.ButtonGroup bgroup = new ButtonGroup();
}

/**
 *
 *    起動シーケンス
 *       1.処理の選択
 *       2.Window Functionの選択
 *       3.自分自身も隠し、次のwindowを表示する。
 *       4.x軸とy軸の表示
 *
 *
 */
