/*
 * Sends each positional command as one text line to a JDSV server on port 1234 of the given host.
 * It waits for the one-line answer to each command before sending the next, then exits with 0.
 */
package agc.prepost.jdsv;

import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

import std.basic.Cmdline;

public class JdsvClient {
    static String ds[] = { "Simple command sender to JDSV server", "" };
    static String ver = "1.0 (97/6/8)";

    public static void main(String[] argv) {
        Cmdline cmdline = new Cmdline("jdsvsend", argv, ds, ver);
        // The first positional argument is the server host. The remaining arguments, up to 99, are
        // sent as commands.
        String host = cmdline.gs("Server hostname");
        String[] args = cmdline.getArgs("DSV-Command", 99);
        cmdline.checkForError();
        try {
            InetAddress address = InetAddress.getByName(host);
            String ip = address.getHostAddress();
            String name = address.getHostName();
            System.out.print("Address:\t");
            System.out.println(ip);
            System.out.print("Name:\t");
            System.out.println(name);
            // Port 1234 matches the ServerSocket opened by JdsvServer.
            Socket s = new Socket(address, 1234);
            DataInputStream in = new DataInputStream(s.getInputStream());
            PrintStream out = new PrintStream(s.getOutputStream());
            for (int i = 0; i < args.length; i++) {
                System.err.println("Sending " + args[i]);
                out.println(args[i]);
                // Blocks until the server replies; JdsvServer answers "ok" after executing each
                // command. This keeps sending and execution in lockstep.
                String answer = in.readLine();
                System.err.println("Received " + answer);
            }
            s.close();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unknown host or a refused connection, exits with status 2.
            System.exit(2);
        }
    }
}
