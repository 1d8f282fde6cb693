/*
 * Runs DataServerMenu's start on a location file and a text data file built in a temp folder, then
 * reads back the time info files and the ring file of tag T2 that the start wrote. The start runs
 * in a child JVM launched with this class's main. That JVM's working folder is the temp root. The
 * parent waits for the child's exit code before it opens any output. main gives the server both
 * file names, calls Button1Executor, finds the route folder from the location file, waits for
 * lasttime.inf and then exits.
 */
package evnovex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brivolor.Array.ReadRingFloatBinFile;
import brivolor.Date.ReadDateFile;

import java.io.File;
import java.io.FileWriter;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataServerMenuTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /** The data server's start converts a text data file of a location into ring files and time info. */
    @Test
    public void serverStartConvertsTextToRingFiles() throws Exception {
        File route = tmp.newFolder("R");
        File loc = new File(tmp.getRoot(), "loc.inf");
        // The "id," line names the route folder, and the trend info, tag list and data folder are
        // all looked up inside it.
        write(loc, "Location,test\nid," + route.getPath() + "\nTrendinfofile,trend.inf\nGuiInfoFile,gui.inf\n");
        write(new File(route, "trend.inf"), "directoryofdata,data\nfilenameofminmaxdata,minmax.csv\n"
            + "timeinfofilename,time.inf\nlasttimeinfofilename,lasttime.inf\ntaginfodirectory,taginfo\n"
            + "scalebuttoninfoFile,sb.inf\nlayerdatainfofile,layer.inf\n");
        // The tag list gives a count, then one name,description line per tag, so T2 is the second
        // tag.
        write(new File(route, "minmax.csv"), "2\nT1,flow\nT2,temp\n");
        new File(route, "data").mkdir();
        File dat = new File(tmp.getRoot(), "a.dat");
        // The first line holds the start time and the sampling seconds, then the sample count 3,
        // then one row per sample with one column per tag; the last row has "-" for T2.
        write(dat, "2024/03/05 07:08:09,10\n3\n1 2\n3 4\n5 -\n");

        // The converter writes its work file dat.bin into the working folder: run the server's start
        // in a JVM of its own inside the temp folder.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DataServerMenuTest.class.getName(),
                loc.getPath(), dat.getPath())
            .directory(tmp.getRoot()).inheritIO().start();
        // waitFor with a timeout returns false if the child is still running after 60 seconds, so
        // a hung start fails here instead of blocking.
        assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());

        ReadDateFile rdf = new ReadDateFile();
        rdf.setFileName(new File(route, "time.inf").getPath());
        assertTrue(rdf.isFileExist);
        // GregorianCalendar months count from 0, so 2 is March, matching "2024/03/05".
        assertEquals(new GregorianCalendar(2024, 2, 5, 7, 8, 9).getTime(), rdf.getDate());
        assertEquals(10, rdf.getSamplingTimeSec());
        rdf.setFileName(new File(route, "lasttime.inf").getPath());
        // Three samples 10 s apart end two steps after the start: 07:08:09 + 20 s = 07:08:29.
        assertEquals(new GregorianCalendar(2024, 2, 5, 7, 8, 29).getTime(), rdf.getDate());

        ReadRingFloatBinFile t2 = new ReadRingFloatBinFile();
        // T2 is the second column: 2, 4 and "-".
        assertEquals(1, t2.load(new File(route, "data/T2").getPath()));
        assertEquals(20000, t2.BufferSize);
        assertEquals(0, t2.Address);
        String f = new File(route, "data/T2").getPath();
        assertEquals(2f, t2.access(f, 0), 0f);
        assertEquals(4f, t2.access(f, 1), 0f);
        // The "-" in the last row reads back as -9999.
        assertEquals(-9999f, t2.access(f, 2), 0f);
    }

    /** In the child JVM: start the server on the location file and text data file given. */
    public static void main(String[] args) throws Exception {
        DataServerMenu ds = new DataServerMenu();
        ds.LocationFileName = args[0];
        ds.AutoFileName = args[1];
        ds.Button1Executor();
        File route = null;
        java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(args[0]));
        for (String l; (l = r.readLine()) != null;)
            if (l.startsWith("id,")) route = new File(l.substring(3));
        r.close();
        File last = new File(route, "lasttime.inf");
        // Polls 100 times at 100 ms, about 10 seconds at most, for the last file the parent reads.
        for (int i = 0; i < 100 && !last.exists(); i++)
            Thread.sleep(100);
        Thread.sleep(300);
        // System.exit ends the JVM even if the start left threads running; the parent checks for
        // exit code 0.
        System.exit(0);
    }
}
