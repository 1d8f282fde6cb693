/*
 * Drives the converter and the main frame against a `DataServer` thread listening on loopback. The
 * server stores each command line it gets and replies with one int. `converter` writes a two-row
 * data CSV and a two-tag list into the temporary folder, loads both and hands the converter back
 * for `write`. The tests then compare the stored command texts by position. One test instead fills
 * a frame's directory, host and port fields and waits until the frame itself has taken the CSV
 * away. Another uses a server that answers -1 and expects the send to fail with an `IOException`.
 */
package agc.customer.pgc.f1.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The converter reads a data CSV and a tag list and sends each value as SET DATA to a data server
 * on loopback, which answers every command with one int.
 */
public class DataConverterTest {
    /**
     * Each test gets an empty folder, so `read.csv` and `list.csv` never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Keeps the commands it gets and answers each with the given int. */
    static class DataServer extends Thread {
        /**
         * Bound to port 0 so the system picks a free port; tests pass `getLocalPort()` to the code
         * under test.
         */
        final ServerSocket server;
        /**
         * A `Vector` is synchronized: the server thread adds to it, and the test thread reads it
         * after `join`.
         */
        final Vector got = new Vector();
        /**
         * Reply to every command except those starting with SET PROPERTY, which always get 0.
         */
        final int answer;

        DataServer(int answer) throws Exception {
            server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            this.answer = answer;
        }

        /**
         * Serves only the first connection. It stops at end of stream or at an "end" line, which
         * is neither stored nor answered. An `IOException` is swallowed, so a failure shows up as
         * missing entries in `got`.
         */
        public void run() {
            try {
                Socket s = server.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                String line;
                while ((line = in.readLine()) != null && !line.equals("end")) {
                    got.addElement(line);
                    // `writeInt` sends four big-endian bytes; the flush below keeps the client
                    // from waiting on its reply.
                    out.writeInt(line.startsWith("SET PROPERTY") ? 0 : answer);
                    out.flush();
                }
                s.close();
                server.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Writes fresh input files first, so the returned converter has loaded the data and tags of
     * this test.
     */
    DataConverter converter(MainFrame f) throws Exception {
        writeInput();
        DataConverter dc = new DataConverter(f);
        dc.loadCSV(new File(tmp.getRoot(), "read.csv").getPath());
        dc.loadTag(new File(tmp.getRoot(), "list.csv").getPath());
        return dc;
    }

    void writeInput() throws Exception {
        File csv = new File(tmp.getRoot(), "read.csv");
        FileWriter w = new FileWriter(csv);
        // The second row leaves its first value empty; the tests see it sent as -9999.0.
        w.write("2026/12/12 10:00:00,1.5,2\n2026/12/12 10:01:00,,4\n");
        w.close();
        File tags = new File(tmp.getRoot(), "list.csv");
        w = new FileWriter(tags);
        // First line is the tag count, then one tag and name per line; the quoted tag is sent
        // without its quotes.
        w.write("2\n\"TAG-A\",temperature\nTAG-B,pressure\n");
        w.close();
    }

    @Test
    public void sendsEveryValueAsSetData() throws Exception {
        MainFrame f = new MainFrame();
        try {
            DataServer server = new DataServer(0);
            server.start();
            // The server thread is already accepting before `write` connects.
            converter(f).write("127.0.0.1", server.server.getLocalPort());
            // Bounded wait, so a converter that never closes cannot hang the test; afterwards
            // `got` is complete.
            server.join(10000);
            assertEquals("SET PROPERTY BIG DEFAULT", server.got.elementAt(0));
            assertEquals("SET DATA TAG-A NORMAL 2026/12/12-10:00:00 1 1.5", server.got.elementAt(1));
            // The integer cell 2 is sent as 2.0.
            assertEquals("SET DATA TAG-B NORMAL 2026/12/12-10:00:00 1 2.0", server.got.elementAt(2));
            assertEquals("SET DATA TAG-A NORMAL 2026/12/12-10:01:00 1 -9999.0", server.got.elementAt(3));
            // Five is one SET PROPERTY plus two rows times two tags; the fifth, unchecked command
            // is TAG-B's second value.
            assertEquals(5, server.got.size());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void mainFrameSendsANewCsvFileAndKeepsACopy() throws Exception {
        DataServer server = new DataServer(0);
        server.start();
        MainFrame f = new MainFrame();
        try {
            f.directory = tmp.getRoot().getPath() + File.separator;
            f.temporary = "";
            f.host = "127.0.0.1";
            f.port = server.server.getLocalPort();
            // The input is written only after the frame's fields point at the folder and server.
            writeInput();
            File csv = new File(tmp.getRoot(), "read.csv");
            // Polls at most 100 times 100 ms, about ten seconds, for the CSV to be taken.
            for (int i = 0; i < 100 && csv.exists(); i++) {
                Thread.sleep(100);
            }
            server.join(10000);
            assertEquals(false, csv.exists());
            // Through the frame, the count is 10 and the value 1.5 is repeated ten times, unlike
            // the single value sent by `write`.
            assertEquals("SET DATA TAG-A NORMAL 2026/12/12-10:00:00 10 1.5 1.5 1.5 1.5 1.5 1.5 1.5 1.5 1.5 1.5",
                    server.got.elementAt(1));
            assertEquals(5, server.got.size());
            // With `read.csv` gone, the two entries are `list.csv` and one more file, the copy
            // kept.
            assertEquals(2, tmp.getRoot().list().length);
        } finally {
            // Stops the frame's timer before disposing it, so it cannot fire again after the test.
            f.timer.stop();
            f.dispose();
        }
    }

    @Test
    public void aRefusedValueStopsTheSending() throws Exception {
        MainFrame f = new MainFrame();
        try {
            // Only SET DATA gets -1; SET PROPERTY is still answered 0.
            DataServer server = new DataServer(-1);
            server.start();
            try {
                converter(f).write("127.0.0.1", server.server.getLocalPort());
                fail();
            } catch (IOException e) {
                // The exact message is part of the contract checked here.
                assertEquals("ERROR:Something is wrong with data writing!!", e.getMessage());
            }
        } finally {
            f.dispose();
        }
    }
}
