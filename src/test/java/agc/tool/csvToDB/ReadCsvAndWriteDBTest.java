/*
 * Appends a two-row capture CSV to a test database and reads the ring files back to check the
 * written slots and the database's latest time. It then runs a CSV that names a tag the database
 * lacks and checks that the run fails and the latest time stays where it was. The run helper
 * starts the reader in silent mode and waits for its background processing to end.
 */
package agc.tool.csvToDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import agc.pleasure.TestDatabase;
import agc.tool.accessdatabase.dBProp;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CSV to DB: rows of a capture CSV file are added to the ring files of a database. */
public class ReadCsvAndWriteDBTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads slot i of a ring file: an 8-byte header, then 4 bytes per float stored little-endian,
     * so the int is byte-reversed before conversion; slot 2 sits at byte 16.
     */
    static float slot(File ring, int i) throws Exception {
        RandomAccessFile f = new RandomAccessFile(ring, "r");
        f.seek(8 + 4 * i);
        float v = Float.intBitsToFloat(Integer.reverseBytes(f.readInt()));
        f.close();
        return v;
    }

    /**
     * Polls isProcessing up to 300 times at 100 ms, about 30 s, and fails if the reader is still
     * busy.
     */
    void run(ReadCsvAndWriteDB reader, File csv, File location) throws Exception {
        reader.setSilentMode(true);
        reader.start(csv.getPath(), location.getPath());
        for (int i = 0; reader.isProcessing && i < 300; i++) Thread.sleep(100);
        assertFalse(reader.isProcessing);
    }

    @Test
    public void addsRowsAfterLastTime() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File location = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        // the storage of the partial sums of each tag, beside the layers
        new File(db.route, "layerdata/db").mkdirs();
        File csv = tmp.newFile("in.csv");
        FileWriter w = new FileWriter(csv);
        // The file has two section lines, a tag-name row, a channel-name row, then one row per
        // time with a value for each tag.
        w.write("[Calculation result]\n[Data]\nTag name,\"TAG1\",\"TAG2\"\nChannel name,\"Temperature\",\"Pressure\"\n"
                + "2026/12/02 00:00:00,1.5,2.5\n2026/12/02 00:01:00,3.5,4.5\n");
        w.close();
        ReadCsvAndWriteDB reader = new ReadCsvAndWriteDB();
        run(reader, csv, location);
        // stateString is shown as the failure message when the error code is not 0.
        assertEquals(reader.stateString, 0, reader.getErrorCode());

        // one day of one-minute samples: the next day starts again at the first slot
        assertEquals(1.5f, slot(new File(db.route, "layerdata/0/TAG1"), 0), 0);
        // The 00:01 row lands in slot 1.
        assertEquals(4.5f, slot(new File(db.route, "layerdata/0/TAG2"), 1), 0);
        // Slot 2 was not in the CSV, so it still holds the test database's own value.
        assertEquals(TestDatabase.tag2(2), slot(new File(db.route, "layerdata/0/TAG2"), 2), 0);
        dBProp prop = new dBProp(location.getPath());
        // GregorianCalendar months count from 0, so 11 is December.
        assertEquals(new GregorianCalendar(2026, 11, 2, 0, 1, 0).getTime(), prop.latestDateOfDataBase);

        // a tag that the database lacks stops the write
        w = new FileWriter(csv);
        w.write("[Calculation result]\n[Data]\nTag name,\"TAG9\"\nChannel name,\"None\"\n2026/12/02 00:02:00,1\n");
        w.close();
        reader = new ReadCsvAndWriteDB();
        run(reader, csv, location);
        assertFalse(0 == reader.getErrorCode());
        // The failed run must leave the latest time at 00:01.
        assertEquals(new GregorianCalendar(2026, 11, 2, 0, 1, 0).getTime(), new dBProp(location.getPath()).latestDateOfDataBase);
    }
}
