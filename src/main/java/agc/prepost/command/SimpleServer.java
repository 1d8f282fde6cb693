/*
 * Listens on port 1234 and serves one connection at a time, logging each received line to standard
 * error and answering it with "ok". Once the peer closes its side, it waits for the next client.
 */
package agc.prepost.command;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

  /**
   * SimpleServer listens on port 1234, prints every received line
   * and answers each one with "ok".
   */

  public class SimpleServer {
    public static void main(String args[]) {
        try {
            ServerSocket server = new ServerSocket(1234);
            while (true) {
                Socket connection = server.accept();
                System.err.println("Connection established.");
                DataInputStream in =new DataInputStream(connection.getInputStream());
                PrintStream out = new PrintStream(connection.getOutputStream());
                String line;
                // Another client waiting to connect is not accepted until this loop ends at end of
                // stream.
                while ((line = in.readLine()) != null) {
                    System.err.println(new StringBuffer().append("line=").append(line).toString());
                    out.println("ok");
                }
                in.close();
                out.close();
                System.err.println("Connection closed");
            }
        }	catch (IOException e) {
            e.printStackTrace();
        }
    }
}
