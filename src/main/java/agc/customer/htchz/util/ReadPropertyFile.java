/*
 * Parses a line-oriented trend configuration of seven required "label,value" lines and one
 * optional event line into public path fields, turning relative values into full paths. The
 * constructor decides from the route string whether paths are network-style and then hands the
 * file name to the inherited setFile. load(InputStream) does the parsing, and openConnection
 * fetches the same text from a server with a getFile command. The work fields count, isNetFile and
 * relativeToAbsoluteFile are shared by all lines of one load and reset at its end.
 */
package agc.customer.htchz.util;

import agc.pleasure.server.ClientConnection;

import com.lanlaren.pub.appl.I18N;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadPropertyFile extends ClientConnection {

  /**
   * Each value field holds the second token of its line, possibly resolved against RouteDirectory
   * or joined with a third token; it stays null when its line has no second token.
   */
  public String DataDirectory;
  public String MinMaxFileName;
  public String TimeInfoFileName;
  public String LastTimeInfoFileName;
  public String TagInfoDirectory;
  public String ButtonInfoFile;
  public String LayerDataInfoFileName;
  public String EventInfoFileName;
  /**
   * Base used to resolve two-token values: prefixed as a plain string when isNetFile is true,
   * otherwise used as the parent of a File.
   */
  public String RouteDirectory;
  public String protocol;
  final static boolean debug = false;

  //Work
  int count;
  File relativeToAbsoluteFile = null;
  /**
   * Decides how two-token values are resolved; it is set only by the constructor and cleared after
   * each load.
   */
  boolean isNetFile = false;

  //コンストラクタ
  public ReadPropertyFile(String filename, String route) {
    super();
    this.RouteDirectory = route;
    StringTokenizer st = new StringTokenizer(this.RouteDirectory, ":");
    if (st.countTokens() == 3) {
      this.isNetFile = true;
    }
    // Any IOException from the inherited setFile is reported in a dialog and a stack trace, and
    // the constructor itself doesn't throw.
    try {
      setFile(filename);
    }
    catch (IOException e) {
      this.showMessageDialog(
          I18N.get("Something wrong with file I/O:") +
          filename, I18N.get("ERROR in I/O"));
      e.printStackTrace();
    }
  }

  //コンストラクタ
  public ReadPropertyFile() {
    super();
  }

  /**
   * load
   */
  public void load( InputStream is) {
    try {
  //InputStreamを利用する場合
    //プロパティをInputStreamReaderに読み込む
    InputStreamReader isr = new InputStreamReader(is);
    LineNumberReader lnr = new LineNumberReader(isr);

    String line = null;
      line = lnr.readLine();
      String lineofdata = line;
      line = lnr.readLine();
      String lineofminmax = line;
      line = lnr.readLine();
      String lineoftimeinfo = line;
      line = lnr.readLine();
      String lineoflasttimeinfo = line;
      line = lnr.readLine();
      String lineoftaginfo = line;
      line = lnr.readLine();
      String linebuttoninfo = line;
      line = lnr.readLine();
      String linelayerdatainfo = line;

      //DataDirectory
      StringTokenizer stData = new StringTokenizer(lineofdata, ",\t");
      this.count = stData.countTokens();
      if (stData.hasMoreTokens()) {
        //コメントを読み飛ばす
        stData.nextToken();
      }
      if (stData.hasMoreTokens()) {
        this.DataDirectory = stData.nextToken();
        // An FTP-prefixed value is kept verbatim: count 0 matches neither branch, so no route is
        // prefixed and no third token is read.
        if (this.DataDirectory.toUpperCase().startsWith("FTP")) {
          count = 0;
        }
        if (this.count == 2) {
          if (this.isNetFile) {
            this.DataDirectory = this.RouteDirectory + this.DataDirectory;
          }
          else {
            this.relativeToAbsoluteFile =
                new File(this.RouteDirectory, this.DataDirectory);
            this.DataDirectory = this.relativeToAbsoluteFile.
                getAbsolutePath();
          }
        }
        else if (this.count == 3) {
          // A tab between the two parts in the source line comes back as a comma here.
          this.DataDirectory = this.DataDirectory + "," +
              stData.nextToken();
        }
      }

      //MinMaxFileName
      StringTokenizer stMinMax = new StringTokenizer(lineofminmax, ",\t");
      // The min/max, time info, last time info, button and layer lines follow the same label, FTP
      // and count rules as the data directory line.
      this.count = stMinMax.countTokens();
      if (stMinMax.hasMoreTokens()) {
        //コメントを読み飛ばす
        stMinMax.nextToken();
      }
      if (stMinMax.hasMoreTokens()) {
        this.MinMaxFileName = stMinMax.nextToken();
        if (this.MinMaxFileName.toUpperCase().startsWith("FTP")) {
          count = 0;
        }
        if (this.count == 2) {
          if (this.isNetFile) {
            this.MinMaxFileName = this.RouteDirectory + this.MinMaxFileName;
          }
          else {
            this.relativeToAbsoluteFile =
                new File(this.RouteDirectory, this.MinMaxFileName);
            this.MinMaxFileName = this.RouteDirectory + this.MinMaxFileName;
            this.MinMaxFileName = this.relativeToAbsoluteFile.
                getAbsolutePath();
          }
        }
        else if (this.count == 3) {
          this.MinMaxFileName = this.MinMaxFileName + "," +
              stMinMax.nextToken();
        }
      }

      //TimeInfoFileName
      StringTokenizer stTimeInfo = new StringTokenizer(lineoftimeinfo, ",\t");
      this.count = stTimeInfo.countTokens();
      if (stTimeInfo.hasMoreTokens()) {
        //コメントを読み飛ばす
        stTimeInfo.nextToken();
      }
      if (stTimeInfo.hasMoreTokens()) {
        this.TimeInfoFileName = stTimeInfo.nextToken();
        if (this.TimeInfoFileName.toUpperCase().startsWith("FTP")) {
          count = 0;
        }
        if (this.count == 2) {
          if (this.isNetFile) {
            this.TimeInfoFileName = this.RouteDirectory + this.TimeInfoFileName;
          }
          else {
            this.relativeToAbsoluteFile =
                new File(this.RouteDirectory, this.TimeInfoFileName);
            this.TimeInfoFileName = this.relativeToAbsoluteFile.
                getAbsolutePath();
          }
        }
        else if (this.count == 3) {
          this.TimeInfoFileName = this.TimeInfoFileName + "," +
              stTimeInfo.nextToken();
        }
      }

      //LastTimeInfoFileName
      StringTokenizer stLastTimeInfo =
          new StringTokenizer(lineoflasttimeinfo, ",\t");
      this.count = stLastTimeInfo.countTokens();
      if (stLastTimeInfo.hasMoreTokens()) {
        //コメントを読み飛ばす
        stLastTimeInfo.nextToken();
      }
      if (stLastTimeInfo.hasMoreTokens()) {
        this.LastTimeInfoFileName = stLastTimeInfo.nextToken();
        if (this.LastTimeInfoFileName.toUpperCase().startsWith("FTP")) {
          count = 0;
        }
        if (this.count == 2) {
          if (this.isNetFile) {
            this.LastTimeInfoFileName = this.RouteDirectory +
                this.LastTimeInfoFileName;
          }
          else {
            this.relativeToAbsoluteFile =
                new File(this.RouteDirectory, this.LastTimeInfoFileName);
            this.LastTimeInfoFileName = this.relativeToAbsoluteFile.
                getAbsolutePath();
          }
        }
        else if (this.count == 3) {
          this.LastTimeInfoFileName = this.LastTimeInfoFileName + "," +
              stLastTimeInfo.nextToken();
        }
      }

      //TagInfoDirectory
      StringTokenizer stTagInfo = new StringTokenizer(lineoftaginfo, ",\t");
      // The tag directory line skips count handling, so its value is kept exactly as written, even
      // when it is relative.
      if (stTagInfo.hasMoreTokens()) {
        //コメントを読み飛ばす
        stTagInfo.nextToken();
      }
      if (stTagInfo.hasMoreTokens()) {
        this.TagInfoDirectory = stTagInfo.nextToken();
      }

      //ButtonInfoFile
      StringTokenizer stButtonInfo = new StringTokenizer(linebuttoninfo, ",\t");
      this.count = stButtonInfo.countTokens();
      if (stButtonInfo.hasMoreTokens()) {
        //コメントを読み飛ばす
        stButtonInfo.nextToken();
      }
      if (stButtonInfo.hasMoreTokens()) {
        this.ButtonInfoFile = stButtonInfo.nextToken();
        if (this.ButtonInfoFile.toUpperCase().startsWith("FTP")) {
          count = 0;
        }
        if (this.count == 2) {
          if (this.isNetFile) {
            this.ButtonInfoFile = this.RouteDirectory + this.ButtonInfoFile;
          }
          else {
            this.relativeToAbsoluteFile =
                new File(this.RouteDirectory, this.ButtonInfoFile);
            this.ButtonInfoFile = this.relativeToAbsoluteFile.
                getAbsolutePath();
          }
        }
        else if (this.count == 3) {
          this.ButtonInfoFile = this.ButtonInfoFile + "," +
              stButtonInfo.nextToken();
        }
      }

      //LayerDataInfoFileName
      StringTokenizer stLayerDataInfo =
          new StringTokenizer(linelayerdatainfo, ",\t");
      this.count = stLayerDataInfo.countTokens();
      if (stLayerDataInfo.hasMoreTokens()) {
        //コメントを読み飛ばす
        stLayerDataInfo.nextToken();
      }
      if (stLayerDataInfo.hasMoreTokens()) {
        this.LayerDataInfoFileName = stLayerDataInfo.nextToken();
        if (this.LayerDataInfoFileName.toUpperCase().startsWith("FTP")) {
          count = 0;
        }
        if (this.count == 2) {
          if (this.isNetFile) {
            this.LayerDataInfoFileName = this.RouteDirectory +
                this.LayerDataInfoFileName;
          }
          else {
            this.relativeToAbsoluteFile =
                new File(this.RouteDirectory, this.LayerDataInfoFileName);
            this.LayerDataInfoFileName = this.relativeToAbsoluteFile.
                getAbsolutePath();
          }
        }
        else if (this.count == 3) {
          this.LayerDataInfoFileName = this.LayerDataInfoFileName + "," +
              stLayerDataInfo.nextToken();
        }
      }

      //Event (optional line)
      if ( (line = lnr.readLine()) != null) {
        String lineEvent = line;
        StringTokenizer st = new StringTokenizer(lineEvent, ", \t");
        this.count = st.countTokens();
        if (st.hasMoreTokens()) {
          //コメントを読み飛ばす
          st.nextToken();
        }
        if (st.hasMoreTokens()) {
          this.EventInfoFileName = st.nextToken();
          //Remote file
          if (this.EventInfoFileName.toUpperCase().startsWith("FTP")) {
            count = 0;
          }
          //UNC path
          if (this.EventInfoFileName.startsWith("\\\\")) {
            count = 0;
          }
          if (this.count == 2) {
            if (this.isNetFile) {
              this.EventInfoFileName = this.RouteDirectory +
                  this.EventInfoFileName;
            }
            else {
              this.relativeToAbsoluteFile =
                  new File(this.RouteDirectory, this.EventInfoFileName);
              this.EventInfoFileName = this.relativeToAbsoluteFile.
                  getAbsolutePath();
            }
          }
          if (this.count == 3) {
            this.EventInfoFileName = this.EventInfoFileName + "," +
                st.nextToken();
          }
        }
      }
      // Reset so that a later load on the same object treats the route as local unless isNetFile
      // is set again.
      this.relativeToAbsoluteFile = null;
      this.isNetFile = false;

    //フラグをつける
      this.exitValue = true;
      isr.close();
      lnr.close();
    }
    catch (IOException ioe) {
      // Any read failure ends the whole process with status 1 here instead of reaching the caller.
      System.out.println("System.inf can not read");
      System.exit(1);
    }
  }

  /**
   * Connect network server
   * @param host - Host name as String
   * @param port - Port number as int
   * @param path - Path in server execute getFile method
   */
  public void openConnection(String host, int port, String path) throws
      UnknownHostException, IOException {
    // Same request as ReadDateFile.openConnection: "getFile," plus the path, a newline and "end",
    // flushed by println through the autoflushing writer.
    String sns = "getFile," + path + "\nend";
    Socket s = new Socket(host, port);
    FilterInputStream dins = new DataInputStream(new BufferedInputStream(s.
        getInputStream()));
    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
    //コマンド送信
    out.println(sns);
    load(dins);
    dins.close();
    out.close();
    s.close();
  }

  /**
   * main
   * @param args file name and route directory
   */
  public static void main(String[] args) {
    // Needs the property file and the route; prints five of the parsed values, one per line, with
    // null for any value that was not found.
    if (args.length < 2) {
      System.out.println("FileName is null.");
      return;
    }
    ReadPropertyFile rpf = new ReadPropertyFile(args[0], args[1]);
    System.out.println(rpf.DataDirectory);
    System.out.println(rpf.MinMaxFileName);
    System.out.println(rpf.TimeInfoFileName);
    System.out.println(rpf.TagInfoDirectory);
    System.out.println(rpf.LayerDataInfoFileName);
  }

}
