/*
 * Reads a four-line settings source of comma- or tab-separated key,value pairs and keeps the
 * location, route directory name, absolute route path, trend file and GUI file for the getters.
 * The source is either any stream passed to load or a server reply fetched by openConnection.
 * saveProperty writes the same four keys back, taking the route from setRouteDirectory rather than
 * from what was read.
 */
package agc.pleasure.view;

import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * ファイルを読み込む．
 * 読み込んだ情報は後で取り出すためにこのオブジェクトで保持する．
 */

public class ReadDefaultProperty extends ClientConnection{
  String location;
  String routePath;
  String trendInfo;
  String guiInfo;
  String parentDir;   // 親ディレクトリ
  String absolutePath;  //絶対パス
  static String defaultPlant = "sample\\demoPlant\\";
  final static boolean debug = false;

  /**
   * default定義ファイルをロードする．
   */
  public void load(InputStream input){
    try {
      InputStreamReader ipsr = new InputStreamReader( input );
      LineNumberReader lnr = new LineNumberReader( ipsr );
      String line1 = lnr.readLine();
      String line2 = lnr.readLine();
      String line3 = lnr.readLine();
      String line4 = lnr.readLine();

      // Each line is key then value; the key token is skipped unchecked, so only the order of the
      // four lines matters.
      StringTokenizer st = new StringTokenizer( line1, ",\t" );
      if( st.hasMoreTokens() )
        st.nextToken();
      if( st.hasMoreTokens() )
        location = st.nextToken();
      // A missing value jumps to the catch below, leaving later fields unset and exitValue not set
      // to true.
      if( location == null )
        throw new IOException();

      // Splitting on path separators as well keeps only the final directory name:
      // "pleasureroutepath,data/plantA/" yields routePath "plantA".
      st = new StringTokenizer( line2, ",\t:/" + java.io.File.separator );
      while( st.hasMoreTokens() )
        routePath =  st.nextToken();
      System.out.println("route :\t" + routePath );
      if( routePath == null )
        throw new IOException();

      st = new StringTokenizer( line2, ",\t" );
      if( st.hasMoreTokens() )
        st.nextToken();
      if( st.hasMoreTokens() )
        absolutePath =  st.nextToken();
      if( absolutePath == null )
        throw new IOException();

      // Only the exact default value is prefixed with the working directory here; File makes any
      // other relative value absolute on the next lines.
      if(absolutePath.equals(defaultPlant)){
        absolutePath = System.getProperty("user.dir") + java.io.File.separator + absolutePath;
      }
      File dir = new File(absolutePath);
      absolutePath = dir.getAbsolutePath();

      st = new StringTokenizer( line3, ",\t" );
      if( st.hasMoreTokens() )
        st.nextToken();
      if( st.hasMoreTokens() )
        trendInfo =  st.nextToken();
      if( trendInfo == null )
        throw new IOException();

      st = new StringTokenizer( line4, ",\t" );
      if( st.hasMoreTokens() )
        st.nextToken();
      if( st.hasMoreTokens() )
        guiInfo =  st.nextToken();
      if( guiInfo == null )
        throw new IOException();
      exitValue = true;

      lnr.close();
      ipsr.close();
    } catch(IOException e ) {
      e.printStackTrace();
    }
  }

  /**
   * Open a socket. Then load a user profile from the file whose name is fileName.
   */
  public void openConnection(String hostname, int port, String fileName) throws UnknownHostException, IOException{

    //  Create a client's protocol;
    String protocol = "getFile,"+ fileName + "\nend";

    Socket socket = new Socket(hostname, port);

    DataInputStream dis = new DataInputStream(new BufferedInputStream(socket.getInputStream() ));
    // Autoflush sends the getFile request before load starts reading the reply from the same
    // socket; socket creation failures propagate, while read errors inside load are only printed.
    PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);

    //  Send a protocol string to the server;
    pw.println( protocol );
    this.load(dis);
    dis.close();
    pw.close();
    socket.close();
    return;
  }

  public void saveFile(String pathname){
    try{
      FileOutputStream fos = new FileOutputStream(pathname);
      // With autoflush on, every println in saveProperty is flushed, so closing only the file
      // stream still writes all four lines.
      PrintWriter pw = new PrintWriter(fos, true);
      saveProperty(pw);
      fos.close();
    }catch(IOException exc){
      exc.printStackTrace();
    }
  }

  public void saveProperty(PrintWriter pw){
    pw.print("locationname,");
    pw.println(location);
    pw.print("pleasureroutepath,");
    // The route line comes from parentDir, so setRouteDirectory must be called first or the text
    // null is written.
    pw.println(parentDir);
    pw.print("trendinfofile,");
    pw.println(trendInfo);
    pw.print("guiinfofile,");
    pw.println(guiInfo);
  }

  public void setRouteDirectory(String path){
    parentDir = path;
  }

  public String getLocation(){
    return location;
  }

  public String getRoutePath(){
    // Appends the separator once and stores it, so repeated calls return the same string; needs a
    // successful load.
    if( !routePath.endsWith( java.io.File.separator ) ){
      routePath += java.io.File.separator;
    }
    return routePath ;
  }

  public String getAbsolutePath(){
    // File drops the trailing separator when load builds the absolute path, so one is appended
    // here once.
    if( !absolutePath.endsWith( java.io.File.separator ) ){
      absolutePath += java.io.File.separator;
    }
    return absolutePath ;
  }

  public String getTrendInformation(){
    return trendInfo;
  }

  public String getGuiInformation(){
    return guiInfo;
  }
}
