/*
 * Command-line client that resolves the host in the first argument, prints its address and name,
 * and connects to port 1234. For each further argument it sends that argument as a line and blocks
 * until one reply line comes back, logging both to standard error.
 */
package agc.prepost.command;

import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

  /**
   * SimpleClient sends lines to SimpleServer on port 1234 and prints the responses.
   */
  public class SimpleClient {
    /* Usage: <host> <string to send> [<string to send> ...] */
    public static void main(String args[]) {
        String hostname = args[0];
        try {
            InetAddress ia = InetAddress.getByName(hostname);
            String address = ia.getHostAddress();
            String    name = ia.getHostName();
            System.out.print("Address:\t");
            System.out.println(address);
            System.out.print("Name:\t");
            System.out.println(name);
            Socket client = new Socket(ia, 1234);
            // Despite the names, toServer is the stream read for replies and fromServer the one
            // written to.
            DataInputStream toServer = new DataInputStream(client.getInputStream());
            PrintStream fromServer = new PrintStream(client.getOutputStream());
            for (int i=1; i<args.length; i++) {
                System.err.println(new StringBuffer().append("Sending ").append(args[i]).toString());
                fromServer.println(args[i]);
                String response = toServer.readLine();
                System.err.println(new StringBuffer().append("Received ").append(response).toString());
            }
            client.close();
        }	catch (Exception e) {
            e.printStackTrace();
        }
    }
}
