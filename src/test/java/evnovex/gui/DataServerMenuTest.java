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
        write(loc, "Location,test\nid," + route.getPath() + "\nTrendinfofile,trend.inf\nGuiInfoFile,gui.inf\n");
        write(new File(route, "trend.inf"), "directoryofdata,data\nfilenameofminmaxdata,minmax.csv\n"
            + "timeinfofilename,time.inf\nlasttimeinfofilename,lasttime.inf\ntaginfodirectory,taginfo\n"
            + "scalebuttoninfoFile,sb.inf\nlayerdatainfofile,layer.inf\n");
        write(new File(route, "minmax.csv"), "2\nT1,flow\nT2,temp\n");
        File dat = new File(tmp.getRoot(), "a.dat");
        write(dat, "2024/03/05 07:08:09,10\n3\n1 2\n3 4\n5 -\n");

        boolean hadDatBin = new File("dat.bin").exists();
        DataServerMenu ds = new DataServerMenu();
        try {
            ds.LocationFileName = loc.getPath();
            ds.AutoFileName = dat.getPath();
            ds.Button1Executor();
            File last = new File(route, "lasttime.inf");
            for (int i = 0; i < 100 && !last.exists(); i++)
                Thread.sleep(100);
            Thread.sleep(300);
        } finally {
            ds.dispose();
            if (!hadDatBin)
                new File("dat.bin").delete();
        }

        ReadDateFile rdf = new ReadDateFile();
        rdf.setFileName(new File(route, "time.inf").getPath());
        assertTrue(rdf.isFileExist);
        assertEquals(new GregorianCalendar(2024, 2, 5, 7, 8, 9).getTime(), rdf.getDate());
        assertEquals(10, rdf.getSamplingTimeSec());
        rdf.setFileName(new File(route, "lasttime.inf").getPath());
        assertEquals(new GregorianCalendar(2024, 2, 5, 7, 8, 29).getTime(), rdf.getDate());

        ReadRingFloatBinFile t2 = new ReadRingFloatBinFile();
        assertEquals(1, t2.load(new File(route, "dataT2").getPath()));
        assertEquals(20000, t2.BufferSize);
        assertEquals(0, t2.Address);
        String f = new File(route, "dataT2").getPath();
        assertEquals(2f, t2.access(f, 0), 0f);
        assertEquals(4f, t2.access(f, 1), 0f);
        assertEquals(-9999f, t2.access(f, 2), 0f);
    }
}
