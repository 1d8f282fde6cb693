/*
 * Writes four numbered JPEG frames into a temporary folder and runs MovieCreater's main on that
 * folder with an output path. It then checks the movie's size and that the file opens with a
 * QuickTime atom type.
 */
package agc.media.tools;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MovieCreaterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void numberedFramesBecomeQuickTimeMovie() throws Exception {
        File dir = tmp.newFolder("frames");
        for (int i = 0; i < 4; i++) {
            BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.red);
            // The red bar grows by 8 pixels per frame (8, 16, 24, 32), so no two frames are alike.
            g.fillRect(0, 0, 8 * (i + 1), 24);
            g.dispose();
            // File names come from the creator's own getNumberString, so they follow the numbering
            // it looks for.
            ImageIO.write(img, "jpeg", new File(dir, MovieCreater.getNumberString(i) + ".jpg"));
        }
        File mov = new File(tmp.getRoot(), "clip.mov");
        MovieCreater.main(new String[] {"-o", mov.getPath(), dir.getPath()});
        // More than 1200 bytes, over 300 bytes per frame on average.
        assertTrue(mov.length() > 4 * 300);
        byte[] head = new byte[8];
        FileInputStream in = new FileInputStream(mov);
        in.read(head);
        in.close();
        // a QuickTime file starts with an atom such as "moov" or "mdat"
        String atom = new String(head, 4, 4, "ISO-8859-1");
        assertTrue(atom, atom.equals("moov") || atom.equals("mdat") || atom.equals("ftyp") || atom.equals("wide"));
    }
}
