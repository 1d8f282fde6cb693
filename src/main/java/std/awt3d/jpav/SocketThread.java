/*
 * Thread that opens a socket to the given address and port inside run, so a caller can poll
 * isReady instead of blocking. After a failed connect the error is logged and getSocket stays
 * null.
 */
package std.awt3d.jpav;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import std.basic.Msg;

/**
 * Opens a socket connection in a separate thread.
 */
public class SocketThread extends Thread {
	private InetAddress address;
	private int portNum;
	private Socket sock;
	
	public SocketThread(InetAddress address, int portNum) 
	throws IOException	{
		super();
		this.address = address;
		this.portNum = portNum;
	}
	
	public Socket getSocket() {
		return sock;		
	}
	
	public boolean isReady() {
		return sock != null;		
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			sock = new Socket(address, portNum);
		} catch (IOException e) {
			Msg.err(e);
		}
	}

}
