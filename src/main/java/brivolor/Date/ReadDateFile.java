/*
 * Loads one time info record into date, sampling seconds and buffer size.
 * setFileNameWithSilentMode chooses the source: a data server for "host:port,path" names that are
 * not local files, otherwise a URL, otherwise a local file. load then inspects the first byte to
 * pick the text or binary parser. Fields are never cleared, so after a failed read the getters
 * still return earlier values while isFileExist is false.
 */
package brivolor.Date;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * 時刻情報ファイル(time.inf, lasttime.inf)を読み込むクラス。<br>
 * 二つの形式を読む:<br>
 * バイナリ: 年,月(1-12),日,時,分,秒,サンプリング秒,バッファサイズ の8個の32bit整数(バイトオーダーは年の値で判定)<br>
 * テキスト: "yyyy/MM/dd HH:mm:ss サンプリング秒 バッファサイズ" (空白またはタブ区切り)<br>
 * ファイル名は "host:port,path"(データサーバのgetFile)、URL、ローカルファイルのいずれか。
 */
public class ReadDateFile {
  /** 最後に指定したファイルが読めたかどうか */
  public boolean isFileExist = false;
  /**
   * Values from the last successful parse; all three are read through the getters.
   */
  Date date;
  int dtsec;
  int DataBufferSize;

  /** ファイル名を設定して読み込む。読めない時はメッセージを出し、isFileExistがfalseになる */
  public void setFileName(String filename) {
    try {
      setFileNameWithSilentMode(filename);
    } catch (Exception e) {
      System.out.println("File not found in ReadDateFile. : " + filename);
    }
  }

  /** ファイル名を設定して読み込む。読めない時は例外を投げる */
  public void setFileNameWithSilentMode(String filename) throws Exception {
    // Reset first so any exception below leaves it false.
    isFileExist = false;
    int comma = filename.indexOf(',');
    int colon = filename.indexOf(':');
    // "srv:5000,data/time.inf" goes to host "srv", port 5000, path "data/time.inf". A missing name
    // like "C:\a,b" gives port text "\a", which does not parse, so it falls through to the URL and
    // file case.
    if (comma > 0 && colon > 0 && colon < comma && !new File(filename).exists()) {
      String host = filename.substring(0, colon);
      int port = -1;
      try {
        port = Integer.parseInt(filename.substring(colon + 1, comma));
      } catch (NumberFormatException e) {
      }
      // A port that does not parse stays -1, and the name is tried as a URL or file instead.
      if (port >= 0) {
        openConnection(host, port, filename.substring(comma + 1));
        isFileExist = true;
        return;
      }
    }
    // A name that is not a valid URL raises MalformedURLException and is opened as a local file.
    InputStream in;
    try {
      in = new URL(filename).openStream();
    } catch (MalformedURLException e) {
      in = new FileInputStream(filename);
    }
    // The stream is closed even when parsing throws.
    try {
      load(in);
    } finally {
      in.close();
    }
    isFileExist = true;
  }

  /** データサーバからgetFileで読み込む */
  public void openConnection(String host, int port, String path) throws IOException {
    Socket s = new Socket(host, port);
    try {
      PrintWriter out = new PrintWriter(s.getOutputStream(), true);
      // Sends "getFile," and the path, then an "end" line; autoflush pushes them out before the
      // reply is read on the same socket.
      out.println("getFile," + path + "\nend");
      load(s.getInputStream());
    } finally {
      s.close();
    }
  }

  /** バイナリ形式かテキスト形式かを先頭で判定して読み込む */
  public void load(InputStream is) throws IOException {
    BufferedInputStream bis = new BufferedInputStream(is);
    // The mark lets the peeked byte be reset so the chosen parser still sees the whole record.
    bis.mark(4);
    int first = bis.read();
    bis.reset();
    // A text year starts with an ASCII digit. Any other first byte goes to the binary parser,
    // including -1 from an empty stream, and there readFully fails with EOFException.
    if (first >= '0' && first <= '9')
      loadText(bis);
    else
      loadBinary(bis);
  }

  void loadText(InputStream is) throws IOException {
    // Only the first line is read.
    String line = new BufferedReader(new InputStreamReader(is)).readLine();
    if (line == null)
      throw new IOException("empty time info file");
    StringTokenizer st = new StringTokenizer(line, " \t");
    // Date and time are joined with one space, so any run of blanks or tabs between them works. A
    // line with a single token throws NoSuchElementException.
    String d = st.nextToken() + " " + st.nextToken();
    try {
      date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(d);
    } catch (java.text.ParseException e) {
      throw new IOException("bad date : " + d);
    }
    // Both numbers are optional; if they are absent, the earlier values remain.
    if (st.hasMoreTokens())
      dtsec = Integer.parseInt(st.nextToken());
    if (st.hasMoreTokens())
      DataBufferSize = Integer.parseInt(st.nextToken());
  }

  void loadBinary(InputStream is) throws IOException {
    DataInputStream dis = new DataInputStream(is);
    byte[] buf = new byte[32];
    dis.readFully(buf);
    // The first four bytes are read as big-endian. The year 2005 stored big-endian reads as 2005,
    // which falls in range. The same value stored little-endian (D5 07 00 00) reads as a negative
    // number, which selects little-endian.
    int year_big = (255 & buf[0]) << 24 | (255 & buf[1]) << 16 | (255 & buf[2]) << 8 | 255 & buf[3];
    // 先頭の年の値からバイトオーダーを判定
    boolean big = year_big >= 1000 && year_big <= 5000;
    int[] ra = new int[8];
    // Field n occupies bytes 4n to 4n+3.
    for (int n = 0, o = 0; n < 8; n++, o += 4) {
      if (big)
        ra[n] = (255 & buf[o]) << 24 | (255 & buf[o + 1]) << 16 | (255 & buf[o + 2]) << 8 | 255 & buf[o + 3];
      else
        ra[n] = 255 & buf[o] | (255 & buf[o + 1]) << 8 | (255 & buf[o + 2]) << 16 | (255 & buf[o + 3]) << 24;
    }
    // ファイルの月は1-12、Calendarは0-11
    GregorianCalendar gc = new GregorianCalendar(ra[0], ra[1] - 1, ra[2], ra[3], ra[4], ra[5]);
    // The calendar uses the default time zone, so the same file can yield different instants on
    // machines set to different zones.
    date = gc.getTime();
    dtsec = ra[6];
    DataBufferSize = ra[7];
  }

  public Date getDate() {
    return date;
  }

  public int getSamplingTimeSec() {
    return dtsec;
  }

  public int getDataBufferSize() {
    return DataBufferSize;
  }
}
