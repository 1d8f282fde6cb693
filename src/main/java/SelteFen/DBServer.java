/*
 * A client for a line-based data server over one TCP socket: commands go out as text lines ending
 * in CR LF, and replies come back as big-endian ints, floats and length-prefixed UTF strings. The
 * call order is connect (store host and port), OpenLoginStatus (open socket, read login mode),
 * OpenUserStatus when credentials are required, then open(true) on the same socket, or open(false)
 * to reconnect and repeat the handshake with the stored credentials. Query and write methods then
 * share those streams, so every reply has to be read in the order its command was sent.
 * getAllLayList fills parallel tag lists that the tag getters read; most failures are printed and
 * returned as null, false, -1 or an empty string.
 */
package SelteFen;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * データベース操作に係るクラス
 */
public class DBServer {

  /**
   * tagIndex, tagName and tagDesc are filled together, so the same index refers to the same tag in
   * each list.
   */
  private ArrayList tagIndex = new ArrayList();
  private ArrayList tagName = new ArrayList();
  private ArrayList tagDesc = new ArrayList();
  private Socket client;
  private DataInputStream inStrm;
  private PrintWriter outStrm;
  private String server;
  /**
   * Stays 0 until getAllLayList succeeds; the tag getters use it to decide whether the lists hold
   * data.
   */
  private int listCount;
  private int port;
  /**
   * Besides ending command lines, this marks where each string read with readUTF is cut, because
   * the server's strings carry a trailing CR LF.
   */
  private String EOL = "\r\n";
  private String errorstr = "Can't connect to server.";
  private String startData;
  private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
  private String startDt = "";
  private int size = 0;
  /**
   * Overwritten by every getAllTagList call, so after getAllLayList it holds the count from the
   * DESC request.
   */
  private int tagSize = 0;
  private DataOutputStream writeStrm;
  private int samplingTime;

  /**
   * Data value marking an invalid sample; getData leaves it out of its min and max.
   */
  static final float invalidData = -9999f;
  private String userId;
  private String passWord;
  private int userStatus;
  private int loginStatus;

  /** コマンド行は CR LF で終える(サーバは LF だけの行を別の形式の相手とみなす) */
  private PrintWriter commandWriter(java.io.OutputStream os) {
    // PrintWriter.println(String) prints the text and then calls println(), so every command line
    // passes through this override and ends in CR LF whatever the platform line separator is.
    return new PrintWriter(os, true) {
      public void println() {
        print(EOL);
        flush();
      }
    };
  }

  /**
   * Stores the target only; no connection is made until OpenLoginStatus or open(false).
   */
  public void connect(String servername, int portname) {
    server = servername;
    port = portname;
  }

  /**
   * Opens a new socket on each call. It returns true once the login-mode int has been read, and
   * false on any exception, such as an unknown host, a refused connection, a port out of range or
   * the stream ending early.
   */
  public boolean OpenLoginStatus() {
    boolean returnvalue = true;
    try {
      client = new Socket(server, port);
      inStrm = new DataInputStream(new BufferedInputStream(client.
          getInputStream()));
      outStrm = commandWriter(client.getOutputStream());

      outStrm.println("LOGIN STATUS");
      outStrm.flush();
      loginStatus = inStrm.readInt();
      return returnvalue;
    }
    catch (Exception e) {
      System.out.println(errorstr);
      returnvalue = false;
      return returnvalue;
    }
  }

  /**
   * Has to follow a successful OpenLoginStatus, because it writes to that socket. The credentials
   * are kept for open(false), and the reply int is stored for getuserStatus.
   */
  public boolean OpenUserStatus(String user, String password) {
    boolean returnvalue = true;
    userId = user;
    passWord = password;
    try {

      outStrm.println("LOGIN " + userId + " " + passWord);
      outStrm.flush();
      userStatus = inStrm.readInt();
      return returnvalue;
    }
    catch (Exception e) {
      System.out.println(errorstr);
      returnvalue = false;
      return returnvalue;
    }
  }

  /**
   * With FirstStatus false the handshake is repeated on a new socket: login mode 0 sends the
   * stored credentials and needs user status 0, mode 1 skips login, and any other mode returns
   * false.
   */
  public boolean open(boolean FirstStatus) {
    boolean returnvalue = true;
    try {
      if (! (FirstStatus)) {
        client = new Socket(server, port);
        inStrm = new DataInputStream(new BufferedInputStream(client.
            getInputStream()));
        outStrm = commandWriter(client.getOutputStream());

        outStrm.println("LOGIN STATUS");
        outStrm.flush();
        int mLoginStatus = inStrm.readInt();
        if (mLoginStatus == 0) {
          outStrm.println("LOGIN " + userId + " " + passWord);
          outStrm.flush();
          int mUserStatus = inStrm.readInt();
          if (mUserStatus != 0) {
            return false;
          }
        }
        else if (mLoginStatus != 1) {
          return false;
        }
      }

      /*** サーバに接続の場合 ***/
      outStrm.println("SET PROPERTY BIG DEFAULT");
      outStrm.flush();
      // Only -1 counts as refusal; any other reply to SET PROPERTY is taken as success.
      int status = inStrm.readInt();
      if (status == -1) {
        return false;
      }
    }
    catch (Exception e) {
      System.out.println(errorstr);
      returnvalue = false;
    }
    return returnvalue;
  }

