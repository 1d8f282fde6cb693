/*
 * Polyline3D stores a series of 3D points and draws them as one connected screen line. draw()
 * first maps each point through the CTM into preallocated buffers, then converts those to pixels
 * in the shared Polygon arrays, so the transform must run before the pixel step.
 */
package agc.gui.g3d;

import java.awt.Dimension;
import java.awt.Polygon;

import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Vector3;

/**
 * Arbitrary 3D polyline object,
 * which are positioned in 3D space as connected line elements in series.
 */
public class Polyline3D extends Object3D {
    /** Number of points. */
    public int npoints;

    /** Points representing polyline. */
    public Vector3[] points;

    Vector3[] pointsTransformed;

    Polygon polygon = new Polygon();

    public Polyline3D(Vector3 p1, Vector3 p2) {
        points = new Vector3[2];

        points[0] = p1;
        points[1] = p2;
        npoints = points.length;

        allocPoints();
    }

    public Polyline3D(Vector3[] pts) {
        npoints = pts.length;
        // The caller's array is kept as is, not copied.
        points = pts;

        allocPoints();
    }

    /**
     * The buffers are sized to npoints, so a change in point count requires calling this again.
     */
    void allocPoints() {
        // allocate buffers for the transformed points.
        pointsTransformed = new Vector3[npoints];

        for (int i = 0; i < pointsTransformed.length; i++) {
            pointsTransformed[i] = new Vector3();
        }

        polygon.xpoints = new int[npoints];
        polygon.ypoints = new int[npoints];
        polygon.npoints = npoints;
    }

    public void computePixelXY(Dimension scrSize) {
        // Both axes scale by half the height to keep the aspect ratio. On an 800x600 screen, x=0.5
        // gives 0.5*300+400+0.5, which is 550.
        float scaleX = scrSize.height / 2f;
        float scaleY = scrSize.height / 2f;
        float offsetX = scrSize.width / 2;
        float offsetY = scrSize.height / 2;

        for (int i = 0; i < npoints; i++) {
            polygon.xpoints[i] = (int) (pointsTransformed[i].x * scaleX + offsetX + 0.5f);
            // Y is negated because screen y grows downward.
            polygon.ypoints[i] = (int) (-pointsTransformed[i].y * scaleY + offsetY + 0.5f);
        }
    }

    public void computeTransformation(Matrix44 ctm) {
        ctm.translate(pointsTransformed, points);
    }

    public void draw(GraphicsContext gc, Matrix44 ctm) {
        if (!visibility) {
            return;
        }

        computeTransformation(ctm);
        computePixelXY(gc.size);
        gc.g.setColor(foreground);
        gc.g.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
    }

    public GeomDimension getDimension() {
        return new GeomDimension(points);
    }
}
