/*
 * Thread that accepts connections on its own port one after another and copies each received line
 * to the stream set by setOutput, flushing every line. The port is bound in the constructor, and
 * setOutput is expected before lines arrive; JpavServer calls it for each new client.
 */
package std.awt3d.jpav;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

import std.basic.Msg;

public class SocketFetcher extends Thread {
	int portNum;
	ServerSocket svrsocket;
	DataInputStream in;
	PrintStream out;

	public SocketFetcher(int portNum) throws IOException {
		super();
		this.portNum = portNum;
		svrsocket = new ServerSocket(portNum);
		Msg.infoln("SocketFetcher started!");
	}

	public void run() {
		while (true) {
			Socket s;
			DataInputStream sockDIS;
			String line;
			
			try {
				s = svrsocket.accept();
				Msg.infoln("SocketFetcher: connection established!");
				sockDIS = new DataInputStream (s.getInputStream());
				while ( (line = sockDIS.readLine()) != null) {
					out.println(line);
					out.flush();
				}
				sockDIS.close();
				Msg.infoln("SocketFetcher: connection closed!");
			} catch (IOException e) {
				e.printStackTrace();
				Msg.err(e);
			}
		}
	}

	/**
	 * @param ps stream that received lines are forwarded to
	 */
	public void setOutput(PrintStream ps) {
		out = ps;
	}

}
