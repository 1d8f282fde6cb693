/*
 * Reads a fixed 32-byte header of eight ints (a start date-time, a sampling period and a
 * buffer-size slot) from a TCP server, a URL or a local file, and keeps the results in fields for
 * the getters. setFile stores the spec and calls the private load(String), which splits
 * "host:port,path" and asks the server through openConnection. When the host can't be resolved or
 * the port isn't a number, load(String) falls back to openFile, which tries the spec as a URL and
 * then as a local path. All three routes end in load(InputStream), which guesses byte order from
 * the first int and sets exitValue to true only after a complete read.
 */
package agc.customer.htchz.util;

import agc.pleasure.TrendGraph.PropertyList;

import com.lanlaren.apputil.i18n.I18NSupport;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * 日付データファイルを読み込むクラス
 *
 */

public class ReadDateFile {

  static I18NSupport i18n = I18NSupport.get(ReadDateFile.class);

  /**
   * Byte order chosen by the last load(InputStream); it keeps its previous value when the first
   * int is in range under neither order.
   */
  public boolean big = false;
  Date date;
  /**
   * Number of 4-byte ints in the header; load(InputStream) reads exactly dataCount * 4 bytes, 32
   * for the default of 8.
   */
  int dataCount = 8;
  int year;
  /**
   * Month is kept zero-based as GregorianCalendar expects; the file's 1-12 value is decremented
   * when read.
   */
  int month;
  int day;
  int hours;
  int mins;
  int secs;
  /**
   * Sampling period taken from the seventh int and returned by getSamplingTimeSec.
   */
  int dtsec;
  int DataBufferSize;
  /**
   * Cleared by setFile before each load and set by load(InputStream) only after the header is
   * parsed and date is built.
   */
  public boolean exitValue;
  Frame dummy = new Frame();
  public String hostname;
  public String filename;
  public int portNo;
  final static boolean debug = false;

  /**
   * バイトオーダーがビッグ・エンディアンかどうか判断
   */
  public boolean isBigEndian() {
    return big;
  }

  /**
   * ファイル名設定
   */
  public void setFileName(String filename) throws Exception {
    this.setFile(filename);
  }

  /**
   * ファイル名を設定して読み込む
   */
  public void setFile(String sa) throws Exception {
    this.filename = sa;
    // Reset before loading, so a read that fails with an exception leaves exitValue false.
    exitValue = false;
    load(filename);
  }

  private void load(String sa) throws Exception {
    try {
      // 形式: host:port,path
      StringTokenizer st = new StringTokenizer(sa, ",");
      if (st.hasMoreTokens()) {
        String hostPort = st.nextToken();
        StringTokenizer st1 = new StringTokenizer(hostPort, ":");
        if (st1.hasMoreTokens()) {
          this.hostname = st1.nextToken();
          if (st1.hasMoreTokens()) {
            this.portNo = Integer.valueOf(st1.nextToken()).intValue();
          }
        }
        if (st.hasMoreTokens()) {
          this.filename = st.nextToken();
        }
      }
      openConnection(this.hostname, this.portNo, this.filename);
    }
    catch (UnknownHostException he) {
      openFile(sa);
    }
    catch (NumberFormatException e) {
      openFile(sa);
    }
  }


  /**
   * URLまたはローカルファイルから読み込む
   * @param sa URL or file path
   */
  public void openFile(String sa) throws IOException {
    // Only MalformedURLException selects the local file; an I/O failure on a well-formed URL
    // propagates to the caller.
    try {
      URL url = new URL(sa);
      URLConnection uc = url.openConnection();
      uc.setDoInput(true);
      InputStream in = uc.getInputStream();
      this.load(in);
      in.close();
    }
    catch (MalformedURLException e) {
      // URLでなければローカルファイルとして読む
      FileInputStream fis;
      fis = new FileInputStream(sa);
      this.load(fis);
      fis.close();
    }
  }

