package brivolor.Array;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class RingFileTest {

    private String tempFile() throws Exception {
        File f = File.createTempFile("ring", ".bin");
        f.deleteOnExit();
        return f.getPath();
    }

    /** The add tool's main makes a 10-value ring (values = slots) with its start at slot 3; the reader gives it back from there. */
    @Test
    public void writeThenReadInLogicalOrder() throws Exception {
        String file = tempFile();
        addDataToRingDataFile.main(new String[] { file });
        ReadRingFloatBinFile r = new ReadRingFloatBinFile();
        assertEquals(1, r.load(file));
        assertEquals(10, r.BufferSize);
        assertEquals(3, r.Address);
        for (int i = 0; i < 10; i++)
            assertEquals((i + 3) % 10, r.Array.getValue(i), 0f);
        RingDataAddressReader a = new RingDataAddressReader();
        a.load(file);
        assertEquals(10, a.getBufferSize());
        assertEquals(3, a.getAddress());
    }

    /** Adding past the logical end overwrites the oldest values and moves the stored address. */
    @Test
    public void addingPastTheEndMovesTheStart() throws Exception {
        String file = tempFile();
        new WriteRingFloatBinFile(10, 3, file, new float[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });
        new addDataToRingDataFile(file, 3, 10, 8, 4, new float[] { 80, 90, 100, 110 });
        ReadRingFloatBinFile r = new ReadRingFloatBinFile();
        r.load(file);
        assertEquals(5, r.Address);
        // slots hold their own number; the start moves from slot 3 to slot 5, the added values
        // went to slots 1..4 and are now the newest
        assertEquals(5, r.Array.getValue(0), 0f);
        assertEquals(0, r.Array.getValue(5), 0f);
        assertEquals(80, r.Array.getValue(6), 0f);
        assertEquals(110, r.Array.getValue(9), 0f);
    }

    /** A missing file is reported, not thrown. */
    @Test
    public void missingFileIsReported() {
        assertEquals(-999, new ReadRingFloatBinFile().load("/nonexistent/ring.bin"));
    }
}
