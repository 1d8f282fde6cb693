/*
 * Draws a 20 by 20 image with a red 10 by 10 square on black, saves it as a GIF, and runs
 * ImageVectorizerTool on it in a child JVM. It then checks the header of the .gm file the tool
 * writes.
 */
package agc.geoms.pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The image vectorizer turns a red square on black into graphics metadata. */
public class ImageVectorizerToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void vectorizesSquare() throws Exception {
        BufferedImage im = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        g.setColor(Color.red);
        g.fillRect(5, 5, 10, 10);
        g.dispose();
        File in = new File(tmp.getRoot(), "img.gif");
        ImageIO.write(im, "gif", in);

        List<String> cmd = new ArrayList<String>();
        // The child uses the same java binary and class path as the test, so the tool's classes
        // resolve there.
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(ImageVectorizerTool.class.getName());
        // -o gives the output name without extension; the file checked below is that name with .gm
        // added.
        cmd.addAll(Arrays.asList("-o", new File(tmp.getRoot(), "img").getPath(), in.getPath()));
        // inheritIO sends the child's output to the test console, and waitFor returns its exit
        // code, which must be 0.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());

        File out = new File(tmp.getRoot(), "img.gm");
        assertTrue(out.exists());
        DataInputStream d = new DataInputStream(new FileInputStream(out));
        byte[] magic = new byte[4];
        d.readFully(magic);
        // After four ASCII magic bytes come the width and the height as big-endian unsigned 16-bit
        // values, and both must match the 20 by 20 source.
        int w = d.readUnsignedShort();
        int h = d.readUnsignedShort();
        d.close();
        assertEquals("GR2D", new String(magic, "US-ASCII"));
        assertEquals(20, w);
        assertEquals(20, h);
    }
}
