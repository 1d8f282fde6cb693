package agc.gui.draw;

import com.lanlaren.pub.modeling.DragSnapper;
import com.lanlaren.pub.modeling.Grid;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Point;
import java.awt.Rectangle;

/** Snapping functionality used when dragging objects in a DrawPanel
 *
 * <p>
 * Each direction is snapped to a scale given by its minimum, maximum and
 * step size. A step size of 0 turns snapping off.
 *
 * <p>
 * DrawComponents can be resized and this class can be used for that too. This
 * is done by passing the numeric mode (0 to 8) of the moved corner or edge to
 * <code>snapBounds</code>.
 */
public class DefaultDragSnapper implements DragSnapper {
    
    boolean xsnap = false;    // will snap X if true
    boolean ysnap = false;    // will snap Y if true
    double xmin, xmax;        // minimum and maximum values along X
    double ymin, ymax;        // minimum and maximum values along Y
    int xsecs, ysecs;         // number of sections along X and Y (eg. grid count)
    Rectangle bounds;         // bounds of the underlying grid -- concrete values

    /** Construct a DragSnapper without any grid
     */
    public DefaultDragSnapper() {
    }

    /** Creates a snapper that will align the position of the dragged object
     * with the grid
     *
     * @param grid The provided <code>Grid</code> object defines the area that
     * can be clicked and dragged. For that reason, it should match with the
     * scale's available area for drawing.
     * @param scale Object defining the drawing's scale
     */
    public DefaultDragSnapper(Grid grid, ScreenScale scale) {
        // Grid size in model units: step times count. For example, 10 cells of 0.5 give 5.0.
        double w = grid.getDX()*grid.getNX();
        double h = grid.getDY()*grid.getNY();
        bounds = scale.toRectangle(grid.getX(),grid.getY(), w,h);
        setXScale(bounds, grid.getX(), grid.getX()+w, grid.getDX());
        setYScale(bounds, grid.getY(), grid.getY()+h, grid.getDY());
    }


    /** Fits the location of point to the grid */
    public final void snapLocation(Point loc) {
        // only if in the snappable area
        if (isInArea(loc.x, loc.y)) {
            if (xsnap) loc.x = snapX(loc.x);
            if (ysnap) loc.y = snapY(loc.y);
        }
    }

    /** Fits the location of the rectangle to the grid */
    public final void snapLocation(Rectangle bounds) {
        // only if in the snappable area
        if (isInArea(bounds.x, bounds.y)) {
            if (xsnap) bounds.x = snapX(bounds.x);
            if (ysnap) bounds.y = snapY(bounds.y);
        }
    }

    /** Resizes the rectangle around it's top left corner so that its width
     * and height match the nearest grid lines
     */
    public final void snapSize(Rectangle bounds) {
        // only if in the snappable area; (bounds.x, bounds.y) is the top left corner
        if (isInArea(bounds.x+bounds.width, bounds.y+bounds.height)) {
            if (xsnap)
                bounds.width = snapX(bounds.x+bounds.width) - bounds.x;
            if (ysnap)
                bounds.height = snapY(bounds.y+bounds.height) - bounds.y;
        }
    }

    /** Used for (re)sizing operations
     */
    public final void snapBounds(Rectangle bounds, int corner) {
        // Corner codes: 0 moves the whole box; 1 the top-left corner; 3 the bottom-right; 4 the
        // bottom-left; 5 and 6 the left and top edges; 7 and 8 the right and bottom edges. Codes
        // outside 0 to 8 do nothing.
        Point p = null, p2;
        switch (corner) {
            case 0:
                p2 = new Point(bounds.x, bounds.y);
                snapLocation(bounds);
                break;

            case 1:
                p2 = new Point(bounds.x, bounds.y);
                snapLocation(bounds);
                // Snapping moved the origin, so the size grows by the same amount and the far
                // corner stays put.
                bounds.width += p2.x - bounds.x;
                bounds.height += p2.y - bounds.y;
                break;

            case 2:
                p2 = new Point(bounds.x + bounds.width, bounds.y);
                p = new Point(p2);
                snapLocation(p2);
                bounds.width += p2.x - p.x;
                // Top-right handling continues into case 3, which then snaps the bottom-right
                // corner as well.
                bounds.y = p2.y;
                // no break: falls through to case 3

            case 3:
                p2 = new Point(bounds.x + bounds.width, bounds.y + bounds.height);
                p = new Point(p2);
                snapLocation(p2);
                bounds.width += p2.x - p.x;
                bounds.height += p2.y - p.y;
                break;

            case 4:
                p2 = new Point(bounds.x, bounds.y + bounds.height);
                p = new Point(p2);
                snapLocation(p2);
                bounds.x = p2.x;
                bounds.height += p2.y - p.y;
                break;

            case 5:
                p2 = new Point(bounds.x, bounds.y);
                p = new Point(p2);
                snapLocation(p2);
                bounds.x = p2.x;
                break;

            case 6:
                p2 = new Point(bounds.x, bounds.y);
                p = new Point(p2);
                snapLocation(p2);
                bounds.y = p2.y;
                break;

            case 7:
                p2 = new Point(bounds.x + bounds.width, bounds.y);
                p = new Point(p2);
                snapLocation(p2);
                bounds.width += p2.x - p.x;
                break;

            case 8:
                p2 = new Point(bounds.x, bounds.y + bounds.height);
                p = new Point(p2);
                snapLocation(p2);
                bounds.height += p2.y - p.y;
                break;
        }
    }

