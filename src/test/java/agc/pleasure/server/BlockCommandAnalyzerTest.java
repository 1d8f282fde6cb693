/*
 * Feeds the analyzer a block write of three tags spread over two databases, with two float values
 * per tag. It checks the database names, the command rebuilt for DB1, and how the data block is
 * split between the two databases.
 */
package agc.pleasure.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class BlockCommandAnalyzerTest {

    /** A block write naming tags of two databases is split into one command and one data block per database. */
    @Test
    public void splitsBlockWriteByDatabase() throws Exception {
        BlockCommandAnalyzer analyzer = new BlockCommandAnalyzer();
        analyzer.setDelimiter(">");
        // 3 tags × 2 values × 4 bytes = 24 bytes, in tag order: a gets 1 and 2, b gets 10 and 20,
        // c gets 100 and 200. DB1 therefore expects a's and c's values, 1, 2, 100, 200, and DB2
        // expects b's 8 bytes.
        ByteBuffer data = ByteBuffer.allocate(3 * 2 * 4);
        float[] values = { 1, 2, 10, 20, 100, 200 };
        for (int i = 0; i < values.length; i++) data.putFloat(values[i]);
        analyzer.setDataToSeparator(2, data.array());
        analyzer.setWriteBlockCommand("SET BLOCKBINDATA 3 DB1>a DB2>b DB1>c 0 2026/12/01-00:00:00 2");

        assertArrayEquals(new String[] { "DB1", "DB2" }, analyzer.getDBNames());
        // In the expected command the count drops from 3 to 2, only DB1's tags remain, two spaces
        // follow them and the trailing 2 of the input is gone.
        assertEquals("SET BLOCKBINDATA 2 DB1>a DB1>c  0 2026/12/01-00:00:00", analyzer.getCommandForDB("DB1"));
        ByteBuffer db1 = ByteBuffer.wrap(analyzer.getDataForDB("DB1"));
        float[] got = new float[4];
        for (int i = 0; i < got.length; i++) got[i] = db1.getFloat();
        assertArrayEquals(new float[] { 1, 2, 100, 200 }, got, 0f);
        assertEquals(8, analyzer.getDataForDB("DB2").length);
    }
}
