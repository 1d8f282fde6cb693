package agc.pleasure.TrendGraph;

import static org.junit.Assert.assertEquals;

import agc.pleasure.TestDatabase;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Date;

import brivolor.Date.ReadDateFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LayeredDataBaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * TAG2 written 100 samples past the end of its ring of one day, as the ring format keeps it
     * (DatFileToRingBinFile): the oldest 100 slots hold the newest samples, the header address and
     * the start in time.inf moved 100 samples on. The viewer's reader, at dates more than one ring
     * length after the first start, reads across the physical end of the file.
     */
    @Test
    public void readsRingWrittenPastItsEnd() throws Exception {
        int n = TestDatabase.COUNT, over = 100;
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File layerdata = new File(db.route, "layerdata");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(layerdata, "0/TAG2")));
        out.writeInt(Integer.reverseBytes(n));
        out.writeInt(Integer.reverseBytes(over));
        for (int slot = 0; slot < n; slot++) {
            float v = TestDatabase.tag2(slot < over ? n + slot : slot);
            out.writeInt(Integer.reverseBytes(Float.floatToIntBits(v)));
        }
        out.close();
        FileWriter w = new FileWriter(new File(layerdata, "time.inf"));
        w.write("2026/12/01 01:40:00 60 " + n + "\n");
        w.close();

        ReadDateFile time = new ReadDateFile();
        time.setFileName(new File(layerdata, "time.inf").getPath());
        LayeredDataBase ldb = new LayeredDataBase();
        ldb.setDataDirectory(layerdata.getPath());
        ldb.setInitialDate(time.getDate());
        ldb.setDataBufferSize(100);
        ldb.setSizeOfLayer(new int[] { n });
        ldb.setIndexNumOfLayer(new String[] { "0" });
        ldb.setSamplingTimeOfLayer(new int[] { 60 });

        // 2026/12/01 23:00, 60 samples before the physical end, to 2026/12/02 00:39
        ldb.getLayeredData("TAG2", new Date(time.getDate().getTime() + (n - 160) * 60000L), 0);
        for (int i = 0; i < 100; i++) assertEquals(TestDatabase.tag2(n - 60 + i), ldb.getValue(i), 0f);
        // 2026/12/02 00:50, wholly behind the physical end: the last 50 samples, then no data
        ldb.getLayeredData("TAG2", new Date(time.getDate().getTime() + (n - 50) * 60000L), 0);
        for (int i = 0; i < 50; i++) assertEquals(TestDatabase.tag2(n + 50 + i), ldb.getValue(i), 0f);
        for (int i = 50; i < 100; i++) assertEquals(-9999f, ldb.getValue(i), 0f);
    }
}
