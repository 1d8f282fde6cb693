package agc.gui.g3d;

import std.basic.Str;

/**
 * Class for representing 2D graphical rectangle object.
 * For being drawn for specific graphics window region,
 * developer do not need to care about size of region.
 *
 * @see Screen
 */
public class Rectangle2D extends Screen {
    /**
     * Fractions of the drawing area; the defaults cover the whole area.
     */
    float xpos = 0, ypos = 0, xsize = 1, ysize = 1;

    public Rectangle2D() {
    }

    public Rectangle2D(float x, float y, float w, float h) {
        setGeometry(x, y, w, h);
    }

    // geometry is relative to the drawing area size
    public void draw(GraphicsContext gc) {
        int W = gc.size.width;
        int H = gc.size.height;

        int x = (int) (W * xpos + 0.5f);
        // ypos counts from the bottom, so the top edge is 1 - ypos - ysize; with H 400, ypos 0.1
        // and ysize 0.2, y is 280.
        int y = (int) (H * (1 - ypos - ysize) + 0.5f);
        int w = (int) (W * xsize + 0.5f);
        int h = (int) (H * ysize + 0.5f);

        gc.g.setColor(foreground);
        gc.g.fillRect(x, y, w, h);
    }

    public String[] getClassNameList() {
        return Str.concatArray(super.getClassNameList(), "Rectangle2D");
    }

    /**
     * Set relative geometry of a rectangle in 2D-space, as fractions of the drawing area.
     *
     * @param xpos X position specified from left.
     * @param ypos Y position specified from bottom.
     * @param xsize Width size.
     * @param ysize Height size.
     */
    public void setGeometry(float xpos, float ypos, float xsize, float ysize) {
        this.xpos = xpos;
        this.ypos = ypos;
        this.xsize = xsize;
        this.ysize = ysize;
    }
}
