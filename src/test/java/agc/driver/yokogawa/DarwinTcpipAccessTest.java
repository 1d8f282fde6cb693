/*
 * Drives DarwinTcpipAccess against a scripted server thread on a loopback port. The Recorder
 * answers each command line it reads, and the tests check what connect and getData make of those
 * replies. Each test starts its own Recorder and calls connect on it first; getData is only called
 * after a connect that succeeded.
 */
package agc.driver.yokogawa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The DARWIN reader against a recorder stand-in on loopback that answers TS0, ESC T and FM0 the
 * way the reader expects: "E0", then for FM0 two header lines and one "channel,value" line each.
 */
public class DarwinTcpipAccessTest {

    /**
     * One-connection server whose answers are fixed at construction: the greeting answers TS0 and
     * the values are the channel lines sent after each FM0 header.
     */
    static class Recorder extends Thread {
        final ServerSocket server;
        final String[] values;
        final String greeting;

        Recorder(String greeting, String... values) throws Exception {
            // Port 0 lets the system pick a free port, which the tests read back through
            // server.getLocalPort(). A backlog of 1 is enough because run accepts a single client.
            server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            this.greeting = greeting;
            this.values = values;
        }

        public void run() {
            try {
                // Serves one client only. The loop ends when the client closes its side and
                // readLine returns null; then the socket and the server are closed.
                Socket s = server.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.equals("TS0")) {
                        // Uses print with an explicit CRLF rather than println, so line ends don't
                        // depend on the platform separator.
                        out.print(greeting + "\r\n");
                    } else if (line.equals("\u001bT")) {
                        out.print("E0\r\n");
                    } else if (line.startsWith("FM0,")) {
                        out.print("EA\r\nDATE 26/12/12 TIME 13:00:00\r\n");
                        for (int i = 0; i < values.length; i++) {
                            out.print(values[i] + "\r\n");
                        }
                    }
                    // Flushes after each line read, including lines that got no answer, because
                    // print on an autoflush PrintWriter does not flush by itself.
                    out.flush();
                }
                s.close();
            } catch (Exception e) {
            } finally {
                try { server.close(); } catch (Exception e) {}
            }
        }
    }

    @Test
    public void readsChannelValuesAndMarksBadOnes() throws Exception {
        // Four channel lines: a plain number, a number the reader rejects, text, and a line with
        // an extra field. Only the first is expected to come through; the other three are expected
        // as -9999.
        Recorder r = new Recorder("E0", "001,12.5", "002,99999", "003,abc", "004,1,2");
        r.start();
        DarwinTcpipAccess dw = new DarwinTcpipAccess();
        assertTrue(dw.connect("127.0.0.1", r.server.getLocalPort()));
        // A delta of 0 demands exact floats, which holds here because 12.5 is exact in binary.
        assertArrayEquals(new float[] {12.5f, -9999, -9999, -9999}, dw.getData(1, 4), 0f);
        // Asking for channels 1 to 1000 from a recorder that sends four lines is expected to
        // return null.
        assertNull(dw.getData(1, 1000));
        dw.disconnect();
    }

    @Test
    public void aRecorderAnsweringAnErrorIsNotConnected() throws Exception {
        // Greeting E1 instead of E0 on TS0, with no channel lines, since FM0 is never reached.
        Recorder r = new Recorder("E1");
        r.start();
        DarwinTcpipAccess dw = new DarwinTcpipAccess();
        assertEquals(false, dw.connect("127.0.0.1", r.server.getLocalPort()));
        assertEquals(false, dw.isConnect);
    }
}
