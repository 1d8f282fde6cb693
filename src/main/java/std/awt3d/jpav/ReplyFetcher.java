/*
 * Thread that reads one line from a stream into replyString, which hasReplyArrived polls; the
 * value stays null at end of stream or on a read error.
 */
package std.awt3d.jpav;

import java.io.DataInputStream;
import java.io.IOException;

import std.basic.Msg;

/** 
 * Fetch one line of reply from the server.
 */

public class ReplyFetcher extends Thread {
	DataInputStream in;
	String replyString;

	public ReplyFetcher(DataInputStream in) {
		this.in = in;
	}
	
	public String getReplyString() {
		return replyString;
	}

	public boolean hasReplyArrived() {
		return replyString != null;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			replyString = in.readLine();
		} catch (IOException e) {
			Msg.err("ReplyFetcher:");
			Msg.err(e);
		}
	}

}
