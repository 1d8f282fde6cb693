package agc.gui.draw;

import com.lanlaren.pub.modeling.DragSnapper;
import com.lanlaren.pub.modeling.VertexEditable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;

/**
 * A polygon component allows easy display of Polygon primitives. 
 * PolygonComponent implements the VertexEditable interface, which allows vertices
 * to be dragged around.<BR>
 * @see DrawComponentCodec
 */
public class PolygonComponent extends RectangleComponent implements VertexEditable {
    /**
     * Class-level fields are not transient, so the polygon is part of the serialized state while
     * vx/vy, the pick point and drag state are rebuilt or reset on use.
     */
    public static final long serialVersionUID = 3961435993810630939L;
    protected ReshapablePolygon polygon;
    /**
     * Vertices scaled to 0..1 of the component size; filled by pix_to_vxy just before a resize and
     * read back by vxy_to_pix.
     */
    protected transient float[] vx; // normalized vx/vy co-ordinates
    protected transient float[] vy;

    protected transient Point pickXY; // the actual click location

    /**
     * Index of the vertex being dragged, or -1 when none; moveVert does nothing while it is -1.
     */
    protected transient int nodePicked;

    /**
     * Edge end points captured when the drag starts, so every moveEdge offset is applied to the
     * original positions rather than piling up.
     */
    protected transient Point edgeV0, edgeV1;

    protected transient int edgePicked;

    final private static int EDGE_PICK_MARGIN = 6, POINT_PICK_MARGIN = 6;

    static private PolygonPopup popupMenu;

    protected void setupCodec() {
        codec = new PolygonComponentCodec();
    }

    public void decode(String encoding) {
        super.decode(encoding); // assign bound first
        // Called only for its effect of updating the dimension after the superclass has set the
        // bounds.
        this.getSize(); // update the dimension
    }

    public long getChecksum() {
        long sum = super.getChecksum();
        for (int t = 0; t < polygon.npoints; t++) {
            // Each vertex is folded in and the sum is shifted two decimal places, so vertex order
            // affects the result. The long value may wrap around on polygons with many vertices.
            sum = (sum + polygon.xpoints[t] + polygon.ypoints[t] * 100) * 100L;
        }
        return sum;
    }

    public boolean isVertexEditable() {
        return true;
    }

    public boolean isRotateAvailable() {
        return true;
    }

    public void selectEditPoint(Point pt) {
        // vertex editing needs the actual click location in
        // order for insert point/delete point actions to work.
        pickXY = pt;
    }

    /*
     * Create a normalized quadrangle by default.
     */
    public PolygonComponent() {
        polygon = new ReshapablePolygon();
        // Sets the count before the arrays are checked, so the loop below and later code can rely
        // on four slots existing.
        polygon.npoints = 4; // make available spaces
        final int n = 4;
        if (polygon.xpoints.length < n) {
            polygon.xpoints = new int[n];
            polygon.ypoints = new int[n];
        }

        // The default shape is the unit square, listed as (0,0),(0,1),(1,1),(1,0); the first
        // resize scales it to the full component.
        vx = new float[]{0.0F, 0.0F, 1.0F, 1.0F};
        vy = new float[]{0.0F, 1.0F, 1.0F, 0.0F};
    }

    public void insertVertex() {
        insertVertex(pickXY);
    }

    public int insertVertex(Point point) {
        if (point != null) {
            // pickEdge returns -1 when no edge lies within EDGE_PICK_MARGIN pixels of the point.
            int edge = polygon.pickEdge(point.x, point.y, EDGE_PICK_MARGIN);
            if (edge != -1) {
                polygon.insertVertex(point.x, point.y, edge);
                return edge;
            }
        }

        return -1;
    }

    public int deleteVertex() {
        return deleteVertex(pickXY);
    }

    public int deleteVertex(Point point) {
        if (point != null) {
            // Returns -1 when no vertex lies within POINT_PICK_MARGIN pixels, and the polygon is
            // then left unchanged.
            int node = polygon.pickNode(point.x, point.y, POINT_PICK_MARGIN);
            if (node != -1) {
                polygon.deleteVertex(node);
                return node;
            }
        }

        return -1;
    }

