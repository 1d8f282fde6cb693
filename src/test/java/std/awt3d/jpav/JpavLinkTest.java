/*
 * Runs JpavServer on a daemon thread with System.in and System.out swapped for in-memory streams.
 * It then checks the relaying between a client on port 1235, a line source on port 1236 and the
 * server's console. A JpavSenderBox then sends a View3D's settings to the server. The console text
 * is checked only after the original streams are restored.
 */
package std.awt3d.jpav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.Test;

import std.awt3d.JpavSenderBox;
import std.awt3d.View3D;

public class JpavLinkTest {
    @Test
    public void serverRelaysBetweenClientConsoleAndSender() throws Exception {
        PrintStream stdout = System.out;
        InputStream stdin = System.in;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        try {
            // Standard input is replaced before the server is created, so the server reads
            // "from-console".
            System.setIn(new ByteArrayInputStream("from-console\n".getBytes()));
            System.setOut(new PrintStream(console, true));
            final JpavServer server = new JpavServer();
            Thread t = new Thread() { public void run() { server.start(); } };
            // As a daemon, the server thread cannot keep the JVM alive after the test.
            t.setDaemon(true);
            t.start();

            // A client gets "Ready", then the server's console lines and the lines sent to port 1236.
            Socket s = new Socket(InetAddress.getLoopbackAddress(), 1235);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            assertEquals("Ready", in.readLine());
            assertEquals("from-console", in.readLine());
            Socket aux = new Socket(InetAddress.getLoopbackAddress(), 1236);
            aux.getOutputStream().write("from-aux\n".getBytes());
            aux.getOutputStream().flush();
            // A line written to port 1236 reaches the client on 1235.
            assertEquals("from-aux", in.readLine());
            aux.close();
            PrintStream out = new PrintStream(s.getOutputStream(), true);
            // A line from the client should reach the server's console, which is the captured
            // stdout.
            out.println("to-console");
            s.close();

            // A view hands its settings on through the sender box.
            View3D view = new View3D();
            JpavSenderBox box = new JpavSenderBox(view, null);
            box.setHostname("localhost");
            box.connectToServer();
            assertTrue(view.updateSlaveDrawer());
            box.disconnectFromServer();
            // Pauses before stdout is restored, so the server's output still lands in the captured
            // stream.
            Thread.sleep(500);
        } finally {
            // Restoring in finally puts back the real streams even when an assertion fails.
            System.setOut(stdout);
            System.setIn(stdin);
        }
        String text = console.toString();
        assertTrue(text, text.contains("to-console"));
        // The sender's output reached the console as a line with "VIEW " and "modeldim=".
        assertTrue(text, text.contains("VIEW ") && text.contains("modeldim="));
    }
}
