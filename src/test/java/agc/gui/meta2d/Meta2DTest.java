/*
 * Records drawing calls into a GraphicsMetaData picture, saves it to a temporary file, and opens
 * it in the viewer to count the recorded shapes. It then converts the same file to a Pol file and
 * checks its element, node and colour data. A second test checks that Matrix.mul applies its first
 * factor to a point before its second.
 */
package agc.gui.meta2d;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Pol;

public class Meta2DTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordedDrawingConvertsToPol() throws Exception {
        GraphicsMetaData m = new GraphicsMetaData(new Dimension(200, 100));
        Graphics g = m.getGraphics();
        g.setColor(Color.red);
        g.fillPolygon(new int[] {10, 90, 50}, new int[] {10, 10, 90}, 3);
        g.fillRect(0, 0, 5, 5);          // not recorded
        g.setColor(Color.blue);
        g.drawPolygon(new int[] {110, 190, 190, 110}, new int[] {10, 10, 90, 90}, 4);
        g.drawLine(0, 50, 200, 50);
        g.dispose();
        String file = new File(tmp.getRoot(), "shapes.gm").getPath();
        GraphicsMetaData.save(file, m);

        Meta2DViewer.main(new String[] {file});
        Meta2DViewer viewer = null;
        for (java.awt.Frame f : java.awt.Frame.getFrames()) if (f instanceof Meta2DViewer && f.isShowing()) viewer = (Meta2DViewer) f;
        // Three shapes are expected: the filled triangle, the outlined quadrilateral and the line.
        // The fillRect call is not among them.
        assertEquals(3, ((GraphicsMetaData) viewer.panel2D.picture).getMetaShapeCount());
        viewer.dispose();

        Meta2DToPol.main(new String[] {file});
        Pol p = new Pol(file + ".pol");
        // Two elements with 3 + 4 = 7 nodes come from the two polygons, the first keeping its red
        // colour. The line does not become an element.
        assertEquals(2, p.nelm);
        assertEquals(7, p.nnd);
        assertEquals(Color.red.getRGB(), p.ve.col[0]);
        assertEquals(4, p.elm[1].length);
    }

    @Test
    public void matrixAppliesItsFirstFactorFirst() {
        Matrix m = new Matrix();
        // The translation comes first, so the point is moved before it is scaled.
        m.mul(new Translation(1, 0), new Scaling(2, 3));
        float[] x = {1}, y = {1};
        // Transforms one point, starting at index 0, in place with the combined matrix.
        Transformation.translate(x, y, 0, 1, m.getMatrix());
        assertEquals(4f, x[0], 1e-6f);   // (1+1)*2
        assertEquals(3f, y[0], 1e-6f);   // 1*3

        Matrix r = new Matrix();
        // The rotation is applied before the translation, giving the result noted below.
        r.mul(new Rotation(90), new Translation(0, 5));
        x[0] = 1; y[0] = 0;
        Transformation.translate(x, y, 0, 1, r.getMatrix());
        assertEquals(0f, x[0], 1e-6f);
        assertEquals(4f, y[0], 1e-6f);   // (1,0) turned to (0,-1), then moved by 5
    }
}
