/*
 * Runs SocketServer on a background thread and SocketClient on the test thread over loopback. The
 * client's standard input and output are swapped for in-memory streams, so its reply can be
 * checked for the upper-cased line.
 */
package brivolor.net.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SocketEchoTest {

    /** The client sends typed lines to the server on loopback and prints the upper-cased replies. */
    @Test
    public void serverAnswersInUpperCase() throws Exception {
        Thread server = new Thread() {
            public void run() {
                SocketServer.main(new String[0]);
            }
        };
        // As a daemon, the server thread, which the test never stops, cannot keep the JVM running
        // after the test.
        server.setDaemon(true);
        server.start();
        // Gives the server half a second to start listening before the client connects.
        Thread.sleep(500);

        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            // The client reads these two lines in place of the keyboard.
            System.setIn(new ByteArrayInputStream("hello ring\nquit\n".getBytes()));
            System.setOut(new PrintStream(buf, true));
            SocketClient.main(new String[] { "127.0.0.1" });
        } finally {
            // Restores the real streams even if the client throws, so later output is not
            // captured.
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(buf.toString(), buf.toString().contains("HELLO RING"));
    }
}
