/*
 * Relays text between standard input and output and one socket client at a time on port 1235.
 * After greeting the client with Ready, it prints the client's lines to standard output while an
 * InputFetcher sends standard input to the client. The SocketFetcher on port 1236 forwards lines
 * from a second connection to the same client. start runs this loop on the calling thread and
 * never returns.
 */
package std.awt3d.jpav;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

import std.basic.Msg;

public class JpavServer {
	ServerSocket svrsocket;
	private InputFetcher stdinFetcher;
	private SocketFetcher auxinFetcher;

	/**
	 * Constructor for JpavServer
	 */
	public JpavServer() throws IOException {
		super();
		svrsocket = new ServerSocket(1235);
		auxinFetcher = new SocketFetcher(1236);
		auxinFetcher.start();
	}

	/**
	 * Starts the server.
	 */ 
	public static void main(String argv[]) throws IOException {
		JpavServer svr = new JpavServer();
		svr.start();
	}
	
	public void run() {
		Msg.infoln("JDSV server stared!");
		while (true) {
			Socket s;
			DataInputStream sockDIS;
			PrintStream sockPS;
			String line;
			
			try {
				s = svrsocket.accept();
				Msg.infoln("Connection established.");
				sockDIS = new DataInputStream (s.getInputStream());
				sockPS = new PrintStream(s.getOutputStream());
				sockPS.println("Ready");
				stdinFetcher = new InputFetcher(
					new DataInputStream(System.in), sockPS);
				stdinFetcher.start();
				// Points port 1236 traffic at the client just accepted.
				auxinFetcher.setOutput(sockPS);
				while ( (line = sockDIS.readLine()) != null) {
					System.out.println(line);
					System.out.flush();
				}
				stdinFetcher.stop();
				sockDIS.close();
				sockPS.close();
				Msg.infoln("Connection closed");
			} catch (IOException e) {
				e.printStackTrace();
				stdinFetcher.stop();
			}
		}
	}
	
	public void start() {
		run();
	}


}
