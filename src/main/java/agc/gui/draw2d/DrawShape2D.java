package agc.gui.draw2d;

import agc.gui.draw.PolygonComponent;
import agc.gui.draw.ReshapablePolygon;

import com.lanlaren.pub.modeling.DragSnapper;
import com.lanlaren.pub.modeling.DrawObject2D;
import com.lanlaren.pub.modeling.Rectangle2D;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;

/**
 * A DrawShape2D is a PolygonComponent
 * that holds its polygon in real world floating point coordinates.
 * The purpose for this is to retain the original coordinates
 * while it is being manipulated through a graphical user
 * interface.
 */
public abstract class DrawShape2D extends PolygonComponent
  implements DrawObject2D
{
  private static final boolean
    debug = false;

  public long getChecksum() {
    long checksum =  super.getChecksum();
    checksum += (int) (1000*xpos);
    checksum += (int) (1000*ypos);
    checksum += (int) (1000*xsize);
    checksum += (int) (1000*ysize);
    return checksum;
  }

  protected void setupCodec() {
    codec = new DrawShape2DCodec();
  }

  public RealPolygon getRpolygon() {
    return rpolygon;
  }

  public void setXpos(double x) { this.xpos = x; }
  public void setYpos(double y) { this.ypos = y; }
  public void setXsize(double width) { this.xsize = width; }
  public void setYsize(double height) { this.ysize = height; }
  public double getXpos() { return xpos; }
  public double getYpos() { return ypos; }
  public double getXsize() { return xsize; }
  public double getYsize() { return ysize; }

  public int getVertCount() { return polygon.npoints; }
  public double getX(int i) { return rpolygon.xpoints[i]; }
  public double getY(int i) { return rpolygon.ypoints[i]; }
  public void setX(int i, double x) { rpolygon.xpoints[i] = x; }
  public void setY(int i, double y) { rpolygon.ypoints[i] = y; }

  public Rectangle2D
  getBounds2D() {
    return new Rectangle2D(xpos, ypos, xsize, ysize);
  }

  public void
  setLocation2D(double x, double y) {
    xpos = x; ypos = y;
    Rectangle2D oldbox = rpolygon.getBounds2D();
    double dx = x - oldbox.x;
    double dy = y - oldbox.y;
    //
    rpolygon.move(dx, dy);
    updatePixelsFromReals(getScreenScale());
  }

  public void
  setBounds2D(Rectangle2D box) {
    setBounds2D(box.x, box.y, box.width, box.height);
  }

  /**
   * Sets the world-coordinate bounds and rebuilds the pixel polygon. The stored position always
   * takes the given x and y, even when the size change below is refused.
   */
  public void
  setBounds2D(double x, double y, double width, double height) {
    xpos = x; ypos = y;
    //
    if (mustKeepAspect()) {
      // A zero in the old or the new size would make the aspect ratio undefined, so the resize is
      // dropped. Position fields are already updated, but the polygon is not moved.
      if (xsize*ysize*width*height == 0.) return;
      double oldAspect = xsize/ysize;
      // The longer side wins. For example, an old 4x2 box (aspect 2) asked to become 10x10 becomes
      // 10x5, and an old 2x4 box (aspect 0.5) asked to become 10x10 becomes 5x10.
      if (oldAspect > 1.) height = width/oldAspect;
      else width = height*oldAspect;
    }
    //
    xsize = width; ysize = height;
    // Read the polygon's own bounds rather than xpos/ysize, because those fields were overwritten
    // above. Scale factors are relative to the current real geometry.
    Rectangle2D oldbox = rpolygon.getBounds2D();
    //
    double dx =    x  - oldbox.x;
    double dy =    y  - oldbox.y;
    // Scale factors are new over old size, so a degenerate old box of zero width or height yields
    // an infinite or NaN factor.
    double dw = width  / oldbox.width;
    double dh = height / oldbox.height;
    //
    rpolygon.move(dx, dy);
    // A non-reshapable shape is only moved. Its xsize and ysize still record the requested size,
    // so they can differ from the polygon's real bounds.
    if (isReshapable())
      rpolygon.scale(dw, dh, x, y);
    updatePixelsFromReals(getScreenScale());
  }

  /**
   * Returns true if the polygon (in real world terms) matches its own bounding rectangle.
   * In this case, it qualifies as a rectangle.
   */
  public boolean
  isRectangleShaped() {
    return rpolygon.isRectangleShaped();
  }

  /**
   * Returns true if the component's pixel aspect ratio must not be changed.
   * This is true unless the component is vertex editable
   * or its real world polygon is rectangle shaped.
   */
  public boolean
  mustKeepAspect() {
    if (isVertexEditable()) return false;
    return !rpolygon.isRectangleShaped();
  }

  //******************************************************
  // DrawObject2D EXTENSION/OVERRIDES
  //******************************************************

  /**
   * Returns the box that defines the component's outer bounds,
   * which in this case equals the component's regular bounds2D.
   */
  public Rectangle2D
  getOuterBounds2D() {
    return getBounds2D();
  }

  /**
   * Sets the current component's outer bounds.
   * In the current implementation,
   * this is really the same as calling {@link #setBounds2D(Rectangle2D)}.
   */
  public void
  setOuterBounds2D(Rectangle2D box) {
    setBounds2D(box);
  }

  /**
   * Sets the current component's outer bounds.
   * In the current implementation,
   * this is really same as calling {@link #setBounds2D(double,double,double,double)}.
   */
  public void
  setOuterBounds2D(double x, double y, double width, double height) {
    setBounds2D(x, y, width, height);
  }

  /**
   * Sets the component so that its outer bounds have its upper-left
   * corner at the given world coordinates.
   * In the current implementation,
   * this is really same as calling {@link #setLocation2D(double,double)}.
   */
  public void
  setOuterLocation2D(double x, double y) {
    setLocation2D(x, y);
  }

  //******************************************************
  // FOR INTERNAL ONLY - CACHE UPDATES FROM REAL WORLD DATA
  //******************************************************

  /**
   * Updates all pixel level states of the object based on the real world position.
   * Computes pixel values for each real world point in the polygon object.
   * Does not recompute anything else other than the pixel polygon and the cached pixel bounds.
   */
  public void
  updatePixelsFromReals(ScreenScale screenScale) {
    // Turns world coordinates into pixels in two passes. First the absolute pixel box is found,
    // then points are shifted so the component's location holds the offset and the polygon stays
    // relative to it.
    int nv = rpolygon.npoints;
    if (polygon == null)
      polygon = new ReshapablePolygon(new int[nv], new int[nv], nv);
    for (int i=0; i<nv; i++) {
      polygon.xpoints[i] = screenScale.toPixelX(rpolygon.xpoints[i]);
      polygon.ypoints[i] = screenScale.toPixelY(rpolygon.ypoints[i]);
    }
    //
    polygon.setBounds(null);
    Rectangle polybox = polygon.getBounds();
    // make the pixel polygon relative to the component's location
    for (int i=0; i<nv; i++) {
      polygon.xpoints[i] -= polybox.x;
      polygon.ypoints[i] -= polybox.y;
    }
    //
    polygon.setBounds(null);
    setBounds(polybox.x, polybox.y, polybox.width, polybox.height);
  }

  /**
   * Updates the real world position, size and polygon of the object
   * from the component's pixel bounds.
   * Does nothing unless the object is reshapable.
   * See notes in {@link #updatePixelsFromReals}.
   */
  public void
  updateRealsFromPixels(ScreenScale screenScale) {
    // Reshape only if this object is reshapable.
    if (!isReshapable()) return;
    //
    Rectangle pixelBox
      = getBounds();
    //
    Rectangle2D bounds
      = new Rectangle2D(pixelBox, screenScale);
    //
    xpos = bounds.x;
    ypos = bounds.y;
    xsize = bounds.width;
    ysize = bounds.height;
    //
    Rectangle2D oldbox = rpolygon.getBounds2D();
    //
    double dx =    bounds.x - oldbox.x;
    double dy =    bounds.y - oldbox.y;
    double wf = bounds.width  / oldbox.width;
    double hf = bounds.height / oldbox.height;
    //
    rpolygon.move(dx, dy);
    rpolygon.scale(wf, hf, bounds.x, bounds.y);
  }

  //******************************************************
  // OVERRIDES and EXTENSIONS OF PolygonComponent METHODS
  //******************************************************

  public void
  setBoundsForDraw(int x, int y, int w, int h) {
    // Aspect-locked shapes go through setBounds2D so the ratio is enforced in world units. Free
    // shapes accept the pixel box as given and derive world values from it.
    if (mustKeepAspect()) {
      ScreenScale screenScale = getScreenScale();
      // The size conversion receives the pixel origin as well as the extent, so the pixel-to-world
      // size mapping may depend on position.
      double rw = screenScale.toXSize(x, w);
      double rh = screenScale.toYSize(y, h);
      double rx = screenScale.toX(x);
      double ry = screenScale.toY(y);
      setBounds2D(rx, ry, rw, rh);
    }
    else {
      super.setBoundsForDraw(x, y, w, h);
      updateRealsFromPixels(getScreenScale());
    }
  }

  public void
  setLocationForDraw(int x, int y) {
    // Only a translation. The polygon is moved by the world-space offset of the new pixel origin,
    // and xsize/ysize are left unchanged.
    super.setLocationForDraw(x, y);
    Rectangle2D oldbox = rpolygon.getBounds2D();
    ScreenScale screenScale = getScreenScale();
    double ox = screenScale.toX(x);
    double oy = screenScale.toY(y);
    double dx = ox - oldbox.x;
    double dy = oy - oldbox.y;
    rpolygon.move(dx, dy);
    xpos = ox;
    ypos = oy;
  }

  public void
  rotate(double angleInRadians) {
    // Rotates about the centre of the world bounding box. For example, a box at (0,0) sized 4x2
    // rotates about (2,1).
    Rectangle2D bounds2D = rpolygon.getBounds2D();
    double ox = bounds2D.x + bounds2D.width /2.;
    double oy = bounds2D.y + bounds2D.height/2.;
    rotate(angleInRadians, ox, oy);
  }

  public void
  rotate(double angleInRadians, double x, double y) {
    // After rotation the bounding box generally changes size, so all four cached fields are
    // re-read from the polygon.
    rpolygon.rotate(angleInRadians, x, y);
    Rectangle2D bounds2D = rpolygon.getBounds2D();
    xpos = bounds2D.x;
    ypos = bounds2D.y;
    xsize = bounds2D.width;
    ysize = bounds2D.height;
    updatePixelsFromReals(getScreenScale());
  }

  public void
  scale(double wf, double hf) {
    // Scales about the box centre, so a factor of 2 on a 4x2 box at (0,0) gives an 8x4 box at
    // (-2,-1).
    Rectangle2D bounds2D = rpolygon.getBounds2D();
    double sx = bounds2D.x + bounds2D.width /2.;
    double sy = bounds2D.y + bounds2D.height/2.;
    scale(wf, hf, sx, sy);
  }

  public void
  scale(double wf, double hf, double x, double y) {
    rpolygon.scale(wf,hf, x, y);
    Rectangle2D bounds2D = rpolygon.getBounds2D();
    xpos = bounds2D.x;
    ypos = bounds2D.y;
    xsize = bounds2D.width;
    ysize = bounds2D.height;
    updatePixelsFromReals(getScreenScale());
  }

  public abstract boolean isScalable();

  public abstract boolean isRotatable();

  /**
   * One popup instance is shared by all shapes. Each request retargets it to the calling
   * component.
   */
  protected static DrawShape2DPopup popupMenu;

  public PopupMenu
  getPopupMenu(String command) {
    if (popupMenu == null)
      popupMenu = new DrawShape2DPopup();
    popupMenu.setTarget(this);
    return popupMenu;
  }

  //******************************************************
  // OVERRIDES OF UTILITY METHODS IN PolygonComponent
  //******************************************************

  public void
  updateBoundsFromInternals() {
    super.updateBoundsFromInternals();
    updateRealsFromPixels(getScreenScale());
  }

  public int
  insertVertex(Point p) {
    int newnode = super.insertVertex(p);
    if (newnode != -1) {
      ScreenScale
        screenScale = getScreenScale();
      Point
        offset = getLocation();
      // Vertex coordinates are relative to the component, so the component location is added back
      // before converting to world units. The same index keeps both polygons aligned.
      double
        x = screenScale.toX(p.x + offset.x),
        y = screenScale.toY(p.y + offset.y);
      rpolygon.insertVertex(x, y, newnode);
    }
    return newnode;
  }

  public int
  deleteVertex(Point p) {
    // Index -1 means nothing was removed, and the real polygon is then left untouched to stay in
    // step.
    int v = super.deleteVertex(p);
    if (v != -1) rpolygon.deleteVertex(v);
    return v;
  }

  public int
  moveVert(int x, int y, DragSnapper snapper) {
    int movedNode = super.moveVert(x, y, snapper);
    if (movedNode != -1) {
      ScreenScale
        screenScale = getScreenScale();
      Point
        offset = getLocation();
      double
        rx = screenScale.toX(polygon.xpoints[movedNode] + offset.x),
        ry = screenScale.toY(polygon.ypoints[movedNode] + offset.y);
      rpolygon.moveNodeTo(movedNode, rx, ry);
    }
    return movedNode;
  }

  public int
  moveEdge(int x, int y, DragSnapper snapper) {
    int movedNode = super.moveEdge(x, y, snapper);
    if (movedNode != -1) {
      ScreenScale
        screenScale = getScreenScale();
      Point
        offset = getLocation();
      // An edge is identified by its first node. The second node wraps to 0 for the closing edge,
      // so with 5 points edge 4 joins nodes 4 and 0.
      int
        np1 = polygon.npoints,
        n0 = movedNode,
        n1 = (movedNode+1) % np1;
      double
        rx = screenScale.toX(polygon.xpoints[n0] + offset.x),
        ry = screenScale.toY(polygon.ypoints[n0] + offset.y);
      rpolygon.moveNodeTo(n0, rx, ry);
      rx = screenScale.toX(polygon.xpoints[n1] + offset.x);
      ry = screenScale.toY(polygon.ypoints[n1] + offset.y);
      rpolygon.moveNodeTo(n1, rx, ry);
    }
    return movedNode;
  }

  //******************************************************
  // OBJECT OVERRIDES
  //******************************************************

  public String
  toString() {
    return new StringBuffer().append(super.toString())
      .append(" ")
      .append("rpolygon=").append(rpolygon)
      .toString();
  }

  //******************************************************
  // INSTANCE DATA
  //******************************************************

  protected double
    xpos = 0D, ypos = 0D, xsize = 1D, ysize = 1D;

  /**
   * This contains the real world polygon for the object.
   * The pixel coordinates in this.polygon are computed
   * from this object.
   */
  protected RealPolygon
    rpolygon = new RealPolygon(0D,0D,1D,1D);
}