    /** Moves the rectangle by the given number of grid steps */
    public void moveAlongGrid(Rectangle bounds, int dx, int dy) {
        // When the cell count is 0, dx and dy are moved as raw pixels.
        if (xsnap)
            if(xsecs == 0)
                 bounds.x += dx;
            else
                bounds.x = getXFromValue(getValueFromX(bounds.x) + getXDelta()*dx);
        if (ysnap)
            if(ysecs == 0)
                 bounds.y += dy;
            else
                bounds.y = getYFromValue(getValueFromY(bounds.y) + getYDelta()*dy);
    }

    /**
     * Step per cell in model units. This is infinite or NaN while there are no cells.
     */
    public final double getXDelta() { return (xmax - xmin)/xsecs; }
    public final double getYDelta() { return (ymax - ymin)/ysecs; }

    /**
     * sets the x <code>Scale</code> and area along x (areas is the screen area corresponding to the given scale)
     */
    public void setXScale(Rectangle area, double min, double max, double delta) {
        // With a delta of 0 the earlier min, max and cell count stay as they were; only the flag
        // changes.
        if (delta == 0) // a delta of 0 turns snapping off
            xsnap = false;
        else {
            bounds = area;
            // Cell count is rounded: a range of 10 with a step of 3 gives 3 cells.
            xsecs = (int) Math.round((max - min)/delta);
            xmin = min;
            xmax = max;
            xsnap = true;
        }
    }

    public void setYScale(Rectangle area, double min, double max, double delta) {
        if (delta == 0) // a delta of 0 turns snapping off
            ysnap = false;
        else {
            bounds = area;
            // Adding 0.5 and truncating rounds the same way as Math.round for positive ratios.
            ysecs = (int) (0.5+(max - min)/delta);
            ymin = min;
            ymax = max;
            ysnap = true;
        }
    }

    /** Checks whether the given position is in the area that we want to check for snapping
     */
    final boolean isInArea(int x, int y) {
        // Without cells there is nothing to snap to. This also keeps the divisions below from
        // dividing by zero.
        if(xsecs == 0)
             return false;
        if(ysecs == 0)
             return false;
        // the area is extended by half a cell on each side
        int ww = bounds.width / xsecs;
        int hh = bounds.height / ysecs;
        double px = (double)(x - bounds.x + ww/2) / (bounds.width + ww);
        if ( (px < 0) || (px > 1) )
            return false;
        double py = (double)(y - bounds.y + hh/2) / (bounds.height + hh);
        if ( (py < 0) || (py > 1) )
            return false;
        return true;
    }

    /** Returns the value for an x coordinate on screen */
    public final double getValueFromX(int x) {
        int width = bounds.width / xsecs;
        // This rounds to the nearest grid line. For example, with x=bounds.x+27, width=200 and 10
        // cells: (27+10)/220*10=1.68, which rounds to line 2.
        int n = (int) Math.round( (double)(x - bounds.x + width/2)
                / (bounds.width + width) * xsecs );
        return xmin + (xmax - xmin)*n/xsecs;
    }

    /** Returns the value for an y coordinate on screen */
    public final double getValueFromY(int y) {
        int height = bounds.height / ysecs;
        int n = (int) Math.round( (double)(y - bounds.y + height/2)
                / (bounds.height + height) * ysecs );
        return ymin + (ymax - ymin)*n/ysecs;
    }

    private final int snapX(int x) {
        if (xsnap) x = getXFromValue(getValueFromX(x));
        return x;
    }

    private final int snapY(int y) {
        if (ysnap) y = getYFromValue(getValueFromY(y));
        return y;
    }

    private final int getXFromValue(double vx) {
        // Adding 0.5 and truncating rounds to the nearest pixel when the offset is positive.
        return bounds.x + (int) (bounds.width * (vx - xmin) / (xmax - xmin) + 0.5);
    }

    private final int getYFromValue(double vy) {
        return bounds.y + (int) (bounds.height * (vy - ymin) / (ymax - ymin) + 0.5);
    }
}