    /**
     * Convert the pixel location into vx/vy format.
     * No vertex to add or delete.
     */
    private void pix_to_vxy(Dimension dim) {
        int dim_width = dim.width, dim_height = dim.height;

        // The arrays are sized to the polygon's capacity, not its vertex count, so later
        // insertions can reuse them.
        if (vx == null || vx.length < polygon.npoints) {
            vx = new float[polygon.xpoints.length];
            vy = new float[polygon.ypoints.length];
        }

        for (int cc = 0; cc < polygon.npoints; cc++) {
            // A zero width or height yields Infinity or NaN, because float division does not
            // throw.
            vx[cc] = (float) polygon.xpoints[cc] / dim_width;
            vy[cc] = (float) polygon.ypoints[cc] / dim_height;
        }
    }

    /**
     * Convert the normalized vx/vy into pixel co-ordinates
     */
    private void vxy_to_pix(Dimension dim) {
        // deleteAllPoints resets polygon.npoints, so it is saved first.
        int dim_width = dim.width, dim_height = dim.height;
        int npoints = polygon.npoints;
        // The vertex count is saved first because deleteAllPoints clears it.
        polygon.deleteAllPoints();

        for (int cc = 0; cc < npoints; cc++) {
            // added 0.5 for int rounding
            polygon.addPoint((int) (vx[cc] * dim_width + 0.5F), (int) (vy[cc] * dim_height + 0.5F));
        }
    }

    public void paint(Graphics g) {
        getSize();
        if (fillColor != null) {
            g.setColor(getFillColor());
            g.fillPolygon(polygon);
        }

        if (edgeColor != null) {
            g.setColor(getEdgeColor());
            g.drawPolygon(polygon);
        }
    }

    /**
     * Print the outlook of the component at to a rectangle, scaling if needed
     */
    public void print(Graphics g, Rectangle bound) {
        Dimension dim = getSize();
        // Scale factors map component pixels onto the print rectangle. For example, a
        // 100-pixel-wide component printed 200 wide uses 2.0. A zero-sized component divides by
        // zero here.
        ReshapablePolygon poly = polygon.getScaledPolygon((float) bound.width / dim.width,
                (float) bound.height / dim.height, bound.x, bound.y);
        if (fillColor != null) {
            g.setColor(getFillColor());
            g.fillPolygon(poly);
        }

        if (edgeColor != null) {
            g.setColor(getEdgeColor());
            g.drawPolygon(poly);
        }
    }

    public void printOutlineEdge(Graphics g, Rectangle bound) {
        if (edgeColor != null) {
            Dimension dim = getSize();
            ReshapablePolygon poly = polygon.getScaledPolygon((float) bound.width / dim.width, (
                    float) bound.height / dim.height, bound.x, bound.y);
            g.setColor(getEdgeColor());
            g.drawPolygon(poly);
        }
    }

    int handleSize = 5;

    public void drawHandles(Graphics g) {
        g.setColor(getForeground());
        g.drawPolygon(polygon);
        for (int t = 0; t < polygon.npoints; t++) {
            // Each handle is centred on its vertex; with handleSize 5, the square starts 2 pixels
            // up and to the left.
            g.fillRect(polygon.xpoints[t] - handleSize / 2, polygon.ypoints[t]
                    - handleSize / 2, handleSize, handleSize);
        }
    }

    public boolean onVertex(int xpix, int ypix) {
        int node = polygon.pickNode(xpix, ypix, POINT_PICK_MARGIN);
        return node != -1;
    }

    public boolean onEdge(int xpix, int ypix) {
        int edge = polygon.pickEdge(xpix, ypix, EDGE_PICK_MARGIN);
        return edge != -1;
    }

    /*
     * start dragging the vertex
     * @return the node picked (index to the vertex)
     */
    public int startVertMove(int xpix, int ypix) {
        nodePicked = polygon.pickNode(xpix, ypix, POINT_PICK_MARGIN);
        // The drag start is kept in component coordinates; moveVert adds the accumulated dx/dy to
        // this point, not to the vertex.
        pickXY = new Point(xpix, ypix); // to snap the node. see moveVert()

        return nodePicked;
    }

