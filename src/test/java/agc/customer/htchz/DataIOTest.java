/*
 * Exercises the customer data tools on test databases created in a temporary folder. database()
 * makes a database folder with its layer directory and a location file, and returns that file's
 * path, which the tools take as the database to use. Tests that need their own working folder or
 * the fixed server port start this class's main in a child JVM through child(); main runs settings
 * for the "settings" argument and otherwise starts DataIO, with output logged to a file the test
 * reads afterwards.
 */
package agc.customer.htchz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.customer.htchz.gui.DataIOMain;
import agc.customer.htchz.gui.DataIOScheduler;
import agc.customer.htchz.util.DataIOManager;
import agc.customer.htchz.util.Duplicator;
import agc.customer.htchz.util.TemporaryBinToCSV;
import agc.customer.htchz.util.dataToBinFile;
import agc.dbController.WriteDataToDB2;
import agc.pleasure.TestDatabase;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.getDataFromDB;
import agc.util.ModalDialogs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The customer data I/O programs on one-minute test databases: the settings window, the scheduler
 * and manager windows, binary export to CSV, site-to-center duplication, and DataIO serving on
 * loopback.
 */
public class DataIOTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static Date at(int minute) {
        // GregorianCalendar counts months from 0, so 11 is the twelfth month, as the CSV rows
        // below show.
        return new GregorianCalendar(2026, 11, 1, 0, minute, 0).getTime();
    }

    String database(String name) throws Exception {
        TestDatabase db = new TestDatabase(tmp.newFolder(name));
        new File(db.route, "layerdata/db").mkdirs();
        return db.writeLocation("location/" + name + ".plsloc", name).getPath();
    }

    /**
     * The settings window reads center.inf, server.inf and version.txt from the working folder, so
     * it runs in a child JVM in a folder of its own; a dialog it opens is answered and reported.
     */
    @Test
    public void settingsWindowLoadsTheDefaultDatabase() throws Exception {
        String loc = database("SITE_A");
        File log = new File(tmp.getRoot(), "settings.log");
        Process p = child(tmp.newFolder("work"), log, "settings", loc);
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        // A child still running after 60 seconds is killed, and the log is read anyway so
        // assertion messages show what it printed.
        if (!ended) p.destroyForcibly().waitFor();
        String out = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(out, ended);
        // 0 means settings saw no dialog; 3 is its code for dialogs and 2 the watchdog's timeout
        // in main.
        assertEquals(out, 0, p.exitValue());
        assertTrue(out, out.contains("title ok"));
    }

    /** The settings window, the scheduler and the manager built as their mains do; exits 3 on a dialog. */
    static void settings(String loc) {
        ModalDialogs dialogs = ModalDialogs.answer();
        agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName = loc;
        DataIOMain gui = new DataIOMain();
        gui.setup();
        gui.setupActions();
        // Prints a marker instead of asserting because this runs in the child, whose only channel
        // to the test is its log.
        if (gui.getTitle().equals("データ書込み設定 SITE")) System.out.println("title ok");
        DataIOScheduler s = new DataIOScheduler();
        DataIOManager m = new DataIOManager();
        m.setup();
        m.setupActions();
        gui.dispose();
        s.dispose();
        m.dispose();
        System.out.println("dialogs: " + dialogs.messages);
        // Exiting here also keeps main from going on into DataIO.main with the settings arguments.
        System.exit(dialogs.messages.isEmpty() ? 0 : 3);
    }

    Process child(File dir, File log, String... args) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> cmd = new ArrayList<String>(Arrays.asList(java, "-Dsun.stdout.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), DataIOTest.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Standard error is merged into the log, so exceptions in the child show up in the
        // assertion messages.
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
    }

    @Test
    public void exportsTagsThroughBinaryFilesToCsv() throws Exception {
        String loc = database("DB");
        dataToBinFile d = new dataToBinFile();
        d.setDB(loc);
        // Minutes 0 through 4 inclusive give five records.
        assertEquals(5, d.checkDataCount(at(0), at(4), 0));
        String dir = tmp.getRoot().getPath() + File.separator;
        assertTrue(d.makeBinFile("TAG1", at(0), at(4), 0, dir + "t1.bin"));
        assertTrue(d.makeBinFile("TAG2", at(0), at(4), 0, dir + "t2.bin"));
        TemporaryBinToCSV t = new TemporaryBinToCSV(new String[] {"TAG1", "TAG2"},
                new String[] {"Temperature", "Pressure"}, new String[] {dir + "t1.bin", dir + "t2.bin"});
        t.saveCSV(0, dir + "out.csv");
        String csv = new String(Files.readAllBytes(new File(dir + "out.csv").toPath()), "UTF-8");
        assertTrue(csv, csv.contains("Tag name,\"TAG1\",\"TAG2\""));
        assertTrue(csv, csv.contains("2026/12/1 0:00:00," + TestDatabase.tag1(0) + "," + TestDatabase.tag2(0)));
        assertTrue(csv, csv.contains("2026/12/1 0:04:00," + TestDatabase.tag1(4) + "," + TestDatabase.tag2(4)));
    }

    @Test
    public void duplicatorCopiesSiteDataIntoTheCenter() throws Exception {
        String site = database("SITE");
        String center = database("CENTER");
        WriteDataToDB2 w = new WriteDataToDB2(site);
        w.setSilentMode(true);
        w.setConfirmStartDateWhenFirstDataWriting(false);
        // Two values for TAG1 from minute 1 replace the site's test data at minutes 1 and 2.
        w.setWriteStartDate(at(1));
        assertTrue(w.addData(new float[] {7, 8}, "TAG1"));
        Duplicator dup = new Duplicator();
        dup.setSiteDB(site);
        dup.setCenterDB(new dBProp(center));
        assertTrue(dup.duplicate("TAG1", at(0), at(3), 0));
        getDataFromDB r = new getDataFromDB();
        r.setDB(center);
        // The center holds the copied 7 and 8 at minutes 1 and 2 while minutes 0 and 3 keep the
        // generated values.
        assertArrayEquals(new float[] {TestDatabase.tag1(0), 7, 8, TestDatabase.tag1(3)},
                r.getdata("TAG1", at(0), 4, 0, "AVERAGE"), 0f);
    }

    /** The child JVM: DataIO started the way its main does, in the working directory. */
    public static void main(String[] args) throws Exception {
        // Daemon watchdog: it ends the child with code 2 after 60 seconds and, as a daemon, never
        // keeps the JVM alive on its own.
        Thread limit = new Thread() {
            public void run() {
                try { Thread.sleep(60000); } catch (InterruptedException e) {}
                System.exit(2);
            }
        };
        limit.setDaemon(true);
        limit.start();
        if (args.length == 2 && args[0].equals("settings")) settings(args[1]);
        agc.customer.htchz.util.DataIO.main(args);
        // Reading standard input to its end holds the child open while DataIO serves; the test
        // ends it with destroyForcibly.
        while (System.in.read() >= 0) {}
        System.exit(0);
    }

    @Test
    public void dataIOServesItsDatabaseOnPort55055() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        db.writeLocation("server.inf", "TESTDB");
        new File(tmp.getRoot(), "autostart.dbserver").createNewFile();
        InputStream version = agc.pleasure.server.PleasureServer.class.getResourceAsStream("version.txt");
        Files.copy(version, new File(tmp.getRoot(), "version.txt").toPath());
        // DataIO serves on its fixed port: a port in use fails here at once instead of talking to
        // whatever holds it.
        new ServerSocket(55055).close();
        Process p = child(tmp.getRoot(), new File(tmp.getRoot(), "server.log"));
        try {
            Socket s = null;
            // Tries up to 200 times 100 ms apart, about 20 seconds, while the child starts
            // listening; a child that has died fails at once.
            for (int i = 0; i < 200 && s == null; i++) {
                try {
                    s = new Socket("127.0.0.1", 55055);
                } catch (IOException e) {
                    assertTrue("server ended", p.isAlive());
                    Thread.sleep(100);
                }
            }
            s.setSoTimeout(10000);
            OutputStream out = s.getOutputStream();
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out.write("GET INFO DBNAME\r\n".getBytes());
            out.flush();
            // The reply is a big-endian int status and then a readUTF string, here the name
            // written to server.inf followed by CR LF.
            assertEquals(1, in.readInt());
            assertEquals("TESTDB\r\n", in.readUTF());
            out.write("end\r\n".getBytes());
            s.close();
        } finally {
            p.destroyForcibly();
            p.waitFor();
        }
    }
}
