/*
 * Opens the server's main AWT window, whose buttons start a Timer, pick a file in a FileDialog,
 * open the property window or open the file-name window. All button presses, including the Save
 * and Go presses forwarded by SystemPropertyFrame and FileNameInputFrame, arrive in handleEvent
 * here. The location file name, interval and data file name live in fields of this frame. They are
 * pushed into the property window when it opens and read back on Save. Every DatFileToRingBinFile
 * built here, and the Timer, gets these values plus the line-number flag.
 */
package evnovex.gui;

import agc.pleasure.Translator.DatFileToRingBinFile;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import brivolor.File.FileNameGetter;

import evnovex.server.Timer;

public class DataServerMenu
    extends Frame {

  /**
   * Created once in the constructor with this frame as parent, so its Save press comes back to
   * handleEvent here and the same window is reused on every open.
   */
  SystemPropertyFrame SPF;

  /**
   * These label strings are matched against event.arg in handleEvent; the first three are compared
   * by reference, so each Button is built from these same objects.
   */
  String serverStartString = new String("  Data Transfer Sever Start  ");
  String manualStartString = new String("     File Select & Transfer  ");
  String serverPropertyString = new String("     Set Server Property     ");
  String inputFileNameString = new String("  Input File Name & Transfer ");
  String buckupString = new String("        Data Buck up         ");
  String serverExitString = new String("      Sever Exit     ");

  Font TitleFont = new Font("Helvetica", Font.BOLD, 25);
  Panel TitlePanel = new Panel();
  Label title = new Label("Pleasure Data Server.");

  Panel btmPanel = new Panel();

  Button ServerStart = new Button(serverStartString);
  Label label1 = new Label("   Server Program starts.       ");

  Button ManualStart = new Button(manualStartString);
  Label label12 = new Label("   Manual Data Transfer Exeute  ");

  Button ServerProperty = new Button(serverPropertyString);
  Label label2 = new Label("   Property Setting Window open.");

  Button InputFileName = new Button(inputFileNameString);
  Label labela = new Label(" Input File Name (can use *)    ");

  Button Buckup = new Button(buckupString);
  Label labelb = new Label("  Data Buckup Start             ");

  Button SeverExit = new Button(serverExitString);
  Label label3 = new Label("       Stop Sever & Exit        ");

  Frame ExitConfirm = new Frame("Exit Confirm");

  private FileDialog loadFd;
  String filename;

  /**
   * Default location file, given as the first argument of every DatFileToRingBinFile and to the
   * Timer; replaced by the property window's text on Save.
   */
  String LocationFileName = new String(
      "c:/pleasure/location/zac_ca.inf");
  String AutoFileName = new String("c:/pleasure/zac/txtdat/zac_ca.DAT");

  /**
   * Seconds between Timer passes; Timer sleeps this times 1000 ms, so 550 waits 550000 ms.
   */
  int IntervalTime = 550;

  FileNameInputFrame FNIF;
  FileNameGetter FNG = new FileNameGetter();

  /**
   * Zero unless main sees -nolinenumber; read at each conversion and when the Timer is built, so
   * it must be set before Button1Executor runs.
   */
  int nolinenumberflag;

  // コンストラクタ
  public DataServerMenu() {

    SPF = new SystemPropertyFrame(this);
    FNIF = new FileNameInputFrame(this);
    this.setBackground(new Color(50, 200, 150));
    this.setLayout(new BorderLayout());

    TitlePanel.setFont(TitleFont);
    TitlePanel.add(title);

    this.add("North", TitlePanel);

    this.setTitle("Pleasure Data Server!");

    btmPanel.setLayout(new GridLayout(5, 2));

    btmPanel.add(ServerStart);
    btmPanel.add(label1);
    btmPanel.add(ServerProperty);
    btmPanel.add(label2);
    btmPanel.add(ManualStart);
    btmPanel.add(label12);
    btmPanel.add(InputFileName);
    btmPanel.add(labela);

    this.add("Center", btmPanel);

    setSize(400, 200);
    show();

  }

  /**
   * Every branch is tested for each event, and true is returned for all events, so nothing here
   * falls back to default AWT handling.
   */
  public boolean handleEvent(Event event) {

    if (event.target instanceof Button) {
      if (event.arg != null) {

        if (event.arg == serverStartString) {

          Button1Executor();
        }

        if (event.arg == manualStartString) {

          Button12Executor();
        }

        if (event.arg == serverPropertyString) {

          Button2Executor();
        }

        if (event.arg.equals(this.inputFileNameString)) {

          Button3Executor();
        }

        // If the interval text is not an integer, parseInt throws after LocationFileName is
        // already replaced, leaving the interval and data file unchanged and the window open.
        if (event.arg.equals(this.SPF.saveButtonString)) {

          LocationFileName = SPF.getLocationFileName();
          IntervalTime = Integer.parseInt(SPF.getIntervalTime());
          AutoFileName = SPF.getTextDataFileName();

          System.out.println(IntervalTime);
          System.out.println(LocationFileName);
          SPF.hide();
        }

        // The directory is joined to each selected name by plain concatenation, so it needs a
        // trailing separator, e.g. "c:/dat/" + "a.DAT".
        if (event.arg.equals(this.FNIF.saveButtonString)) {

          this.FNG.setDirectory(FNIF.getDirectory());
          this.FNG.setFileName(FNIF.getFileName());

          this.FNG.SuffixResearcher();
          this.FNG.SelectFileNoResearcher();

          // SelectFileNo and SelectFileName are read only after the two FNG calls above.
          for (int i = 0; i < this.FNG.SelectFileNo; i++) {

            // The object is not kept, so building it is the only step taken per file; the
            // file-name window stays open afterwards.
            DatFileToRingBinFile DFTBF = new DatFileToRingBinFile(
                LocationFileName,
                FNIF.getDirectory() + FNG.SelectFileName[i],
                nolinenumberflag);
          }

        }

      }
    }

    return true;
  }

  /**
   * The Timer's thread keeps running, and keeps the program alive, after the local reference is
   * gone, while the menu stays hidden.
   */
  public void Button1Executor() {

    this.hide();

    Timer timer = new Timer(IntervalTime, LocationFileName, AutoFileName,
                            nolinenumberflag);

  }

  /**
   * Cancelling the dialog gives null and nothing is built.
   */
  public void Button12Executor() {

    filename = OpenLoad(this);

    if (filename != null) {
      DatFileToRingBinFile DFTBF = new DatFileToRingBinFile(
          LocationFileName, filename, nolinenumberflag);

    }

  }

  /**
   * Refills the fields from this frame's values before each show, discarding edits left after an
   * earlier Close.
   */
  public void Button2Executor() {

    SPF.setIntervalTime(IntervalTime);
    SPF.setLocationFileName(LocationFileName);
    SPF.setTextDataFileName(AutoFileName);
    SPF.show();

  }

  public void Button3Executor() {
    this.FNIF.show();
  }

  /**
   * FileDialog is modal, so show blocks until it closes; the result is directory plus file name,
   * or null when none was chosen.
   */
  public String OpenLoad(Frame f) {
    loadFd = new FileDialog(f, "Load TagData", FileDialog.LOAD);

    loadFd.show();
    if (loadFd.getFile() == null) {
      return null;
    }

    return loadFd.getDirectory() + loadFd.getFile();
  }

  /**
   * The window is built and shown before arguments are scanned; -help prints usage and exits with
   * status 1, and -auto starts the Timer only after the flag is copied in.
   */
  public static void main(String args[]) {

    //イニシャライズ
    DataServerMenu DS = new DataServerMenu();

    int autostart = 0;
    // Shadows the field of the same name; copied into DS below.
    int nolinenumberflag = 0;

    if (args.length != 0) {

      for (int i = 0; i < args.length; i++) {

        if (args[i].equals("-auto")) {

          autostart = 1;

        }

        if (args[i].equals("-nolinenumber")) {

          nolinenumberflag = 1;

        }

        if (args[i].equals("-help")) {

          System.out.println(
              "-auto          --> DataTransferServer Auto start.");
          System.out.println(
              "-nolinenumber  --> Adapto for TextData File which has no line numbera.");

          System.exit(1);

        }
      }

      if (nolinenumberflag == 1) {

        DS.nolinenumberflag = 1;

      }

      if (autostart == 1) {

        DS.Button1Executor();

      }

    }
  }

}