    /**
     * start dragging the edge
     * @return the edge picked (index to the vertex)
     */
    public int startEdgeMove(int xpix, int ypix) {
        edgePicked = polygon.pickEdge(xpix, ypix, EDGE_PICK_MARGIN);
        if (edgePicked != -1) {
            int n1 = edgePicked;
            // The edge runs from vertex n1 to the next vertex, wrapping from the last vertex back
            // to vertex 0.
            final int n2 = (edgePicked + 1) % polygon.npoints;
            edgeV0 = new Point(polygon.xpoints[n1], polygon.ypoints[n1]);
            edgeV1 = new Point(polygon.xpoints[n2], polygon.ypoints[n2]);
        }

        return edgePicked;
    }

    /*
     * Dragging a vertex
     * param dx, dy the amount dragged
     * snapper: non-null if snapping is needed, (like snapping a wire)
     */
    public int moveVert(int dx, int dy, DragSnapper snapper) {
        if (nodePicked != -1) {
            // pickXY is set only by startVertMove or selectEditPoint, so this method must follow
            // one of them.
            Point pxy = new Point(pickXY.x + dx, pickXY.y + dy);

            if (snapper != null) { // snap the point
                // The snapper works in the parent's coordinates, so the point is shifted out and
                // back around the snap.
                Point loc = getLocation();
                pxy.x += loc.x;
                pxy.y += loc.y; // make it parent's coordinates...

                // This will snap the pxy to a location...
                snapper.snapLocation(pxy);
                pxy.x -= loc.x;
                pxy.y -= loc.y; // make it back to in-component location!
            }

            polygon.moveNodeTo(nodePicked, pxy.x, pxy.y);
            repaint();
        }

        return nodePicked;
    }

    /*
     * Edge dragging
     * param dx, dy the amount dragged
     * snapper: non-null if snapping is needed, (like snapping a wire)
     */
    public int moveEdge(int dx, int dy, DragSnapper snapper) {
        // The edge end points are null until startEdgeMove has found an edge.
        if (edgePicked != -1 && edgeV0 != null && edgeV1 != null) {
            int n1 = edgePicked;
            final int n2 = (edgePicked + 1) % polygon.npoints;

            Point p1 = new Point(edgeV0.x + dx, edgeV0.y + dy);

            if (snapper != null) { // snap the point
                Point loc = getLocation();
                p1.x += loc.x;
                p1.y += loc.y; // make it parent's coordinates...

                // This will snap the p1 to a location...
                snapper.snapLocation(p1);
                p1.x -= loc.x;
                p1.y -= loc.y; // make it back to in-component location!
            }

            // Both end points are snapped on their own, so after snapping the edge may no longer
            // keep its original length or direction.
            polygon.moveNodeTo(n1, p1.x, p1.y);

            Point p2 = new Point(edgeV1.x + dx, edgeV1.y + dy);
            if (snapper != null) { // snap the point
                Point loc = getLocation();
                p2.x += loc.x;
                p2.y += loc.y; // make it parent's coordinates...

                // This will snap the p2 to a location...
                snapper.snapLocation(p2);
                p2.x -= loc.x;
                p2.y -= loc.y; // make it back to in-component location!
            }
            polygon.moveNodeTo(n2, p2.x, p2.y);

            repaint();
        }

        return edgePicked;
    }

    /**
     * Some node might have moved to (-ve,-ve), or (+ve,+ve) we need to update the
     * panel's bounds...
     */
    public void updateBoundsFromInternals() {
        // Rectangle is a x-y-width-height structure
        Rectangle bound = translatePolygon();
        if (bound != null) {
            setBounds(bound.x, bound.y, bound.width, bound.height);
        }
    }

