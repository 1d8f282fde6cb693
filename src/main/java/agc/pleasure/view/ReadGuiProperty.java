/*
 * Reads a GUI settings source that names front and back images and a color information file, or
 * only the color file, and takes the color directory from the color file's path. The constructor
 * hands the file name to the inherited setFile and reports I/O failures in a dialog.
 * openConnection instead requests the file from a server and feeds the reply to load. The getters
 * return whatever the last load set.
 */
package agc.pleasure.view;

import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadGuiProperty extends ClientConnection{
  String front;
  String back;
  String colorInfo;
  String colorDir;
  final static boolean debug = true;

  public ReadGuiProperty(String file){
    // debug is true in this class, so every construction prints the file name.
    if( debug )
      System.out.println("Load " + file );
    try{
      this.setFile(file);
    }catch(java.io.IOException e){
      showMessageDialog("ファイル " + file + " の入出力に問題があります", "読込みエラー");
      e.printStackTrace();
    }
  }


  public void load(InputStream input){
    try {
      InputStreamReader ipsr = new InputStreamReader( input );
      LineNumberReader lnr = new LineNumberReader( ipsr );
      String line1 = lnr.readLine();
      String line2 = lnr.readLine();
      String line3 = lnr.readLine();

      // three entries: front image, back image and color information;
      // otherwise the first line holds only the color information
      if( line2 != null && line3 != null ){
        StringTokenizer st = new StringTokenizer( line1, ",\t" );
        if( st.hasMoreTokens() )
          st.nextToken();
        if( st.hasMoreTokens() )
          front = st.nextToken();
        st = new StringTokenizer( line2, ",\t" );
        if( st.hasMoreTokens() )
          st.nextToken();
        if( st.hasMoreTokens() )
          back = st.nextToken();
        st = new StringTokenizer( line3, ",\t" );
        if( st.hasMoreTokens() )
          st.nextToken();
        if( st.hasMoreTokens() )
          colorInfo = st.nextToken();
        // The color directory is the first path component: "colorinfo,colors/plant.col" gives
        // colorInfo "colors/plant.col" and colorDir "colors".
        st = new StringTokenizer( colorInfo, java.io.File.separator + "/" );
        if( st.hasMoreTokens() )
          colorDir = st.nextToken();
        // Set even when a line had no value token.
        exitValue = true;
      }else{
        StringTokenizer st = new StringTokenizer( line1, ",\t" );
        if( st.hasMoreTokens() )
          st.nextToken();
        if( st.hasMoreTokens() )
          colorInfo = st.nextToken();
        st = new StringTokenizer( colorInfo, java.io.File.separator + "/" );
        if( st.hasMoreTokens() )
          colorDir = st.nextToken();
        exitValue = true;
      }
      lnr.close();
      ipsr.close();
    }catch(IOException e ){
      e.printStackTrace();
    }
  }

  /**
   * Open a socket. Then connect to the file whose name is fileName.
   */
  public void openConnection(String hostname, int port, String fileName)
            throws UnknownHostException, IOException{

    if( debug )
      System.out.println(">>>>>>>>>> openConnection");

    //  Create a client's protocol;

    String protocol = "getFile,"+ fileName + "\nend";

    Socket socket = new Socket(hostname, port);

    DataInputStream dis = new DataInputStream(new BufferedInputStream(
socket.getInputStream() ));
    // Autoflush sends the getFile request at once; load then reads the server's reply from the
    // same socket before the streams and socket are closed.
    PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);

    //  Send a protocol string to the server;
    pw.println( protocol );

    this.load(dis);

    dis.close();
    pw.close();
    socket.close();
    return;
    }

  public String getDirectory(){
    return colorDir;
  }

  public String getFrontImage(){
    return front;
  }

  public String getBackImage(){
    return back;
  }

  public String getColorInformation(){
    return colorInfo;
  }
}