  public int getuserStatus() {
    return userStatus;
  }

  public int getloginStatus() {
    return loginStatus;
  }

  public String getStartTime() {
    return startDt;
  }

  /**
   * Sends "end" before closing the socket; any exception, such as a null socket before the first
   * open, is only printed.
   */
  public void close() {
    try {
      outStrm.println("end");
      client.close();
    }
    catch (Exception e) {
      System.out.println("close erro!");
    }
  }

  /***
   * サンプラタイムを取得
   * @return サンプラタイム
   */
  public int getSamplingTime() {
    String dt = null;
    try {
      // On failure the previous samplingTime is returned, which starts at 0.
      outStrm.println("GET INFO SAMPLINGTIME ");
      samplingTime = inStrm.readInt();
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return samplingTime;
  }

  /***
   * データを取得
   * @param param パラメータ
   * @return 取得したデータ配列
   */
  public float[] getData(String param) {
    // The reply is a count, a start and an end time string, one int that is read and dropped, and
    // then count floats. A count of 0 or less returns null.
    int ii = 0;
    float[] fData = null;
    float min = Float.POSITIVE_INFINITY;
    float max = Float.NEGATIVE_INFINITY;
    try {
      param += " AVR 0 * *";
      outStrm.println("GET DATA " + param);
      outStrm.flush();
      int dataNum = inStrm.readInt();
      if (dataNum > 0) {
        // The array starts at min(count, 1024) and doubles, capped at count, so the final length
        // equals count: for 3000 it goes 1024, 2048, 3000.
        fData = new float[Math.min(dataNum, 1024)];
        startDt = inStrm.readUTF();
        // A start string without CR LF makes substring throw; the catch then returns the already
        // allocated array of zeros.
        startDt = startDt.substring(0, startDt.indexOf(EOL));
        String endDt = inStrm.readUTF();
        endDt = endDt.substring(0, endDt.indexOf(EOL));
        inStrm.readInt();

        for (int i = 0; i < dataNum; i++) {
          float f = inStrm.readFloat();
          if (i == fData.length) {
            float[] grown = new float[(int) Math.min( (long) dataNum,
                2L * fData.length)];
            System.arraycopy(fData, 0, grown, 0, i);
            fData = grown;
          }
          if (f != invalidData) {
            if (f < min) {
              min = f;
            }
            if (f > max) {
              max = f;
            }
          }
          fData[i] = f;
        }
      }
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return fData;
  }

  /***
   * リストを取得
   * @param grpname グループ名
   * @param option オプション
   * @param dbOpen DBを接続
   * @return 取得したリスト
   */
  private String[] getLayList(String grpname, String option, boolean dbOpen) {
    String[] chs = null;
    try {
      outStrm.println("GET CHLIST " + grpname + option);
      int chNum = inStrm.readInt();
      if (chNum > 0) {
        chs = readLines(chNum);
      }
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return chs;
  }

  /**
   * Sets tagSize from the reply count as a side effect, which getAllLayList relies on.
   */
  private String[] getAllTagList(String option) {

    String[] tag = null;

    try {

      outStrm.println("GET CHLIST " + "*" + " " + option);

      tagSize = inStrm.readInt();

      if (tagSize > 0) {
        tag = readLines(tagSize);
      }

    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return tag;
  }

  /***
   * すべての層リストを取得
   * @return リスト
   */
  public String[] getAllLayList() {
    ArrayList array = new ArrayList();
    String[] chs = null;
    String[] grs = null;
    String[] temp = null;
    String[] temp1 = null;
    Object[] obj = null;
    String[] name = null;
    String[] desc = null;
    int size = 1;
    try {

      // NAME and DESC are requested separately, and both arrays are indexed up to the DESC count,
      // so the two replies have to list the same tags in the same order.
      name = getAllTagList("NAME ");
      desc = getAllTagList("DESC ");

      if (name != null && desc != null) {
        temp = new String[tagSize];
        temp1 = new String[tagSize];
        tagIndex.clear();
        tagName.clear();
        tagDesc.clear();
        /*** 全層のリストを保存する ***/
        for (int i = 0; i < tagSize; i++) {
          temp[i] = name[i];
          temp1[i] = desc[i];
          // Each returned entry is "name desc", and index i here is the index used by getTagName.
          array.add(temp[i] + " " + temp1[i]);

          tagIndex.add(new Integer(i));
          tagName.add(temp[i]);
          tagDesc.add(temp1[i]);

        }
        chs = (String[]) array.toArray(new String[array.size()]);
        // Set only after the whole loop finishes, so an exception part way leaves the earlier
        // listCount in place and returns null.
        listCount = tagSize;
      }
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return chs;
  }

  /***
   * タグ名を取得
   * @param index 取得順
   * @return タグ名
   */
  public String getTagName(int index) {
    if (listCount != 0) {
      // index has to be below the number of cached tags, or the list get throws.
      return tagName.get(index).toString();
    }
    else {
      return "";
    }
  }

  public String[] getAllTagName() {
    // Returns an empty array when nothing is cached.
    String[] ret = new String[listCount];
    if (listCount != 0) {
       ret =(String[]) tagName.toArray(new String[tagName.size()]);
    }
    return ret;
  }

  public String getTagDesc(String name) {
    String ret = "";
    if (listCount != 0) {
      // Linear search that returns the description of the first tag with an equal name, or "" if
      // none matches.
      for (int i = 0; i < tagName.size(); i++) {
        if (tagName.get(i).toString().equals(name)) {
          ret = tagDesc.get(i).toString();
          break;
        }

      }
    }
    return ret;
  }

  /***
   * グループリストを取得
   * @return リスト
   */
  private String[] getGrpList() {
    String[] chs = null;
    try {
      outStrm.println("GET GRLIST NAME");
      outStrm.flush();
      int chNum = inStrm.readInt();
      if (chNum > 0) {
        chs = readLines(chNum);
      }
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return chs;
  }

  /***
   * 稼働中のDB名を取得
   * @return DB名
   */
  public String getRunningDBName() {
    String str = "";
    try {
      outStrm.println("GET INFO DBNAME");
      outStrm.flush();
      int chNum = inStrm.readInt();
      // The count only decides whether one name string follows; one string is read at most.
      if (chNum > 0) {
        str = inStrm.readUTF();
        str = str.substring(0, str.indexOf(EOL));
      }

    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }

    return str;
  }

  /***
   * DB名を取得
   * @return DB名
   */
  public String[] getDBName() {
    String[] str = null;
    try {
      outStrm.println("GET INFO DBNAME LIST");
      outStrm.flush();
      int chNum = inStrm.readInt();
      if (chNum > 0) {
        str = readLines(chNum);
      }

    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }

    return str;
  }

  /***
   * DBを設定
   * @param dbName DB名
   * @return ステータス
   */
  public int setDBName(String dbName) {
    // Stays -1 if sending or reading fails.
    int status =  -1;
    try {
      outStrm.println("SET DB " + dbName);
      status = inStrm.readInt();
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return status;
  }


  /***
   * データを保存
   * @param tagName タグ名
   * @param startDate 開始時間
   * @param length 期間
   * @param writeValue 書き込む実データ
   * @return 戻りコード
   */
  public int writeData(String tagName, String startDate, String length,
                       byte[] writeValue) throws IOException {
    int dataNum = 0;
    // A new buffered stream wraps the socket output on each call; the header and payload both go
    // through it and are flushed before the reply count is read. IOException propagates to the
    // caller here.
    this.writeStrm = new DataOutputStream(new BufferedOutputStream(client.
        getOutputStream()));

    String sendMsg = "SET BINDATA " + tagName + " NORMAL " + startDate + " " +
        length + " ";
    // getBytes uses the platform's default charset, and CR LF is written directly because this
    // path bypasses commandWriter.
    this.writeStrm.write(sendMsg.getBytes());
    writeStrm.write(13); //改行文字
    writeStrm.write(10);
    writeStrm.flush();
    writeStrm.write(writeValue);
    writeStrm.flush();
    dataNum = inStrm.readInt();
    return dataNum;

  }

  public int writeDatastr(String tagName, String startDate, String length,
                          StringBuffer STR) throws IOException {
    int dataNum = 0;
    // length and STR are joined with no separator, so STR has to start with its own separator.
    outStrm.println("SET DATA " + tagName + " NORMAL " + startDate + " " +
                    length + STR.toString());
    outStrm.flush();
    dataNum = inStrm.readInt();
    System.out.println("message from server:\t" + dataNum + " lines");
    return dataNum;
  }

  public int addTagname(String tagName, String desc) throws IOException {
    int status = 0;
    outStrm.println("SET CHANNEL " + tagName + " " + desc);
    // The reply int is returned as-is; IOException propagates.
    status = inStrm.readInt();
    return status;
  }

  public void setUserPass(String user, String password) {
  }

  /**
   * Each line is a readUTF string cut at its first CR LF; a string without one throws
   * StringIndexOutOfBoundsException, which the callers' catch turns into a null result.
   */
  private String[] readLines(int count) throws IOException {
    ArrayList lines = new ArrayList();
    for (int i = 0; i < count; i++) {
      String line = inStrm.readUTF();
      lines.add(line.substring(0, line.indexOf(EOL)));
    }
    return (String[]) lines.toArray(new String[lines.size()]);
  }
}
