/*
 * Converts a CSV file with a [Data] section into one .plsbin file per tag under the temp
 * directory, written through tfbf. go reads header lines until one whose first comma field is
 * [Data], then a quoted tag-name row and a quoted channel-name row, which must have the same
 * count. Each later line is a timestamp followed by one number per tag. Lines are handled in
 * chunks of cacheSize: the first chunk creates every tag file with the start time and sampling
 * time, and later chunks are appended. Along the way it records startDate, the smallest row
 * interval, whether that interval is in milliseconds and whether the rows are evenly spaced.
 */
package agc.tool.accessdatabase;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class CsvToPlsbin {

  public String[] tagNames;

  public String[] channelNames;

  public String csvFilename;

  public String[] filenames;

  public boolean isContinuousData = true;

  public String tempDirectoryName = "temp";

  /**
   * Starts far above any real interval so the first measured interval replaces it; go keeps the
   * smallest interval seen, in seconds, or in milliseconds for an interval under one second.
   */
  public int samplingTime = 999999999;

  public String startDate;

  /**
   * Number of data lines read and converted per pass before they are written out.
   */
  int cacheSize = 20000;

  public CsvToPlsbin() {

  }

  public CsvToPlsbin(String aFullPath) {
    this.csvFilename = aFullPath;
  }

  public CsvToPlsbin(String aFullPath, String aUnzipDirectory) {
    this.csvFilename = aFullPath;
    this.tempDirectoryName = aUnzipDirectory;
  }

  public void setCsvFileName(String aFullPath) {
    this.csvFilename = aFullPath;
  }

  public void setTempDirectoryName(String s) {
    this.tempDirectoryName = s;
  }

  temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

  public boolean isMsec = false;

  public boolean go() {

    // Resets the flags so a second go on the same object starts fresh; samplingTime is not reset,
    // so it carries the smallest interval from earlier runs.
    isMsec = false;

    this.isContinuousData = true;

    try {
      if (tempDirectoryName != null && tempDirectoryName != "") {
        File tempFile = new File(tempDirectoryName);
        if (!tempFile.exists()) {
          tempFile.mkdir();
        }
      }

      FileInputStream is = new FileInputStream(this.csvFilename);
      InputStreamReader isr = new InputStreamReader(is);
      LineNumberReader br = new LineNumberReader(isr);

      int l = 0;
      String s = "";
      StringTokenizer st = null;
      boolean isMeta = true;
      Vector vs = new Vector();

      // Each pass reads one line while in the metadata; l counts those lines, and the pass after
      // [Data] reads both name rows and leaves the loop.
      headerReading: do {
        if (isMeta == true) {
          s = br.readLine();
          if (s == null) {
            return false;
          }
          st = new StringTokenizer(s, ",");
          if (st.hasMoreTokens()) {
            s = st.nextToken();
          }

          if (s.equals("[Data]")) {
            System.out.println("[Data] is exists.");
            isMeta = false;
          }
        } else {


          s = br.readLine();
          // Splitting on quotes makes the first token the text before the first quote, which is
          // discarded, and bare comma separators are dropped; for Time,"A","B" this leaves tags A
          // and B.
          st = new StringTokenizer(s, "\"");
          s = st.nextToken();
          while (st.hasMoreTokens()) {
            s = st.nextToken();
            if (s.equals(",") == false) {
              vs.addElement(s);
            }
          }
          tagNames = new String[vs.size()];
          filenames = new String[vs.size()];
          for (int i = 0; i < vs.size(); i++) {
            this.tagNames[i] = (String) vs.elementAt(i);
            // Each tag's output path is the temp directory, the separator, the tag name and
            // .plsbin, so tag A with the default directory maps to temp/A.plsbin.
            this.filenames[i] = tempDirectoryName + File.separator
                + this.tagNames[i] + ".plsbin";
          }
          s = br.readLine();
          st = new StringTokenizer(s, "\"");
          vs.removeAllElements();
          s = st.nextToken();
          while (st.hasMoreTokens()) {
            s = st.nextToken();
            if (s.equals(",") == false) {
              vs.addElement(s);
            }
          }
          channelNames = new String[vs.size()];
          for (int i = 0; i < vs.size(); i++) {
            this.channelNames[i] = (String) vs.elementAt(i);
          }
          // A mismatch between the two name rows returns false before any file is written.
          if (tagNames.length != channelNames.length) {
            return false;
          }
          break headerReading;
        }

        l++;
      } while (l <= 1000);

      // the header lines ran out before the tag and channel rows were read
      if (l > 1000) {
        return false;
      }

      s = "";

      int i = 0;

      java.util.Date beforeDate = null;
      java.util.Date currentDate = null;
      float[][] fa = new float[tagNames.length][];
      boolean eof = false;

      int cornum = 0;
      while (eof == false) {
        int linum = 0;
        vs.removeAllElements();
        // Collects up to cacheSize lines; reaching end of file ends both this loop and the outer
        // one once this chunk is written.
        READING: while (linum < cacheSize && eof == false) {
          s = br.readLine();
          if (s == null) {
            eof = true;
            break READING;
          }
          vs.addElement(s);
          linum++;
        }


        // Indexed [tag][row within chunk], and tagi below is the row index. A chunk with no lines,
        // as when the line count is a multiple of cacheSize, gives zero-length arrays.
        fa = new float[tagNames.length][vs.size()];
        for (int tagi = 0; tagi < vs.size(); tagi++) {
          s = (String) vs.elementAt(tagi);
          StringTokenizer nst = new StringTokenizer(s, ",");
          if (nst.hasMoreTokens()) {
            // An unparseable timestamp stops with false, after earlier chunks may already have
            // been written.
            currentDate = this.stringToDate(nst.nextToken());
            if (currentDate == null) {
              return false;
            }

            if (cornum == 0 && tagi == 0) {
              // The start time comes from the very first data row only; dateToString drops
              // milliseconds, so make gets whole seconds.
              this.startDate = dateToString(currentDate);
            }

            if (beforeDate != null && currentDate != null) {
              // Interval in whole seconds: rows 2000 ms apart give 2, while rows 500 ms apart give
              // 0, so the interval is taken again in milliseconds (500) and isMsec is set.
              i = (int) ((currentDate.getTime() - beforeDate.getTime()) / 1000);
              if (i == 0) {
                System.out.println("This csv File has msec sampling time.");
                i = (int) (currentDate.getTime() - beforeDate.getTime());
                this.isMsec = true;
              }
              if (this.samplingTime > i) {
                this.samplingTime = i;
              }
              // The first interval (tagi 1 of chunk 0) only sets samplingTime; after it, an
              // interval differing from the running minimum marks the data uneven. The minimum is
              // lowered first, so intervals 2, 2, 5 flag the 5, while a shorter interval only
              // lowers samplingTime.
              if ((cornum != 0 || tagi > 1) && this.samplingTime != i) {
                this.isContinuousData = false;
              }
            }
            beforeDate = currentDate;

            // A row with fewer values than tags leaves the missing entries at 0.
            for (int taglen = 0; taglen < tagNames.length; taglen++) {
              if (nst.hasMoreTokens()) {
                s = nst.nextToken();
                try {
                  fa[taglen][tagi] = (Float.valueOf(s)).floatValue();
                } catch (NumberFormatException ne) {
                  // Non-numeric fields are stored as Float.MIN_VALUE.
                  fa[taglen][tagi] = Float.MIN_VALUE;
                }
              }
            }

          } else {
            // An empty line gives Float.MIN_VALUE for every tag and leaves beforeDate unchanged.
            for (int taglen = 0; taglen < tagNames.length; taglen++) {
              fa[taglen][tagi] = Float.MIN_VALUE;
            }
          }
        }
        for (int fai = 0; fai < tagNames.length; fai++) {
          // The first chunk creates each tag file with the start time and the samplingTime known
          // from that chunk; later chunks only append values.
          if (cornum == 0) {
            tfbf.make(filenames[fai], stringToDate(this.startDate),
                this.samplingTime, fa[fai]);
          } else {
            tfbf.add(filenames[fai], fa[fai]);
          }
        }
        System.out.println();
        cornum++;
      }

      isr.close();
      br.close();
      return true;

    } catch (FileNotFoundException e) {
      System.err.println(e);
      System.out.println("File not found.");
    } catch (IOException e) {
      System.out.println("Read error");
    }
    return true;

  }


  /**
   * Expects year/month/day hour:minute:second with an optional millisecond field, splitting on
   * spaces, slashes and colons. The month becomes zero-based for GregorianCalendar, and the time
   * is built in the default time zone. A missing field returns null; a non-numeric one beeps and
   * returns null.
   */
  private java.util.Date stringToDate(String str) {
    try {
      if (str != null) {
        StringTokenizer st = new StringTokenizer(str, " /:");
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (st.hasMoreTokens()) {
          year = Integer.parseInt(st.nextToken());
        } else {
          return null;
        }
        if (st.hasMoreTokens()) {
          month = Integer.parseInt(st.nextToken()) - 1;
        } else {
          return null;
        }
        if (st.hasMoreTokens()) {
          day = Integer.parseInt(st.nextToken());
        } else {
          return null;
        }
        if (st.hasMoreTokens()) {
          hour = Integer.parseInt(st.nextToken());
        } else {
          return null;
        }
        if (st.hasMoreTokens()) {
          minute = Integer.parseInt(st.nextToken());
        } else {
          return null;
        }
        if (st.hasMoreTokens()) {
          second = Integer.parseInt(st.nextToken());
        } else {
          return null;
        }
        int msec = 0;
        if (st.hasMoreTokens()) {
          msec = Integer.parseInt(st.nextToken());
        }

        java.util.Date d1 = new GregorianCalendar(year, month, day, hour,
            minute, second).getTime();

        // Clears any sub-second part and then adds msec, so a trailing field of 250 gives a time
        // 250 ms past the second.
        d1.setTime(d1.getTime() / 1000 * 1000 + msec);
        return d1;

      } else {
        return null;
      }

    } catch (NumberFormatException e) {
      Toolkit.getDefaultToolkit().beep();
      return null;
    }
  }


  /**
   * Pads only minutes and seconds, so hour 9, minute 5, second 7 gives 9:05:07, with two spaces
   * before the hour; stringToDate reads this form back because it skips repeated delimiters.
   */
  private String dateToString(java.util.Date d) {
    int year = d.getYear();
    year = year + 1900;
    int month = d.getMonth();
    month = month + 1;
    int day = d.getDate();
    int hour = d.getHours();

    String s = year + "/" + month + "/" + day + "  " + hour + ":";

    int minute = d.getMinutes();
    if (minute < 10) {
      s = s + "0" + minute + ":";
    } else {
      s = s + minute + ":";
    }

    int second = d.getSeconds();
    if (second < 10) {
      s = s + "0" + second;
    } else {
      s = s + second;
    }

    return s;
  }

  public static void main(String[] args) {

    CsvToPlsbin csv2plsbin = new CsvToPlsbin();
    csv2plsbin.setCsvFileName("c:\\test.csv");
    csv2plsbin.go();
  }

}
