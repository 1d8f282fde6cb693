/*
 * Paints a TimeSeriesGraphJPanel holding one series into an off-screen image. It then counts the
 * series' colour in the upper and lower halves of the picture.
 */
package pleasure.swing;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TimeSeriesGraphTest {

    /**
     * Counts pixels of exactly the given colour in rows y0 up to, but not including, y1.
     */
    private int count(BufferedImage img, Color c, int y0, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) == c.getRGB())
                    n++;
        return n;
    }

    /** A series is drawn in its colour, in the upper half for values near the top of its range. */
    @Test
    public void drawsSeriesInItsRange() {
        TimeSeriesGraphJPanel graph = new TimeSeriesGraphJPanel();
        long t0 = 1700000000000L;
        long[] x = new long[11];
        float[] y = new float[11];
        for (int i = 0; i < x.length; i++) {
            x[i] = t0 + i * 1000;
            // A constant 9 within the range 0 to 10 lies 90% of the way up.
            y[i] = 9;
        }
        Color red = new Color(255, 85, 85);
        graph.setXDateRange(t0, t0 + 10000);
        graph.addDataSet(new TimeSeriesDataSet(x, y, 0, 10, red));
        graph.setSize(400, 300);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        graph.paint(g);
        g.dispose();
        // Image rows grow downward, so rows 0–149 are the upper half and rows 150–299 the lower.
        assertTrue(count(img, red, 0, 150) > 100);
        assertTrue(count(img, red, 150, 300) == 0);
    }
}
