/*
 * Saves a 32 × 16 image, red on the left half and blue on the right, in the Ximage format. It
 * converts the file with JpegEncoderApp.encode, reads the result back with ImageIO, and checks the
 * size and the dominant colour of each half.
 */
package agc.img.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.io.Ximage;

public class JpegEncoderAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void encodesXimageAsJpeg() throws Exception {
        int w = 32, h = 16;
        int[] buf = new int[w * h];
        // i % w is the column, so columns 0 to 15 are red and 16 to 31 are blue.
        for (int i = 0; i < buf.length; i++) buf[i] = (i % w < 16) ? 0xff0000 : 0x0000ff;
        File x = new File(tmp.getRoot(), "frame.x");
        new Ximage(w, h, buf).save(x.getPath());
        File jpg = new File(tmp.getRoot(), "frame.jpg");
        JpegEncoderApp.encode(x.getPath(), jpg.getPath());
        BufferedImage img = ImageIO.read(jpg);
        assertEquals(w, img.getWidth());
        assertEquals(h, img.getHeight());
        // Pixel (2, 8) lies in the red half and (30, 8) in the blue half. The threshold of 200
        // allows for JPEG's lossy colour changes.
        assertTrue(((img.getRGB(2, 8) >> 16) & 0xff) > 200);
        assertTrue((img.getRGB(30, 8) & 0xff) > 200);
    }
}
