package brivolor.contour;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ContourTest {

    /** The contour window's colour bar runs from blue at the low value to red-orange at the top band. */
    @Test
    public void colorbarRunsBlueToRed() {
        ContourAndColorbar frame = new ContourAndColorbar(200, 50, 100);
        try {
            frame.SetRange(0.0, 60.0, 20);
            frame.SetGeom(1, 1);
            frame.SetValue(new double[][] { { 0, 40 }, { 20, 60 } });
            frame.Draw();
            frame.setSize(300, 200);
            frame.setVisible(true);

            BufferedImage img = new BufferedImage(50, 100, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            frame.mytestc1.paint(g);
            g.dispose();
            // bar from y=20 to y=80, 20 bands of 3 pixels, lowest band at the bottom
            assertEquals(Color.blue.getRGB(), img.getRGB(25, 78));
            // the top band holds 57..60, one step below pure red
            assertEquals(new Color(255, 51, 0).getRGB(), img.getRGB(25, 21));
        } finally {
            frame.dispose();
        }
    }
}