  /**
   * Needs at least 32 bytes: readFully throws EOFException on a shorter stream, before exitValue
   * is set. The stream is closed through the DataInputStream wrapper when parsing ends.
   */
  public void load(InputStream is) throws IOException {
    DataInputStream dis = new DataInputStream(is);
    byte[] buf = new byte[4];
    dis.readFully(buf, 0, 4);
    int val0_big = (255 & buf[0]) << 24 |
        (255 & buf[1]) << 16 |
        (255 & buf[2]) << 8 |
        255 & buf[3];
    int val0_little = (255 & buf[0]) << 0 |
        (255 & buf[1]) << 8 |
        (255 & buf[2]) << 16 |
        (255 & buf[3]) << 24;
    // 先頭の年の値からバイトオーダーを判定
    if (val0_big >= 1000 && val0_big <= 5000) {
      big = true;
    }
    else if (val0_little >= 1000 && val0_little <= 5000) {
      big = false;
    }
    int[] ra = new int[this.dataCount];
    if (this.big) {
      ra[0] = val0_big;
    }
    else {
      ra[0] = val0_little;
    }
    // The remaining seven ints are decoded with the chosen order, one per loop pass, with offset
    // advancing by four bytes each time.
    byte[] buffer_except_one = new byte[this.dataCount * 4 - 4];
    dis.readFully(buffer_except_one, 0, this.dataCount * 4 - 4);
    int n = 1;
    int fromPos = 0;
    int toPos = 4 * (this.dataCount - 1);
    for (int offset = fromPos; offset < toPos; ) {
      if (this.big) {
        ra[n] = (255 & buffer_except_one[offset++]) << 24 |
            (255 & buffer_except_one[offset++]) << 16 |
            (255 & buffer_except_one[offset++]) << 8 |
            255 & buffer_except_one[offset++];
      }
      else {
        ra[n] = (255 & buffer_except_one[offset++]) << 0 |
            (255 & buffer_except_one[offset++]) << 8 |
            (255 & buffer_except_one[offset++]) << 16 |
            (255 & buffer_except_one[offset++]) << 24;
      }
      n++;
    }

    // Each value is taken only if it passes its lower bound; otherwise the field keeps its
    // previous value, which is 0 on a fresh object.
    if (ra[0] >= 1900) {
      //whole year
      this.year = ra[0];
    }
    if (ra[1] >= 1) {
      //month  0-11
      this.month = ra[1];
      this.month--;
    }
    if (ra[2] >= 1) {
      //day of month 1-31
      this.day = ra[2];
    }
    if (ra[3] >= 0) {
      //hours 0-23
      this.hours = ra[3];
    }
    if (ra[4] >= 0) {
      //mins  0-59
      this.mins = ra[4];
    }
    if (ra[5] >= 0) {
      //secs  0-59
      this.secs = ra[5];
    }
    if (ra[6] >= 0) {
      //sampling period
      this.dtsec = ra[6];
    }
    // The eighth int only gates the assignment; the size itself comes from
    // PropertyList.DataBufferSize.
    if (ra[7] >= 0) {
      // DataBufferSize
      this.DataBufferSize = PropertyList.DataBufferSize;
    }
    //Date
    TimeZone tz = TimeZone.getDefault();
    // The calendar starts at the current instant in the default zone, and set() leaves its
    // milliseconds untouched; the truncation below strips them.
    GregorianCalendar gc = new GregorianCalendar(tz);
    gc.set(this.year, this.month, this.day, this.hours, this.mins, this.secs);
    this.date = gc.getTime();
    // Dividing by 1000 and multiplying back drops the leftover milliseconds, so 1234567 ms becomes
    // 1234000.
    this.date.setTime(this.date.getTime() / 1000 * 1000);

    dis.close();
    this.exitValue = true;
  }

  /**
   * Connect network server
   * @param host - Host name as String
   * @param port - Port number as int
   * @param path - Path in server execute getFile method
   */
  public void openConnection(String host, int port, String path) throws
      UnknownHostException, IOException {
    // println adds a line separator after "end", and the writer's autoflush sends the command
    // before load blocks reading the reply.
    String sns = "getFile," + path + "\nend";
    Socket s = new Socket(host, port);
    FilterInputStream dins = new DataInputStream(new BufferedInputStream(s.
        getInputStream()));
    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
    //コマンド送信
    out.println(sns);
    // load(InputStream) already closes dins through its DataInputStream wrapper before the close
    // calls below run.
    load(dins);
    dins.close();
    out.close();
    s.close();
  }

  public int getDataBufferSize() {
    return this.DataBufferSize;
  }

  public Date getDate() {
    return this.date;
  }

  /**
   * return samplingTime
   * @return samplingTime
   */
  public int getSamplingTimeSec() {
    return this.dtsec;
  }

  /**
   * main
   */
  public static void main(String[] args) throws Exception {
    // The spec is the first argument; the parsed values stay in the object and are not printed.
    if (args.length == 0) {
      System.out.println("argment error");
      return;
    }
    ReadDateFile rdf = new ReadDateFile();
    rdf.setFile(args[0]);

  }

}
