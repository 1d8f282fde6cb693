package agc.gui.g3d;

import java.awt.Dimension;

import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Vector3;

/**
 * Class for representing a point in 3D.
 * It's location is specified by Vector3 type.
 *
 * @see Vector3
 */
public class Point3D extends Object3D {
    /** position of this point geometry */
    public Vector3 position = new Vector3();

    /** horizontal size of this relative to the screen height */
    public float horSize = 0.01f;

    /** vertical size of this relative to the screen height */
    public float verSize = 0.01f;

    Vector3 positionTransformed = new Vector3();

    int pixelX;
    int pixelY;
    int pixelW;
    int pixelH;

    public Point3D(Vector3 pos, float hsize, float vsize) {
        this.position.set(pos);
        this.horSize = hsize;
        this.verSize = vsize;
    }

    /**
    * Compute pixel position and size of this.
    */
    public void computePixelXY(Dimension scrSize) {
        // Both axes scale by half the height to keep the aspect ratio; with 800x600, scale is 300
        // and the x offset is 400.
        float scaleX = scrSize.height / 2f;
        float scaleY = scrSize.height / 2f;
        float offsetX = scrSize.width / 2;
        float offsetY = scrSize.height / 2;

        pixelX = (int) (positionTransformed.x * scaleX + offsetX + 0.5f);
        // Negated because screen y points down; the 0.5 rounds to the nearest pixel for
        // non-negative values.
        pixelY = (int) (-positionTransformed.y * scaleY + offsetY + 0.5f);

        // Both sizes follow screen height; with height 600 and 0.01, the oval is 6 pixels.
        pixelW = (int) (scrSize.height * horSize + 0.5f);
        pixelH = (int) (scrSize.height * verSize + 0.5f);
    }

    /**
     * Compute tranformed coordinate of this.
     */
    public void computeTransformation(Matrix44 ctm) {
        ctm.translate(positionTransformed, position);
    }

    public void draw(GraphicsContext gc, Matrix44 ctm) {
        if (!visibility) {
            return;
        }

        computeTransformation(ctm);
        computePixelXY(gc.size);
        gc.g.setColor(foreground);

        // ovalish.
        gc.g.fillOval(pixelX - (pixelW / 2), pixelY - (pixelH / 2), pixelW, pixelH);
    }

    public GeomDimension getDimension() {
        // The larger of the two sizes is used as the extent.
        return new GeomDimension(position, horSize > verSize ? horSize : verSize);
    }
}
