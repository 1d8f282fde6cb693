/*
 * Runs a background thread, started by either constructor, that builds a new DatFileToRingBinFile
 * from the location file, data file and line-number flag, then sleeps intervalSec seconds, and
 * repeats. The first pass happens at once, before the first wait.
 */
package evnovex.server;

import agc.pleasure.Translator.DatFileToRingBinFile;

import java.util.Vector;

/**
 * <p>Title: Cyclic location data renewer to RingBinMemory </p>
 */
public class Timer
    implements Runnable {

  public Thread clock;
  public String oldunit;
  DatFileToRingBinFile DFTRBF;
  Vector filename;
  String timestamp[];
  String oldstamp[];
  int intervalSec;
  String LocationFileName;
  String datFileName;
  int LineNumberFlag;

  /**
   * Leaves datFileName null, so every pass hands null as the data file name.
   */
  public Timer(int intervalSec, String LocationFileName, int LineNumberFlag) {
    this.LocationFileName = LocationFileName;
    this.intervalSec = intervalSec;
    this.LineNumberFlag = LineNumberFlag;
    // clock is null in any new Timer, so the thread always starts, before filename and oldstamp
    // are set.
    if (clock == null) {
      clock = new Thread(this);
      clock.start();
      filename = new Vector();
      oldstamp = new String[2];
    }
  }

  public Timer(int intervalSec, String LocationFileName, String datFileName,
               int LineNumberFlag) {

    this.LocationFileName = LocationFileName;
    this.intervalSec = intervalSec;

    this.datFileName = datFileName;
    this.LineNumberFlag = LineNumberFlag;

    if (clock == null) {
      clock = new Thread(this);
      clock.start();
      filename = new Vector();
      oldstamp = new String[2];
    }
  }

  public void writeTime() {

    DFTRBF = new DatFileToRingBinFile(LocationFileName, datFileName,
                                      this.LineNumberFlag);

  }

  public static void main(String[] args) {
  }

  public void run() {
    // clock is the thread running this loop, so isAlive stays true and the loop ends only through
    // an exception; an interrupt just cuts one sleep short.
    while (clock.isAlive()) {
      this.writeTime();
      try {
        System.out.println("Wait " + this.intervalSec + "[sec]");
        // intervalSec above 2147483 overflows the int product, and a negative result makes sleep
        // throw IllegalArgumentException.
        Thread.sleep(this.intervalSec * 1000);
      }
      catch (InterruptedException e) {}
    }
  }
}
