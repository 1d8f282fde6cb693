/*
 * Listens on a port derived from an application name and display, takes one client at a time, and
 * hands each received line, broken up by Str.toArray with a space separator, to a CommandTarget,
 * replying "Ok" after each call returns. startService runs this loop on its own thread, and the
 * port moves upward if the mapped one is busy. A session lasts until the client closes its side;
 * the server then closes its streams and waits for the next connection.
 */
package std.rcmd;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

import std.basic.Msg;
import std.basic.Str;

public class RemoteCommandServer implements Runnable{
  PortMapper portMapper = new PortMapper();
  ServerSocket svrsocket;

  /**
   * Starts as the mapped port; createServerSocket may raise it, so after binding it holds the port
   * actually in use.
   */
  int portNum;
  CommandTarget target;
  Thread serverThread;

  public RemoteCommandServer( String applicationName,
			      String host,
			      String display,
			      CommandTarget target ){
    portNum = portMapper.getPortNum( applicationName, host, display );
    this.target = target;
  }

  /**
   * With no display the offset is 0, so the application's base port is used.
   */
  public RemoteCommandServer( String applicationName,
			      CommandTarget target ){
    this( applicationName, null, null, target );
  }

  /**
   * Tries up to ten consecutive ports: if 7040 is busy it tries 7041, and after failures on 7040
   * through 7049 numTrail reaches 10 and it gives up. Only BindException triggers a retry; any
   * other IOException goes straight up to run.
   */
  void createServerSocket() throws IOException{
    int numTrail = 0;
    
    while( true ){
      try{
	svrsocket = new ServerSocket( portNum );
      }catch( BindException e ){
	Msg.infoln( "Port " + portNum + " already in use." );
	portNum++;
	numTrail++;

	if( numTrail >= 10 ){
	  throw new IOException( "Failed to grab socket port after " + numTrail +
				 " trail!" );
	}

	Msg.infoln( "Trying to to grab port " + portNum );

	continue;
      }

      Msg.infoln( "Remote Command Server started at port " + portNum );
      break;
    }
  }

  void oneSession() throws IOException{
    // Blocks until a client connects; sessions never overlap, because the next accept happens only
    // after this method returns.
    Socket sock = svrsocket.accept();
    Msg.infoln( "connection established." );

    InputStream is = sock.getInputStream();
    OutputStream os = sock.getOutputStream();

    LineNumberReader in = new LineNumberReader( new InputStreamReader( is ) );
    PrintWriter out = new PrintWriter( new OutputStreamWriter( os ) );

    try{
      while( true ){
	String line = in.readLine();

	System.err.println( "line=" + line );

	// end-of-data を伝えるため、呼び出し側は writer を closeしておく。
	if( line == null ) break;

	// クライアントより１行、送られてくるはず。
	String[] args = Str.toArray( line, " " );

	// Runs on the server thread, so the reply waits until the target returns. A runtime exception
	// from the target is caught below, ends the session, and no "Ok" is sent for that line.
	target.remoteMain( args );

	// クライアントに ack として "Ok" を返す。
	out.println( "Ok" );
	out.flush();
      }
    }catch( IOException e ){
      Msg.infoln( "Error occured during communicating with a client." );
    }catch( Exception e ){
      e.printStackTrace();
    }

    // これをcloseすると client 側の readLine() が例外を発生する。
    is.close();
    // これをcloseしても client 側の readLine() は動作しなくなる
    os.close();

    Msg.infoln( "connection closed." );
  }

  /**
   * Any IOException from binding, accepting or closing ends the thread after it is logged; nothing
   * restarts it.
   */
  public void run(){
    try{
      createServerSocket();

      while( true ){
	oneSession();
      }
    }catch( IOException e ){
      e.printStackTrace();
      Msg.err( e );
    }
  }

  public void startService(){
    // run executes on this new thread, so startService returns at once and the caller keeps
    // running.
    serverThread = new Thread( this );
    serverThread.start();
  }
}
