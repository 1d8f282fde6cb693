/*
 * Tests binDataCapture three ways: from a local test database, from the same database served by a
 * data server and registered on a client with DBRegister, and with a search condition on TAG2. The
 * shared capture helper sets the temporary folder, database, period and channel, and it reads back
 * the ten captured values. The server runs in a child JVM through this class's own main. After
 * each test, stop disposes the frame and ends the server.
 */
package agc.tool.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;
import agc.tool.accessdatabase.temporaryFloatBinFile;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Binary data capture (the base of the capture, search and FFT tools): a database is chosen, a
 * period and channels are set, and one temporary .plsbin per channel is written; from a local
 * database and from one registered on the data server at 127.0.0.1.
 */
public class BinDataCaptureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The server child JVM; only capturesThroughDataServer starts it, and it stays null in the
     * other tests.
     */
    Process server;
    /**
     * The frame of the current test, disposed after it.
     */
    binDataCapture capture;

    /** The child JVM: the data server on the port of args[0], until its input closes. */
    public static void main(String[] args) throws Exception {
        agc.pleasure.server.PleasureServer cs = new agc.pleasure.server.PleasureServer(Integer.parseInt(args[0]));
        cs.setBounds(0, 0, 600, 400);
        // setup runs before startServer is called through reflection.
        cs.setup();
        // Start Service (package-private in the server)
        java.lang.reflect.Method start = cs.getClass().getDeclaredMethod("startServer");
        start.setAccessible(true);
        start.invoke(cs);
        // Reads stdin until end of stream, which keeps the server alive until the parent closes
        // the pipe or destroys the process.
        while (System.in.read() >= 0) {}
        System.exit(0);
    }

    @After
    public void stop() throws Exception {
        if (capture != null) capture.dispose();
        if (server != null) {
            // destroy stops the child, and the wait for it is bounded at ten seconds.
            server.destroy();
            server.waitFor(10, TimeUnit.SECONDS);
        }
    }

    /** Captures TAG2 from 01:00 to 01:09 of the database of the location file into temp/. */
    float[] capture(File location, String channel) {
        String osName = System.getProperty("os.name");
        capture = new binDataCapture();
        // the look and feel of the frame leaves os.name as it was, which the sockets read
        assertEquals(osName, System.getProperty("os.name"));
        // Temporary .plsbin files go under temp/ in the test folder.
        capture.temporalyDirectoryName = new File(tmp.getRoot(), "temp").getPath();
        capture.setDataBase(location.getAbsolutePath());
        // setDataBase fills the period with the database's whole day, written with a double space
        // before a one-digit hour; the test then narrows it to ten minutes.
        assertEquals("2026/12/1  0:00:00", capture.oP.startTextField.getText());
        assertEquals("2026/12/1  23:59:00", capture.oP.endTextField.getText());
        capture.oP.startTextField.setText("2026/12/01 01:00:00");
        capture.oP.endTextField.setText("2026/12/01 01:09:00");
        capture.cP.selectedChannelVector.addElement(channel);
        // The period and channel are checked before saving; one file per selected channel comes
        // back.
        assertTrue(capture.checkOportunityAndChannel());
        String[] files = capture.saveTempFile();
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].endsWith("TAG2.plsbin"));
        temporaryFloatBinFile bin = new temporaryFloatBinFile();
        // Ten values, 01:00 to 01:09, from the start of the file.
        return bin.getIntermediateDataArray(files[0], 0, 0, 10);
    }

    @Test
    public void capturesLocalDatabase() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File location = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        float[] data = capture(location, "\"TAG2\",\"Pressure\"");
        // Sample 60 is 01:00 at one sample per minute, so i is the minute after 01:00.
        for (int i = 0; i < 10; i++) assertEquals(TestDatabase.tag2(60 + i), data[i], 1e-6);
    }

    @Test
    public void capturesThroughDataServer() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        // server.inf is written in the folder that becomes the server's working directory.
        db.writeLocation("server.inf", "TESTDB");
        Files.copy(getClass().getResourceAsStream("/agc/pleasure/server/version.txt"),
                new File(tmp.getRoot(), "version.txt").toPath());
        // Binding port 0 gets a free port, which is closed again so the server child can bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String cp = System.getProperty("java.class.path");
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", cp, getClass().getName(), String.valueOf(port));
        pb.directory(tmp.getRoot());
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(tmp.getRoot(), "server.log"));
        server = pb.start();
        // Polls every 100 ms until a connection succeeds, failing after 200 tries or as soon as
        // the server process has ended.
        for (int i = 0; ; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                break;
            } catch (IOException e) {
                assertTrue("server does not answer", i < 200 && server.isAlive());
                Thread.sleep(100);
            }
        }
        // register the server's database on a client: a location file whose files are on the server
        File client = tmp.newFolder("client");
        new File(client, "location").mkdir();
        // DBRegister runs in client/ with -mss, the server's address and port, and leaves
        // client/location/TESTDB.plsloc behind for the capture.
        pb = new ProcessBuilder(java, "-cp", cp, "agc.pleasure.gui.DBRegister", "-mss", "127.0.0.1", String.valueOf(port));
        pb.directory(client);
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(client, "register.log"));
        assertTrue(pb.start().waitFor(60, TimeUnit.SECONDS));

        float[] data = capture(new File(client, "location/TESTDB.plsloc"), "\"TAG2\",\"Pressure\"");
        for (int i = 0; i < 10; i++) assertEquals(TestDatabase.tag2(60 + i), data[i], 1e-6);
    }

    /** Condition search (the search tool's capture): TAG2 from 0.44 up to but not including 0.47. */
    @Test
    public void searchesConditions() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File location = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        // The first holder has no conditions; the second puts two limits on TAG2, joined through
        // isAnd.
        agc.tool.search.searchConditionDataHolder date = new agc.tool.search.searchConditionDataHolder();
        date.NumberOfCondition = 0;
        agc.tool.search.searchConditionDataHolder tag2 = new agc.tool.search.searchConditionDataHolder();
        tag2.NumberOfCondition = 1;
        tag2.selectedComboBoxID1[0] = 2;
        tag2.no1Value[0] = "0.44";
        tag2.isAnd[0] = true;
        tag2.selectedComboBoxID2[0] = 5;
        tag2.no2Value[0] = "0.47";
        capture = new binDataCapture();
        capture.dataholder = new agc.tool.search.searchConditionDataHolder[] {date, tag2};
        capture.temporalyDirectoryName = new File(tmp.getRoot(), "temp").getPath();
        capture.setDataBase(location.getAbsolutePath());
        capture.oP.startTextField.setText("2026/12/01 01:00:00");
        capture.oP.endTextField.setText("2026/12/01 01:09:00");
        capture.cP.selectedChannelVector.addElement("\"TAG2\",\"Pressure\"");
        assertTrue(capture.checkOportunityAndChannel());
        assertEquals(1, capture.saveTempFile().length);
        // There is one flag per captured minute, and only samples 4 to 7, 01:04 to 01:07, meet
        // both conditions.
        assertEquals(10, capture.searchResult.length);
        for (int i = 0; i < 10; i++) assertEquals("" + i, i >= 4 && i <= 7, capture.searchResult[i]);
    }
}
