/*
 * Builds a one-quad model file, a view file and a score file in a temporary folder, converts the
 * score with ScoreToAnim, then reloads it through PAVScore and checks the timing and the files
 * written beside it. The score lists key frames a, b and c with dur=2, and its cast and view
 * entries point to the model and view files by path.
 */
package agc.anim.pav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Mq2;

public class ScoreToAnimTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @Test
    public void keyFramesBecomeAnimAndScenes() throws Exception {
        File dir = tmp.getRoot();
        float[][] nd = {{0,0,0},{1,0,0},{1,1,0},{0,1,0}};
        new Mq2(nd, new int[][] {{0,1,2,3}}).save(new File(dir, "box.mq2").getPath());
        write(new File(dir, "v1.view"), "Center:\t0.5 0.5 0\nZoom:\t1\nAngZ:\t30\nAngUp:\t20\nVdist:\t10\nMdlDim:\t2\nPerspec:\t0\nAngc:\t0\n");
        File score = new File(dir, "s.score");
        write(score, "keyframes=a b c\ndur=2\ncast=box\nbox.file=" + new File(dir, "box.mq2").getPath()
            + "\nview=v1\nv1.file=" + new File(dir, "v1.view").getPath() + "\n");
        String base = new File(dir, "s").getPath();
        new ScoreToAnim().convert(score.getPath(), score.getPath());
        PAVScore s = new PAVScore();
        s.load(score.getPath());
        // three key frames two seconds apart at 30 frames a second
        assertEquals(4f, s.getTotalTime(), 1e-5f);
        // The frame count follows from the time, 4 x 30 = 120, and key frame b, two seconds in,
        // starts at frame 2 x 30 = 60 in the anim file, while a starts at 0; the per-frame files
        // go into a folder named after the score without its suffix.
        assertEquals(120, s.getTotalFrames());
        String anim = new String(Files.readAllBytes(new File(base + ".anim").toPath()));
        assertTrue(anim, anim.startsWith("0\t" + base + "/a\t"));
        assertTrue(anim, anim.contains("\n60\t" + base + "/b\t"));
        assertTrue(new File(base, "b1.view").exists());
        assertTrue(new File(base, "c.cast").exists());
    }
}
