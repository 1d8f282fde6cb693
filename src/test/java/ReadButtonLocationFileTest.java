/*
 * Writes a temporary button-location file and checks what ReadButtonLocationFile reads from it;
 * the file is removed when the JVM exits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class ReadButtonLocationFileTest {

    /** The button count, then one rectangle per line; a short file leaves the missing buttons out. */
    @Test
    public void readsButtonRectangles() throws Exception {
        File f = File.createTempFile("buttonLocation", ".inf");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        // The count says three, but only two rectangles follow: the first separated by commas, the
        // second by tabs, so both separators get tested.
        w.write("3\n10, 30, 80, 25\n150\t120\t100\t30\n");
        w.close();
        ReadButtonLocationFile rb = new ReadButtonLocationFile(f.getPath());
        assertEquals(3, rb.buttonNumber);
        assertEquals(new Rectangle(10, 30, 80, 25), rb.rectangle[0]);
        assertEquals(new Rectangle(150, 120, 100, 30), rb.rectangle[1]);
        // The third button has no line, so its slot stays null.
        assertNull(rb.rectangle[2]);
    }
}
