/*
 * Checks that Lighting's apply forms that take an explicit point count give the same colours as
 * the whole-array forms. It covers the three-scalar form and the per-point rgb form.
 */
package std.awt3d.light;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import com.lanlaren.pub.visualizer.Lightings;

public class LightingTest {
    @Test
    public void pointCountFormsMatchWholeArrayForms() {
        // getStdLighting returns a Lightings; the cast reaches the overloads that take a count.
        Lightings lighting = Lighting.getStdLighting(0);
        // Three points as x,y,z triples, so a count of 3 covers all 9 floats.
        float[] pos = {0,0,0, 1,0,0, 0,1,0};
        float[] nrm = {0,0,1, 0,1,0, 1,0,0};

        float[] whole = new float[9];
        lighting.apply(whole, pos, nrm, 0.5f, 0.25f, 1f);
        float[] counted = new float[9];
        ((Lighting)lighting).apply(counted, pos, nrm, 0.5f, 0.25f, 1f, 3);
        assertArrayEquals(whole, counted, 1e-6f);

        float[] rgb = {1,0.5f,0.25f, 1,0.5f,0.25f, 1,0.5f,0.25f};
        lighting.apply(whole, pos, nrm, rgb);
        ((Lighting)lighting).apply(counted, pos, nrm, rgb, 3);
        assertArrayEquals(whole, counted, 1e-6f);
    }
}
