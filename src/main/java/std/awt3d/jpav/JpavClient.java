/*
 * Command-line client that connects to the host given as the optional argument, or to the local
 * host, on the chosen port, after printing that host's address and name. Lines from standard input
 * are sent to the socket one by one while an InputFetcher thread copies the server's output to
 * standard output. End of input closes the socket and exits with status 0; any exception exits
 * with status 2.
 */
package std.awt3d.jpav;

import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

import std.basic.Cmdline;
import std.basic.Msg;

/**
 * Simple command sender to JDSV server.
 */


public class JpavClient {
	static String ds[] = {
		"Simple command sender to JDSV server", ""
	};
	static String ver = "1.0 (97/6/8)";
	
	/**
	 * Default port, the same one JpavServer listens on.
	 */
	static int portNum = 1235;

	public static void main(String argv[]) {
		Cmdline cl = new Cmdline("jpp", argv, ds, ver);
		portNum = cl.gi("-port", portNum, "Port number to connect");
		String[] strs = cl.getSomeArgs("DSV-Command", 0, 1);
		cl.check();
		
		try {
			InetAddress ad; 
			if (strs.length > 0)
				ad = InetAddress.getByName(strs[0]);
			else
				ad = InetAddress.getLocalHost();
			String ip = ad.getHostAddress();
			String nm = ad.getHostName();
			System.out.print("Address:");
			System.out.print("\t");
			System.out.println(ip);
			System.out.print("Name:");
			System.out.print("\t");
			System.out.println(nm);
			
			Msg.infoln("Try to connect to port "+portNum);

			Socket s = new Socket(ad, portNum);
			DataInputStream socketDIS = new DataInputStream(s.getInputStream());
			PrintStream socketPS = new PrintStream(s.getOutputStream());
			DataInputStream stdDIS = new DataInputStream(System.in);
			PrintStream stdPS = System.out;
		
			Thread fetcher = new InputFetcher(socketDIS, System.out);
			fetcher.start();
			String strBuffer;
		
			while ( (strBuffer = stdDIS.readLine()) != null) {
				socketPS.println(strBuffer);
				socketPS.flush();
			}
			fetcher.stop();
			s.close();
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(2);
		}
	}
	
}