    /**
     * reset the number of vertices and repaint the component
     * contentW, contentH are specified from component creator prospective
     * Note that the polygon is rescaled to the new size.
     */
    public void setBoundsForDraw(int x, int y, int contentW, int contentH) {
        // just do it only when the bound was actually modified
        Dimension dim = getSize();
        // Rescaling happens only when the size changes; normalizing against the old size must come
        // before super changes it.
        if (!(dim.width == contentW && dim.height == contentH)) {
            pix_to_vxy(dim);
            super.setBoundsForDraw(x, y, contentW, contentH);
            vxy_to_pix(new Dimension(contentW, contentH));
        } else {
            super.setBoundsForDraw(x, y, contentW, contentH);
        }
    }

    /**
     * make sure the points are positive (polygon.translate) and recalculate the
     * width and height of this bound.
     *
     */
    protected Rectangle translatePolygon() {
        // Drag and pick state is cleared because the translation below invalidates stored
        // in-component coordinates.
        pickXY = null;
        nodePicked = -1; // remove references

        // clock wise or counter clock wise
        if (polygon.getArea() > 0) {
            polygon.reverse(); // make it counter-clockwise
        }

        Rectangle bound = getBounds(); // in-parent's coordinate system
        Rectangle bound0 = polygon.getBounds(); // polygon's local bound
        // no code is needed to change the bound
        if (bound0.x == 0 && bound0.y == 0 && bound0.width == bound.width
                && bound0.height == bound.height) {
            // just to get rid of the extra calculation part.
            return null;
        }

        // because bound refers the "actual" object bound
        bound.width = bound0.width;
        bound.height = bound0.height;
        // shift the polygon to (0,0)
        if (bound0.x != 0 || bound0.y != 0) {
            // The component moves by the amount the polygon is shifted back, so on screen the
            // vertices stay where they were.
            bound.x += bound0.x;
            bound.y += bound0.y;
            polygon.translate(-bound0.x, -bound0.y);
        }
        return bound;
    }

    public boolean intersectedBy(Rectangle rect) {
        // calculate the relating centres
        Point pnt = this.getLocation();
        // The rectangle is brought into component-local coordinates. Only its centre and four
        // corners are tested, so a polygon crossing only the rectangle's edges is not reported.
        int x1 = rect.x - pnt.x, y1 = rect.y - pnt.y;
        int w = rect.width, h = rect.height;

        // check the centre and the corners
        if (polygon.contains(x1 + w / 2, y1 + h / 2)) return true;
        if (polygon.contains(x1, y1)) return true;
        if (polygon.contains(x1 + w, y1)) return true;
        if (polygon.contains(x1 + w, y1 + h)) return true;
        if (polygon.contains(x1, y1 + h)) return true;

        return false;
    }

    public boolean intersects(Rectangle rect) {
        return polygon.intersects(rect, new Point(0, 0), 0);
    }

    /**
     * Check if any component is overlaying in it
     */
    public boolean overlays(Component c2, int howMuch) {

        Point myPnt = getLocation();
        if (c2 instanceof PolygonComponent) {
            PolygonComponent pc2 = (PolygonComponent) c2;

            Point pnt2 = c2.getLocation();// obtain global info here
            // The offset of this component from c2, passed to intersects so both polygons are
            // compared in c2's space.
            myPnt.x -= pnt2.x;
            myPnt.y -= pnt2.y; // convert myPnt to c2's coordinate space

            ReshapablePolygon poly2 = pc2.polygon;
            return polygon.intersects(poly2, myPnt, howMuch);

        } else {
            // use the external indexing...
            return polygon.intersects(c2.getBounds(), myPnt, howMuch);
        }
    }

    /*
     * get the Java standard polygon structure. (for normal system usage)
     */
    public ReshapablePolygon getPolygon() {
        return polygon;
    }

    public PopupMenu getPopupMenu(String name) {
        // One popup is shared by all polygon components and re-targeted on every request.
        if (popupMenu == null) popupMenu = new PolygonPopup();
        popupMenu.setTarget(this);
        return popupMenu;
    }

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(super.toString()).append(" ");
        sbuf.append("polygon=").append(polygon);
        return sbuf.toString();
    }
}
