/*
 * Builds a small graph data set with a month column shown as text and two numeric columns. It
 * checks table access and a row subset through the table-model style getters. It also paints a
 * GraphPanel straight into an off-screen image and counts line pixels.
 */
package agc.gui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GraphDataTest {
    static GraphData data() {
        // The value array is column-major: each inner array is one column of four rows, so
        // getValueAt(1, 1) reads {10, 20, 15, 5}[1] = 20.
        GraphData d = new GraphData("Temperature", new String[] {"note"}, new String[] {"MONTH", "A", "B"},
                new double[][] {{1, 2, 3, 4}, {10, 20, 15, 5}, {0, 5, 10, 15}});
        // Column 0 shows these texts in place of its numbers 1 to 4, so getValueAt(1, 0) gives
        // "Feb".
        d.setSpecialColumnValues(0, new String[] {"Jan", "Feb", "Mar", "Apr"});
        return d;
    }

    @Test
    public void tableShowsNumbersAndSpecialTexts() {
        GraphData d = data();
        assertEquals(4, d.getRowCount());
        assertEquals(3, d.getColumnCount());
        assertEquals("A", d.getColumnName(1));
        assertEquals("Feb", d.getValueAt(1, 0));
        assertEquals(20.0, d.getValueAt(1, 1));

        // The mask keeps rows 1 and 3. Subset row 1 is therefore Apr, whose B value is {0, 5, 10,
        // 15}[3] = 15.
        GraphData sub = d.getRowSubset(new boolean[] {false, true, false, true});
        assertEquals(2, sub.getRowCount());
        assertEquals("Apr", sub.getValueAt(1, 0));
        assertEquals(15.0, sub.getValueAt(1, 2));
    }

    @Test
    public void panelDrawsALineForEachColumn() {
        GraphPanel panel = new GraphPanel(data(), null);
        panel.setSize(400, 300);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // The panel is painted without being shown in a window, so its size must be set first.
        panel.paint(img.getGraphics());
        int blue = 0, red = 0;
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 400; x++) {
                int c = img.getRGB(x, y);
                if (c == Color.blue.getRGB()) blue++;
                if (c == Color.red.getRGB()) red++;
            }
        // Only exact RGB matches are counted. More than 50 pixels of each colour shows the two
        // data columns were drawn as blue and red lines.
        assertTrue(blue > 50);
        assertTrue(red > 50);
    }
}
