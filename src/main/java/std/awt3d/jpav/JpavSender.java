/*
 * Opens a socket to a JDSV server and waits for its one-line greeting before the constructor
 * returns. execute sends a command line without reading anything back, while query sends a line
 * and returns the next line the server writes. Both send nothing and return null once the sender
 * is inactive, which close and setActive(false) cause.
 */
package std.awt3d.jpav;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import std.basic.CommandExecuterB;
import std.basic.Msg;

/**
 * Sends commands to a JDSV server over a socket.
 *
 */

public class JpavSender implements CommandExecuterB {
	private boolean active = true;
	
	public static int portNo = 1235;

	private InetAddress ad;
	private Socket sock;	
	private DataInputStream in;
	private PrintStream out;

	public JpavSender(String nm) throws UnknownHostException, IOException {
		// A null host name means the local host.
		if (nm == null)
			ad = InetAddress.getLocalHost();
		else
			ad = InetAddress.getByName(nm);

		String ip = ad.getHostAddress();
		nm = ad.getHostName();

		Msg.info("Connecting ");
		Msg.info(ip);
		Msg.info(" Name:");
		Msg.infoln(nm);
		sock = new Socket(ad, portNo);
		in = new DataInputStream(sock.getInputStream());
		out = new PrintStream(sock.getOutputStream());
		
		Msg.info("Waiting for reply .. ");
		ReplyFetcher rf = new ReplyFetcher(in);
		rf.start();
		Msg.info("Waiting for reply ");
		
		try {
			// Polls ten times at half-second steps, so the greeting has about five seconds to
			// arrive; JpavServer sends the line Ready.
			for (int i=0; i<10; ++i) {
				Msg.info(".");
				if (rf.hasReplyArrived())
					break;
				Thread.sleep(500); // 0.5 sec * 10 = 5 sec.
			}
		} catch (InterruptedException e) {
			;
		}
		if (! rf.hasReplyArrived())
			throw new IOException("Time out!");
		
		String str = rf.getReplyString();
		Msg.infoln(str+" accepted.");
	}
	
	public void close() throws IOException {
		in.close();
		out.close();
		sock.close();
		active = false;
	}
	
	/**
	 * @param cd not used
	 */
	public String execute(Object cd, String cmd) {
		if (active) {
			out.println(cmd);
			out.flush();
		}
		return null;
	}
	
	public boolean isActive() {
		return active;
	}

	/**
	 * @param cd not used
	 */
	public String query(Object cd, String cmd) {
		if (active) {
			out.println(cmd);
			out.flush();
		} else {
			return null;
		}
		
		try {	
        	// Blocks until the server sends a line; the result is null at end of stream or after a
        	// read error.
        	return in.readLine();
		} catch (IOException e) {
			Msg.err(e);
		}
		
		return null;
	}
	
	public void setActive(boolean b) {
		active = b;
	}

}
