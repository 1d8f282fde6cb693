/*
 * Builds a one-tag hourly database of 100 samples in a temp folder, reached through a location
 * file. The tests check the change times LocalDBLoader lists, values written by LocalDBWriter at
 * change times and read back, and the error codes for refused requests. trend.inf names the data
 * folder, the tag list, the two time info files and the layer info. The binary files are
 * little-endian ints and floats.
 */
package pleasure.api.dbio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalDBTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * Writes the whole backing array whatever the buffer's position; the callers fill each buffer
     * exactly to its capacity.
     */
    private void write(File f, ByteBuffer b) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(f);
        os.write(b.array());
        os.close();
    }

    /**
     * Packs each value as a 4-byte little-endian int, the layout of the binary time info files.
     */
    private ByteBuffer ints(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i : v)
            b.putInt(i);
        return b;
    }

    /** A one-layer hourly database of one tag: 10 x 1.0, 20 x 2.0, 70 x 5.0 from 2007/02/08. */
    private String makeDB() throws Exception {
        File r = tmp.newFolder("R");
        write(new File(r, "trend.inf"), "directoryofdata,layerdata\nfilenameofminmaxdata,minmax.csv\n"
            + "timeinfofilename,layerdata/time.inf\nlasttimeinfofilename,layerdata/lasttime.inf\n"
            + "taginfodirectory,taginfo\nscalebuttoninfoFile,scalebuttoninfo.inf\nlayerdatainfofile,layerdata.inf\n");
        write(new File(r, "minmax.csv"), "1\nTag-1,flow\n");
        // One layer, named 1l, with 3600-second samples and 100 of them.
        write(new File(r, "layerdata.inf"), "1,layer,ave,sec\n1l,3600,100\n");
        // Start 2007/2/8 00:00:00, then sampling seconds 3600 and sample count 100.
        write(new File(r, "layerdata/time.inf"), ints(2007, 2, 8, 0, 0, 0, 3600, 100));
        // The last time is 48 hours after the start, which is sample 48.
        write(new File(r, "layerdata/lasttime.inf"), ints(2007, 2, 10, 0, 0, 0, 3600, 100));
        ByteBuffer data = ByteBuffer.allocate(8 + 400).order(ByteOrder.LITTLE_ENDIAN);
        // The ring file has two header ints, 100 and 0, followed by the 100 float samples.
        data.putInt(100).putInt(0);
        for (int i = 0; i < 100; i++)
            data.putFloat(i < 10 ? 1f : i < 30 ? 2f : 5f);
        write(new File(r, "layerdata/1l/Tag-1"), data);
        new File(r, "layerdata/db").mkdirs();
        File loc = new File(tmp.getRoot(), "tag100db.plsloc");
        write(loc, "Location,tag100db\nid," + r.getPath() + "\nTrendinfofile,trend.inf\nGuiInfoFile,gui.inf\n");
        return loc.getPath();
    }

    /** The loader lists the times at which a tag's value changes. */
    @Test
    public void changedTimingData() throws Exception {
        LocalDBLoader reader = new LocalDBLoader(makeDB());
        assertEquals(3600, reader.getSamplingTime());
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String[] r = reader.getChangedTimingData("Tag-1", sd.parse("2007/2/8 0:00:00"), sd.parse("2007/2/10 0:00:00"));
        assertArrayEquals(new String[] { "2007/02/08-00:00:00", "1.0", "2007/02/08-10:00:00", "2.0",
            "2007/02/09-06:00:00", "5.0" }, r);
        // The code after this read equals 3, the number of time/value pairs listed.
        assertEquals(3, reader.getErrorCode());
    }

    /** Values written at change times fill the samples up to the next change and read back the same way. */
    @Test
    public void writerThenLoader() throws Exception {
        String loc = makeDB();
        LocalDBWriter writer = new LocalDBWriter(loc);
        // Three change times 24 hours apart; each value should hold until the next change.
        writer.setChangeTimingData("Tag-1", new String[] { "2007/2/8 0:00:00", "100.0", "2007/2/9 0:00:00",
            "150.0", "2007/2/10 0:00:00", "200.0" });
        // 49 matches the hourly samples from 2/8 0:00 through 2/10 0:00 inclusive: 48 hours plus
        // one.
        assertEquals(49, writer.getErrorCode());
        LocalDBLoader reader = new LocalDBLoader(loc);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Reads 50 samples from the start, that is hours 0 to 49.
        String[] r = reader.getChangedTimingData("Tag-1", sd.parse("2007/2/8 0:00:00"), 50);
        // Hour 49 (2/10 01:00) lies past the last written sample, so it still holds the 5.0 that
        // makeDB stored.
        assertArrayEquals(new String[] { "2007/02/08-00:00:00", "100.0", "2007/02/09-00:00:00", "150.0",
            "2007/02/10-00:00:00", "200.0", "2007/02/10-01:00:00", "5.0" }, r);
    }

    /** An unknown tag and a start before the database are refused with their codes. */
    @Test
    public void refusals() throws Exception {
        LocalDBLoader reader = new LocalDBLoader(makeDB());
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            // Tag-2 is not in minmax.csv.
            reader.getChangedTimingData("Tag-2", sd.parse("2007/2/8 0:00:00"), 5);
            fail();
        } catch (Exception e) {
            assertEquals(-104, reader.getErrorCode());
        }
        try {
            // 2/7 is one day before the start time in time.inf.
            reader.getChangedTimingData("Tag-1", sd.parse("2007/2/7 0:00:00"), 5);
            fail();
        } catch (Exception e) {
            assertEquals(-105, reader.getErrorCode());
        }
    }
}
