/*
 * Builds two 80 × 80 grey noise images, the second being the first moved up by 6 rows. It runs the
 * PIV processor on the pair and expects every vector on a 2 × 2 grid to be exactly (0, -6).
 */
package agc.img.piv;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class DefaultPIVProcessorTest {
    @Test
    public void findsTheShiftOfAMovingPattern() {
        int w = 80, h = 80, shift = 6;
        RGBImage32 a = new RGBImage32(w, h), b = new RGBImage32(w, h);
        Random r = new Random(1);
        // The texture has shift extra rows so that b can read rows up to h + shift - 1, 80 × 86
        // entries in all, without running off the end.
        int[] tex = new int[w * (h + shift)];
        // Multiplying by 0x010101 copies one grey level into all three colour bytes, e.g. 128
        // becomes 0x808080. The fixed seed keeps the pattern the same on every run.
        for (int i = 0; i < tex.length; i++) tex[i] = r.nextInt(256) * 0x010101;
        // the second picture is the first moved up by shift rows
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                a.buf[y * w + x] = tex[y * w + x];
                b.buf[y * w + x] = tex[(y + shift) * w + x];
            }
        DefaultPIVProcessor proc = new DefaultPIVProcessor();
        proc.setImages(a, b);
        proc.apply();
        float[] vx = new float[4], vy = new float[4];
        // A 2 × 2 grid gives 4 vectors. Both components are compared with zero tolerance.
        proc.getVelosity(vx, vy, 2, 2);
        for (int k = 0; k < 4; k++) {
            assertEquals(0f, vx[k], 0f);
            assertEquals(-shift, vy[k], 0f);
        }
    }
}
