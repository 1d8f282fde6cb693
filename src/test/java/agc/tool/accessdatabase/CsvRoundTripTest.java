/*
 * Builds a test database with two tags and runs it through the three tools, checking the CSV rows
 * and the values read back from the imported binary file of TAG2.
 */
package agc.tool.accessdatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The accessdatabase tools: a period of two tags into temporary binary files (dataToBinFile), those
 * into a CSV file (TemporaryBinToCSV), and the CSV file back into binary files (CsvToPlsbin).
 */
public class CsvRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void databaseToCsvAndBack() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        dBProp prop = new dBProp(db.writeLocation("location/TESTDB.plsloc", "TESTDB").getPath());
        assertTrue(prop.isDBSelected);
        // The sampling time of the test database is 60, one sample per minute as the CSV rows
        // show.
        assertEquals(60, prop.getSamplingTime()[0]);

        dataToBinFile dtbf = new dataToBinFile();
        dtbf.setDB(prop);
        // GregorianCalendar months count from zero, so 11 is December; 2:00 to 2:04 with both ends
        // included gives five samples.
        Date start = new GregorianCalendar(2026, 11, 1, 2, 0, 0).getTime();
        Date end = new GregorianCalendar(2026, 11, 1, 2, 4, 0).getTime();
        String[] tags = {"TAG1", "TAG2"};
        String[] bins = new String[2];
        for (int i = 0; i < 2; i++) {
            bins[i] = new File(tmp.getRoot(), tags[i] + ".plsbin").getPath();
            assertTrue(dtbf.makeBinFile(tags[i], start, end, 0, bins[i]));
        }
        // totalSize is 5 after both calls: it is the number of samples in the period, not a sum
        // over the two tags.
        assertEquals(5, dtbf.totalSize);

        File csv = new File(tmp.getRoot(), "out.csv");
        TemporaryBinToCSV toCsv = new TemporaryBinToCSV(tags, new String[] {"Temperature", "Pressure"}, bins);
        toCsv.setDBProp(prop);
        toCsv.saveCSV(0, csv.getPath());
        List<String> lines = Files.readAllLines(csv.toPath());
        int data = lines.indexOf("[Data]");
        assertTrue(String.join("\n", lines), data > 0);
        // Rows start three lines after [Data]; sample 120 is minute 2 × 60, the 2:00 row, and the
        // 2:04 row, sample 124, is the last line of the file.
        assertEquals("2026/12/1 2:00:00," + TestDatabase.tag1(120) + "," + TestDatabase.tag2(120), lines.get(data + 3));
        assertEquals("2026/12/1 2:04:00," + TestDatabase.tag1(124) + "," + TestDatabase.tag2(124), lines.get(data + 7));
        assertEquals(data + 8, lines.size());

        CsvToPlsbin back = new CsvToPlsbin(csv.getPath());
        back.setTempDirectoryName(new File(tmp.getRoot(), "import").getPath());
        assertTrue(back.go());
        assertArrayEquals(tags, back.tagNames);
        assertEquals(60, back.samplingTime);
        temporaryFloatBinFile bin = new temporaryFloatBinFile();
        // The five TAG2 values of the imported file, read from its start.
        float[] tag2 = bin.getIntermediateDataArray(back.filenames[1], 0, 0, 5);
        for (int i = 0; i < 5; i++) assertEquals(TestDatabase.tag2(120 + i), tag2[i], 1e-6);
    }
}
