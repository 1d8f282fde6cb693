/*
 * Runs the data server in a child JVM through this class's own main, in the temporary folder that
 * holds server.inf, version.txt and the test database. The test then speaks the server's line
 * protocol over a loopback socket. Replies are read as an int count followed by that many UTF
 * strings or values, with -1 for a refusal. It also reads through LayeredDataConnection and a
 * getFile request, and runs DBRegister in a second child JVM against the server. startServer must
 * run before connect, which asserts that the child is alive. The after-method destroys the child.
 */
package agc.pleasure.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the data server (PleasureServer, Start Service) in a child JVM whose working directory
 * holds server.inf and a test database, on a free loopback port, and talks to it.
 */
public class PleasureServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Process server;

    /** The child: the server window on the port, serving until its input closes (at most 60 s). */
    public static void main(String[] args) throws Exception {
        // A watchdog that exits with code 2 after 60 s, so a stuck child JVM cannot outlive the
        // test run.
        Thread limit = new Thread() {
            public void run() {
                try { Thread.sleep(60000); } catch (InterruptedException e) {}
                System.exit(2);
            }
        };
        limit.setDaemon(true);
        limit.start();
        PleasureServer cs = new PleasureServer(Integer.parseInt(args[0]));
        cs.setBounds(0, 0, 600, 400);
        cs.setup();
        cs.setVisible(true);
        cs.startServer();
        // Blocks until standard input ends, then quits the server and exits with 0. The test
        // itself ends the child with destroy in stop.
        while (System.in.read() >= 0) {}
        cs.quitServer();
        System.exit(0);
    }

    @After
    public void stop() throws Exception {
        if (server != null) {
            // Destroy is followed by a wait of at most 10 s, so that a child still shutting down
            // does not hold the folder while the rule deletes it.
            server.destroy();
            server.waitFor(10, TimeUnit.SECONDS);
        }
    }

    Socket connect(int port) throws Exception {
        // Tries up to 200 times, 100 ms apart (about 20 s). A refused connection fails at once if
        // the child has already exited.
        for (int i = 0; i < 200; i++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (IOException e) {
                assertTrue("server ended", server.isAlive());
                Thread.sleep(100);
            }
        }
        throw new IOException("server does not answer on " + port);
    }

    static void send(OutputStream out, String command) throws IOException {
        // Each command is terminated by CR LF.
        out.write((command + "\r\n").getBytes());
        out.flush();
    }

    static String java() {
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    }

    /** Starts the server on the test database in the temporary folder; returns its port. */
    int startServer(TestDatabase db) throws Exception {
        // server.inf is the location description of TESTDB. version.txt is copied from the test
        // resources in this class's package.
        db.writeLocation("server.inf", "TESTDB");
        InputStream version = getClass().getResourceAsStream("version.txt");
        Files.copy(version, new File(tmp.getRoot(), "version.txt").toPath());
        // Binds port 0 to get a free port number from the system, then closes the socket so the
        // child can bind that port.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        ProcessBuilder pb = new ProcessBuilder(java(), "-cp", System.getProperty("java.class.path"),
                PleasureServerTest.class.getName(), String.valueOf(port));
        pb.directory(tmp.getRoot());
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(tmp.getRoot(), "server.log"));
        server = pb.start();
        // This first connection only waits until the server accepts, and it is closed at once.
        connect(port).close();
        return port;
    }

    @Test
    public void serverAnswersCommandsAndReaders() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        int port = startServer(db);

        Socket socket = connect(port);
        socket.setSoTimeout(10000);
        OutputStream out = socket.getOutputStream();
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

        send(out, "GET INFO DBNAME");
        assertEquals(1, in.readInt());
        assertEquals("TESTDB\r\n", in.readUTF());

        send(out, "GET CHLIST * NAME");
        assertEquals(2, in.readInt());
        assertEquals("TAG1\r\n", in.readUTF());
        assertEquals("TAG2\r\n", in.readUTF());

        // 00:00 through 00:09 at 60 s steps, both ends included, gives 10 samples. The reply is
        // the count, the start and end strings, the interval 60, then the 10 floats.
        send(out, "GET DATA TAG2 AVR 0 2026/12/01-00:00:00 2026/12/01-00:09:00");
        assertEquals(10, in.readInt());
        assertEquals("2026/12/01-00:00:00\r\n", in.readUTF());
        assertEquals("2026/12/01-00:09:00\r\n", in.readUTF());
        assertEquals(60, in.readInt());
        for (int i = 0; i < 10; i++) assertEquals(TestDatabase.tag2(i), in.readFloat(), 1e-6);

        // an unknown tag and an unknown command are refused
        send(out, "GET DATA NOTAG AVR 0 2026/12/01-00:00:00 2026/12/01-00:09:00");
        assertEquals(-1, in.readInt());
        send(out, "FOO");
        assertEquals(-1, in.readInt());
        send(out, "end");
        socket.close();

        // the readers fetch "host:port,path" names through the server
        String host = "127.0.0.1:" + port + ",";
        // The reader buffers 5 values starting at sample 100 of a file holding COUNT samples. Its
        // name is "host:port," followed by the absolute path on the server side.
        LayeredDataConnection ldc = new LayeredDataConnection();
        ldc.setMemoryBufferSize(5);
        ldc.setInitialPosition(100);
        ldc.setMaximumDataSize(TestDatabase.COUNT);
        assertEquals(1, ldc.load(host + new File(db.route, "layerdata/0/TAG1").getAbsolutePath()));
        for (int i = 0; i < 5; i++) assertEquals(TestDatabase.tag1(100 + i), ldc.getValue(i), 1e-4);

        File minmax = new File(db.route, "tagminmax/default.csv");
        Socket s = connect(port);
        s.setSoTimeout(10000);
        // getFile asks for the file and end closes the session. The server's reply is read to end
        // of stream and compared byte for byte with the file.
        send(s.getOutputStream(), "getFile," + minmax.getAbsolutePath() + "\nend");
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        InputStream fin = s.getInputStream();
        for (int b; (b = fin.read()) >= 0; ) got.write(b);
        s.close();
        assertEquals(new String(Files.readAllBytes(minmax.toPath())), got.toString());
    }

    /** DBRegister on host and port copies the server's database description into location/. */
    @Test
    public void registersDatabaseOfServer() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        int port = startServer(db);
        File client = tmp.newFolder("client");
        new File(client, "location").mkdir();
        // DBRegister runs in the empty client folder with -mss, host and port, and its output goes
        // to register.log.
        ProcessBuilder pb = new ProcessBuilder(java(), "-cp", System.getProperty("java.class.path"),
                "agc.pleasure.gui.DBRegister", "-mss", "127.0.0.1", String.valueOf(port));
        pb.directory(client);
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(client, "register.log"));
        Process p = pb.start();
        assertTrue("DBRegister did not end", p.waitFor(60, TimeUnit.SECONDS));

        String loc = new String(Files.readAllBytes(new File(client, "location/TESTDB.plsloc").toPath()));
        assertTrue(loc, loc.startsWith("locationname,TESTDB"));
        String trend = new String(Files.readAllBytes(new File(client, "db/trendgraph.inf").toPath()));
        String remote = "127.0.0.1:" + port + "," + db.route.getAbsolutePath() + File.separator;
        // The remote paths are "host:port," plus the server's route, with forward slashes inside
        // them and a newline closing each entry.
        assertTrue(trend, trend.contains("," + remote + "layerdata/\n"));
        assertTrue(trend, trend.contains("," + remote + "tagminmax/default.csv\n"));
    }
}
