/*
 * Before each test, builds a `TestDatabase` one-minute database in the temporary folder. Data is
 * then written through several writer classes: one keyed by start date, one taking offsets, and
 * one taking a fixed address. The data is read back with `getDataFromDB` or `LayeredDataBase`, and
 * unwritten minutes keep the `TestDatabase.tag1`/`tag2` values. The raw ring-file writers are
 * tested on files built by `ring` and decoded by `slots`. The storage and `time.inf` writers are
 * checked against their readers.
 */
package agc.dbController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;
import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.tool.accessdatabase.getDataFromDB;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brivolor.Date.ReadDateFile;

/**
 * The writers put data into the ring files of a one-minute database, and the database reader
 * reads it back at the same times.
 */
public class DBWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String plsloc;
    /**
     * One reader is shared by the tests; `read` sets its database before every call.
     */
    getDataFromDB reader;

    @Before
    public void makeDatabase() throws Exception {
        TestDatabase db = new TestDatabase(tmp.newFolder("base"));
        new File(db.route, "layerdata/db").mkdirs();
        plsloc = db.writeLocation("location/T.plsloc", "T").getPath();
        reader = new getDataFromDB();
    }

    static Date at(int hour, int minute) {
        // Month 11 is December; every time used is on the same test day.
        return new GregorianCalendar(2026, 11, 1, hour, minute, 0).getTime();
    }

    float[] read(String tag, Date start, int n) {
        reader.setDB(plsloc);
        return reader.getdata(tag, start, n, 0, "AVERAGE");
    }

    @Test
    public void writeDataToDB2WritesAtTheStartDate() {
        WriteDataToDB2 w = new WriteDataToDB2(plsloc);
        w.setSilentMode(true);
        w.setConfirmStartDateWhenFirstDataWriting(false);
        assertTrue(w.setWriteStartDate(at(1, 0)));
        assertTrue(w.errorString, w.addData(new float[] {1, 2, 3}, "TAG1"));
        // Reading five values from 0:59 shows the three written at 1:00–1:02 with untouched
        // neighbours at minutes 59 and 63.
        assertArrayEquals(new float[] {TestDatabase.tag1(59), 1, 2, 3, TestDatabase.tag1(63)},
                read("TAG1", at(0, 59), 5), 0f);
    }

    /**
     * csvToDB's writer, 100 samples past the end of the one-day rings of both tags: time.inf and
     * the ring starts move on 100 samples, and the viewer's reader gets the last old values, then
     * the new ones.
     */
    @Test
    public void writeDataToDB2PastTheRingEndIsReadBackByTheViewer() throws Exception {
        // Length of each one-day ring, in samples.
        int n = TestDatabase.COUNT;
        float[] v = new float[100];
        for (int i = 0; i < v.length; i++) v[i] = 1000 + i;
        WriteDataToDB2 w = new WriteDataToDB2(plsloc);
        w.setSilentMode(true);
        w.setConfirmStartDateWhenFirstDataWriting(false);
        // Starts at midnight of the following day, past the ring end; after 100 one-minute
        // samples, `time.inf` must point to 1:40.
        assertTrue(w.setWriteStartDate(new GregorianCalendar(2026, 11, 2, 0, 0, 0).getTime()));
        assertTrue(w.errorString, w.addData(v, "TAG1"));
        assertTrue(w.errorString, w.addData(v, "TAG2"));

        // The layer data directory is found two levels above the location file.
        String layerdata = new File(plsloc).getParentFile().getParent() + "/db/layerdata";
        ReadDateFile time = new ReadDateFile();
        time.setFileName(layerdata + "/time.inf");
        assertEquals(at(1, 40), time.getDate());
        LayeredDataBase ldb = new LayeredDataBase();
        ldb.setDataDirectory(layerdata);
        ldb.setInitialDate(time.getDate());
        // One layer of n samples sampled every 60 seconds, read 100 values at a time.
        ldb.setDataBufferSize(100);
        ldb.setSizeOfLayer(new int[] { n });
        ldb.setIndexNumOfLayer(new String[] { "0" });
        ldb.setSamplingTimeOfLayer(new int[] { 60 });
        for (String tag : new String[] { "TAG1", "TAG2" }) {
            // From 23:30 the first 30 values are the last 30 old samples (n-30 to n-1), then the
            // 70 new values 1000 to 1069.
            ldb.getLayeredData(tag, at(23, 30), 0);
            for (int i = 0; i < 30; i++) {
                float old = tag.equals("TAG1") ? TestDatabase.tag1(n - 30 + i) : TestDatabase.tag2(n - 30 + i);
                assertEquals(tag, old, ldb.getValue(i), 0f);
            }
            for (int i = 30; i < 100; i++) assertEquals(tag, 1000 + i - 30, ldb.getValue(i), 0f);
        }
    }

    @Test
    public void writeDataToDBAndDB2RWriteContinuousAndSkippingData() {
        WriteDataToDB w = new WriteDataToDB(plsloc);
        w.setWriteStartDate(at(2, 0));
        assertTrue(w.addData(new float[] {5, 6}, "TAG2"));
        WriteDataToDB2R r = new WriteDataToDB2R(plsloc);
        r.setSilentMode(true);
        r.setConfirmStartDateWhenFirstDataWriting(false);
        r.setWriteStartDate(at(3, 0));
        assertTrue(r.errorString, r.addData(new float[] {7, 8}, "TAG2"));
        // Offsets 0 and 2 put 11 at 3:00 and 12 at 3:02; 8 at 3:01 stays from the previous call.
        assertTrue(r.errorString, r.addData(new float[] {11, 12}, "TAG2", new int[] {0, 2}));
        // Minute 122 (2:02) was not written and keeps its `TestDatabase` value.
        assertArrayEquals(new float[] {5, 6, TestDatabase.tag2(122)}, read("TAG2", at(2, 0), 3), 0f);
        assertArrayEquals(new float[] {11, 8, 12}, read("TAG2", at(3, 0), 3), 0f);
    }

    @Test
    public void customizeTypeWriterWritesAtAnAddressAndRefusesANegativeOne() {
        WriteDataToCustmizeTypeDB c = new WriteDataToCustmizeTypeDB(plsloc);
        c.setSilentMode(true);
        c.setConfirmStartDateWhenFirstDataWriting(false);
        // Address 300 is minute 300 of the day, 5:00, where the values are read back.
        assertTrue(c.errorString, c.addData(300, new float[] {21, 22}, "TAG1"));
        assertArrayEquals(new float[] {21, 22}, read("TAG1", at(5, 0), 2), 0f);
        assertEquals(false, c.addData(-1, new float[] {1}, "TAG1"));
        // A negative address is refused with error code 201.
        assertEquals(201, c.errorCode);
    }

    /**
     * Header is the size, then the current address, byte-swapped unless big-endian, followed by
     * size zero slots.
     */
    static void ring(File f, boolean big, int size, int address) throws Exception {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        out.writeInt(big ? size : Integer.reverseBytes(size));
        out.writeInt(big ? address : Integer.reverseBytes(address));
        for (int i = 0; i < size; i++) out.writeInt(0);
        out.close();
    }

    /**
     * Skips the 8-byte header and decodes every slot in the given byte order.
     */
    static float[] slots(File f, boolean big) throws Exception {
        DataInputStream in = new DataInputStream(new FileInputStream(f));
        in.readInt();
        in.readInt();
        float[] v = new float[(int)(f.length() - 8) / 4];
        for (int i = 0; i < v.length; i++) {
            int bits = in.readInt();
            v[i] = Float.intBitsToFloat(big ? bits : Integer.reverseBytes(bits));
        }
        in.close();
        return v;
    }

    @Test
    public void ringWriterWrapsFollowsAddressIncrementsAndByteOrder() throws Exception {
        File f = tmp.newFile("ring");
        ring(f, false, 5, 2);
        addDataToRingDataFile a = new addDataToRingDataFile();
        // Starting at slot 1 of five, 1 and 2 fill slots 1 and 2, and 3 wraps around to slot 0.
        assertEquals(0, a.writeData(f.getPath(), 1, new float[] {1, 2, 3}));
        assertArrayEquals(new float[] {3, 0, 0, 1, 2}, slots(f, false), 0f);
        // With offsets 0 and 4, 8 lands in slot 2 and 9 in slot 1; the other slots keep their
        // earlier values.
        assertEquals(0, a.writeData(f.getPath(), 0, new float[] {8, 9}, new int[] {0, 4}));
        assertArrayEquals(new float[] {3, 9, 8, 1, 2}, slots(f, false), 0f);
        // two past the end: the two oldest are overwritten and the address moves from 2 to 4
        assertEquals(2, a.writeData(f.getPath(), 4, new float[] {5, 6, 7}));
        assertArrayEquals(new float[] {3, 5, 6, 7, 2}, slots(f, false), 0f);
        DataInputStream in = new DataInputStream(new FileInputStream(f));
        in.readInt();
        // The address is stored little-endian here, so it is reversed on reading.
        assertEquals(4, Integer.reverseBytes(in.readInt()));
        in.close();

        File g = tmp.newFile("bigring");
        ring(g, true, 4, 0);
        a.setBigEndian(true);
        // In big-endian mode one float is written straight into slot 2.
        assertEquals(0, a.writeData(g.getPath(), 2, 7.5f));
        assertArrayEquals(new float[] {0, 0, 7.5f, 0}, slots(g, true), 0f);

        // -1 is returned for a negative address, a missing directory and an empty file with no
        // header.
        assertEquals(-1, a.writeData(g.getPath(), -1, 1f));
        assertEquals(-1, a.writeData(new File(tmp.getRoot(), "none/x").getPath(), 0, 1f));
        assertEquals(-1, a.writeData(tmp.newFile("empty").getPath(), 0, 1f));
    }

    @Test
    public void ringWriterRGivesTheHeaderToANewFile() throws Exception {
        File f = new File(tmp.getRoot(), "newring");
        addDataToRingDataFileR a = new addDataToRingDataFileR();
        // The missing file is created; 4 goes to slot 2 and 5 wraps around to slot 0 of the three.
        assertEquals(2, a.writeData(f.getPath(), 3, 0, 2, new float[] {4, 5}));
        DataInputStream in = new DataInputStream(new FileInputStream(f));
        assertEquals(3, Integer.reverseBytes(in.readInt()));
        assertEquals(0, in.readInt());
        in.close();
        assertArrayEquals(new float[] {5, 0, 4}, slots(f, false), 0f);
    }

    @Test
    public void storageAndTimeInfoWritersAreReadBack() throws Exception {
        File s = tmp.newFile("storage");
        StorageWriter w = new StorageWriter(s.getPath(), false);
        // Two entries given as parallel arrays; `read(1)` must return the second one.
        assertTrue(w.make(new int[] {4, 9}, new float[] {1.5f, 2}, new int[] {3, 1},
                new float[] {6, 7}, new float[] {-1, -2}));
        StorageReader r = new StorageReader(s.getPath(), false);
        assertTrue(r.read(1));
        assertEquals(9, r.address);
        assertEquals(2f, r.total, 0f);
        assertEquals(1, r.number);
        // A zero-length array among the others makes `make` return false.
        assertEquals(false, w.make(new int[] {1}, new float[0], new int[] {1}, new float[] {1}, new float[] {1}));

        File t = new File(tmp.getRoot(), "time.inf");
        // Date text and a 60-second sampling time, both read back through `ReadDateFile`.
        assertTrue(new TimeInfoFileWriter(t.getPath()).writeDate("2026/12/01 8:30:05", 60, 20000, false));
        ReadDateFile rdf = new ReadDateFile();
        rdf.setFileName(t.getPath());
        assertEquals(new GregorianCalendar(2026, 11, 1, 8, 30, 5).getTime(), rdf.getDate());
        assertEquals(60, rdf.getSamplingTimeSec());
    }
}
