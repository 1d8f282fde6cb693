package agc.customer.tf.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AutoTimer run in a folder holding the D:/AGAWeb/TF files it names (relative to the working
 * directory here): it joins the furnace records to the header, picks the default tags from the SAR
 * and furnace data, appends the row to the CSV and copies it to a backup named by the record time.
 */
public class AutoTimerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    void write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), "D:/AGAWeb/TF/" + name);
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    static String field(String s) {
        StringBuffer b = new StringBuffer(s);
        while (b.length() < 10) b.append(' ');
        return b.toString();
    }

    @Test
    public void oneCycleWritesTheRowAndItsBackup() throws Exception {
        StringBuffer names = new StringBuffer("Date");
        StringBuffer units = new StringBuffer("unit");
        for (int i = 1; i <= 240; i++) {
            names.append(",F" + i);
            units.append(",C");
        }
        write("txtdat/head.csv", names + "\n" + units + "\n");
        // Two 2418-byte records: the 18-byte time, then 240 ten-byte values; the last one counts.
        StringBuffer rec = new StringBuffer();
        for (int r = 0; r < 2; r++) {
            rec.append("2026-12-1210:3" + r + ":00");
            for (int i = 0; i < 240; i++) rec.append(field((i + r) + ".5"));
        }
        FileOutputStream o = new FileOutputStream(new File(tmp.getRoot(), "D:/AGAWeb/TF/txtdat/Dl5tmp2.dat"));
        o.write(rec.toString().getBytes("US-ASCII"));
        o.close();
        write("tagminmax/default.mnd", "3\nIF_SAR-S1,sar\nIF_A,F1\nIF_B,F3\n");
        write("txtdat/hour.df", "2026/12/12 10\nS1 7.25\n");
        new File(tmp.getRoot(), "D:/AGAWeb/TF/backup").mkdirs();

        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "agc.customer.tf.server.AutoTimer").directory(tmp.getRoot())
                .redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "log.txt")).start();
        File backup = new File(tmp.getRoot(), "D:/AGAWeb/TF/backup");
        try {
            for (int i = 0; i < 200 && backup.list().length == 0; i++) Thread.sleep(100);
            Thread.sleep(300);
        } finally {
            p.destroy();
            p.waitFor();
        }
        String[] saved = backup.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].matches("\\d\\d12121031\\.dat"));
        String row = "2026/12/12 10:31:00,7.25,1.5,3.5,";
        String read = new String(Files.readAllBytes(new File(tmp.getRoot(), "D:/AGAWeb/TF/txtdat/read.csv").toPath()));
        assertEquals(row + "\r\n", read.replaceAll("^\\d{4}", "2026"));
    }
}
