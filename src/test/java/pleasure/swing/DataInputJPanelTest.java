/*
 * Builds a one-tag database of 2000 one-minute samples and points DataInputJPanel at its location
 * file. The test then clicks the panel's load button and reads the change points shown in its
 * table. Both the button and the table are private fields, reached by reflection.
 */
package pleasure.swing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataInputJPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    private void write(File f, ByteBuffer b) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(f);
        os.write(b.array());
        os.close();
    }

    /**
     * Reads a declared field of the object's own class; setAccessible lets it read private fields.
     */
    private Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Loading a tag lists the times its value changed over the last 1000 samples. */
    @Test
    public void loadListsChangePoints() throws Exception {
        File r = tmp.newFolder("R");
        write(new File(r, "trend.inf"), "directoryofdata,layerdata\nfilenameofminmaxdata,minmax.csv\n"
            + "timeinfofilename,layerdata/time.inf\nlasttimeinfofilename,layerdata/lasttime.inf\n"
            + "taginfodirectory,taginfo\nscalebuttoninfoFile,scalebuttoninfo.inf\nlayerdatainfofile,layerdata.inf\n");
        write(new File(r, "minmax.csv"), "1\nTag-1,flow\n");
        // One layer with 60-second samples, 2000 of them.
        write(new File(r, "layerdata.inf"), "1,layer,ave,sec\n1l,60,2000\n");
        ByteBuffer ti = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        // Start 2007/2/1 00:00:00, 60 seconds per sample, 2000 samples.
        ti.putInt(2007).putInt(2).putInt(1).putInt(0).putInt(0).putInt(0).putInt(60).putInt(2000);
        write(new File(r, "layerdata/time.inf"), ti);
        ByteBuffer lt = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        // The last time, 2/2 01:00, is 25 hours or 1500 minutes after the start, so it is sample
        // 1500.
        lt.putInt(2007).putInt(2).putInt(2).putInt(1).putInt(0).putInt(0).putInt(60).putInt(2000);
        write(new File(r, "layerdata/lasttime.inf"), lt);
        ByteBuffer data = ByteBuffer.allocate(8 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(2000).putInt(0);
        for (int i = 0; i < 2000; i++)
            data.putFloat(i < 1200 ? 10f : i < 1300 ? 20f : 30f);
        write(new File(r, "layerdata/1l/Tag-1"), data);
        File loc = new File(tmp.getRoot(), "tag5db.plsloc");
        write(loc, "Location,tag5db\nid," + r.getPath() + "\nTrendinfofile,trend.inf\nGuiInfoFile,gui.inf\n");

        DataInputJPanel panel = new DataInputJPanel();
        panel.setPlslocFile(loc.getPath());
        ((JButton) field(panel, "checkLoadButton")).doClick();
        DataTable table = (DataTable) field(panel, "datatable");
        // samples 501..1500 are loaded; the run that starts the window is not listed
        assertEquals(2, table.getRowCount());
        assertEquals("2007/02/01", table.getValueAt(0, 0));
        // The change at sample 1200 is 1200 minutes after midnight, which is 20:00 on 2/1.
        assertEquals("20:00", table.getValueAt(0, 1));
        assertEquals("20.0", table.getValueAt(0, 2));
        // The change at sample 1300 is 1300 minutes after midnight, which is 21:40.
        assertEquals("21:40", table.getValueAt(1, 1));
        assertEquals("30.0", table.getValueAt(1, 2));
    }
}
