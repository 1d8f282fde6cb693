/*
 * Reads measurement values from a networked recorder over a line-based text protocol on a TCP
 * socket. connect opens the socket and streams, sends TS0 and accepts the link only on an E0
 * reply; getData then requests a channel range and parses one reply line per channel into the
 * shared data array. isConnect records whether that handshake succeeded and gates disconnect, so
 * connect must succeed before getData or disconnect can do any work.
 */
package agc.driver.yokogawa;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class  DarwinTcpipAccess {
  private Socket client;
  private DataInputStream in;
  private PrintWriter out;
  private String  host;
  private int  port;
  private String  status;
  private String  sendMsg;
  private StringTokenizer   st;

  /**
   * True only after connect got E0; every failed connect resets it to false.
   */
  public boolean isConnect = false;
  public float data[];

  public DarwinTcpipAccess() {
  }

  /**
   * Waits 100 ms before the command and again before reading the reply; any reply other than
   * exactly E0 is printed and gives false.
   */
  public boolean connect( String host, int port ) {
    try {
      this.host = host;
      this.port = port;
      client = new Socket( host, port );
      in     = new DataInputStream(new BufferedInputStream(client.getInputStream()));
      out    = new PrintWriter( client.getOutputStream(), true );
      try { Thread.sleep(100); } catch(InterruptedException e){}
      sendMsg = "TS0\r\n";
      out.print( sendMsg );
      out.flush();
      try { Thread.sleep(100); } catch(InterruptedException e){}
      status = in.readLine();
      if( !status.equals("E0")) {
        System.out.println( "Error "+ status);
        isConnect = false;
        return false;
      }
      isConnect = true;
      return true;
    } catch( IOException e) {
      isConnect = false;
      return false;
    }
  }

  public void disconnect() {
    try {
      System.out.println( "isConnect="+ isConnect);
      if( isConnect == true ) {
        client.close();
        in.close();
        out.close();
      }
    } catch( IOException e ) {
    }
  }

  public float[] getData( int f, int t ) {
    int num;
    try {
      // ESC followed by T must be answered with E0 before the range request goes out; otherwise
      // null is returned and data keeps its previous contents.
      sendMsg = (char)0x1b + "T" + "\r\n";
      out.print( sendMsg );
      out.flush();
      status = in.readLine();
      if( !status.equals("E0")) {
        System.out.println( "Error "+ status);
        return null;
      }
      // Channel numbers become three-digit fields, so f=7 and t=12 send FM0,007,012; a number
      // above 999 returns null before the request is sent.
      String st1 = intToString( f );
      if( st1 == null ) return null;
      String st2 = intToString( t );
      if( st2 == null ) return null;

      sendMsg = "FM0," + st1 +","+ st2 + "\r\n";
      out.print(sendMsg);
      out.flush();
      status = in.readLine();
      status = in.readLine();
      // Channels are inclusive, so f=1 and t=10 read ten lines into a new array after the two
      // discarded lines.
      num = t-f+1;
      data = new float[num];
      for( int i = 0; i < num; i++ ) {
        status = in.readLine();
        st = new StringTokenizer( status, "," );
        // Only the second of exactly two comma-separated tokens is parsed; a value of 9999 or
        // more, an unparsable value or a different token count stores -9999 instead.
        if( st.countTokens() == 2 ) {
          st.nextToken();
          try {
            data[i] = Float.valueOf(st.nextToken()).floatValue();
            if( data[i] >= 9999 ) data[i] = -9999;            
          } catch( NumberFormatException e ) {
            data[i] = -9999;
          } 
        } else {
          data[i] = -9999;
        }
      }
      return data;
    } catch( IOException e ) {
      e.printStackTrace();
      return null;
    }
  }
  // Zero-padded three-digit channel number; null when it has more digits.
  private  String intToString( int  num ) {
    String st = null;
    if( num < 10) {
      st = "00"+num;
    } else if( num >= 10 && num < 100 ) {
      st = "0"+num; 
    } else if( num >= 100 && num < 1000) {
      st= ""+num;
    }
    return (st);
  }
  public static void main( String arg[] ) {
    DarwinTcpipAccess  dw = new DarwinTcpipAccess();


    // The system properties darwin.host and darwin.port override the recorder's fixed address.
    if( dw.connect( System.getProperty("darwin.host", "192.168.1.2"),
                    Integer.getInteger("darwin.port", 34150).intValue() ) == true ) {
      dw.getData(1,10); 
      System.out.println();

      dw.disconnect();
    }
  }
}
