/*
 * Checks that ReadDateFile reads both time-info formats, binary and text, into the same fields:
 * date, sampling time and buffer size. It also checks how a missing file is handled. Each file is
 * a temporary file deleted when the JVM exits.
 */
package brivolor.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import branodex.common.StaticMethod;
import brivolor.File.WriteStringToFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ReadDateFileTest {

    private File temp() throws Exception {
        File f = File.createTempFile("time", ".inf");
        f.deleteOnExit();
        return f;
    }

    /** The binary form the DB writer makes: eight little-endian ints, month 1-12. */
    @Test
    public void readsBinaryTimeInfo() throws Exception {
        File f = temp();
        FileOutputStream os = new FileOutputStream(f);
        // In order: year, month (1-12), day, hour, minute, second, sampling seconds and buffer
        // size, each written as four little-endian bytes.
        int[] v = { 2024, 3, 5, 7, 8, 9, 60, 20000 };
        for (int i = 0; i < v.length; i++)
            os.write(StaticMethod.chendB2L(v[i]));
        os.close();
        ReadDateFile rdf = new ReadDateFile();
        rdf.setFileName(f.getPath());
        assertTrue(rdf.isFileExist);
        // GregorianCalendar counts months from 0, so month 3 in the file is index 2 here.
        assertEquals(new GregorianCalendar(2024, 2, 5, 7, 8, 9).getTime(), rdf.getDate());
        assertEquals(60, rdf.getSamplingTimeSec());
        assertEquals(20000, rdf.getDataBufferSize());
    }

    /** The text form the text-to-ring converter writes, read back after DatePlusSec. */
    @Test
    public void readsTextTimeInfo() throws Exception {
        File f = temp();
        DateCalculator dc = new DateCalculator();
        // 23:59:30 on 31 December plus 45 s crosses the year: 2025-01-01 00:00:15, which is what
        // the reader must return.
        Date start = new GregorianCalendar(2024, 11, 31, 23, 59, 30).getTime();
        new WriteStringToFile().setProperty(f.getPath(),
            dc.DateToString(dc.DatePlusSec(start, 45)) + "  10  500");
        ReadDateFile rdf = new ReadDateFile();
        rdf.setFileName(f.getPath());
        assertTrue(rdf.isFileExist);
        assertEquals(new GregorianCalendar(2025, 0, 1, 0, 0, 15).getTime(), rdf.getDate());
        assertEquals(10, rdf.getSamplingTimeSec());
        assertEquals(500, rdf.getDataBufferSize());
    }

    /** A missing file: setFileName only reports it, the silent form throws. */
    @Test
    public void missingFile() throws Exception {
        ReadDateFile rdf = new ReadDateFile();
        rdf.setFileName("/nonexistent/time.inf");
        assertFalse(rdf.isFileExist);
        try {
            // Unlike setFileName, the silent form must throw; reaching fail() means it did not.
            rdf.setFileNameWithSilentMode("/nonexistent/time.inf");
            fail();
        } catch (Exception e) {
        }
        // isFileExist stays false after the failed silent call as well.
        assertFalse(rdf.isFileExist);
    }
}
