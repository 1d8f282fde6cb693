/*
 * Sends one command line to a listening command server and logs its one-line reply. The endpoint
 * is fixed at construction: the host is resolved and the port is computed by PortMapper from the
 * application name and display. Each remoteMain call then opens a fresh socket to that same
 * endpoint.
 */
package std.rcmd;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import std.basic.Msg;
import std.basic.Str;

public class RemoteCommandClient{
  PortMapper portMapper = new PortMapper();

  int portNum;
  InetAddress inetaddress;

  /**
   * Defaults: no display means no port offset, and no host means localhost.
   */
  public RemoteCommandClient( String applicationName ){
    this( applicationName, null );
  }

  public RemoteCommandClient( String applicationName,
			      String display ){
    this( applicationName, "localhost", display );
  }

  /**
   * An unknown host is logged and rethrown unchecked, so construction fails rather than leaving
   * inetaddress null.
   */
  public RemoteCommandClient( String applicationName,
			      String host,
			      String display ){

    try{
      inetaddress = InetAddress.getByName( host );
    }catch( UnknownHostException e ){
      Msg.err( e );
      throw new RuntimeException( e.getMessage() );
    }

    portNum = portMapper.getPortNum( applicationName, host, display );
  }

  public void remoteMain( String[] args ) throws IOException{
    // Throws IOException if nothing is listening on the port, before anything is sent.
    Socket sock = new Socket( inetaddress, portNum );
    Msg.infoln( "Connected to server " + inetaddress + " port=" + portNum );

    InputStream is = sock.getInputStream();
    OutputStream os = sock.getOutputStream();

    LineNumberReader in = new LineNumberReader( new InputStreamReader( is ) );
    PrintWriter out = new PrintWriter( new OutputStreamWriter( os ) );

    // コマンドラインを１本のラインにして送る。
    out.println( Str.concat( args ) );

    // PrintWriter buffers its output, so without this flush the line might not reach the server
    // and both sides would wait in readLine.
    out.flush();

    // サーバはある時点で結果を返してくる
    String ans = in.readLine();

    // Against the server in this package the reply is its "Ok" acknowledgement; null means the
    // server closed the connection without replying.
    Msg.infoln( "Return=" + ans );

    // サーバが切れるとlineNumberReaderの動きが停止するようだ。
    // What an annoyance.

    // 空行を書いてからストリームを閉じる。
    out.println();

    // サーバが切れるのとmainの終了の順序が読めないので、よく動く時と例外が発生して
    // 終了しない時がある。

    os.close();
    is.close();
  }
}
