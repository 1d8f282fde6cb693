/*
 * A scalable 2D shape given a z position and z size, which it can turn into a 3D model mesh and
 * annotate on screen with side lengths. setProperties reads the sizes, resizes the real-unit
 * polygon and then refreshes the pixel polygon when a screen scale is available. getGeometry keeps
 * one geometry object, clears it on each call and stores a single model object from getMus. getMus
 * picks the mesh type from solidity, z size and vertex count. checkLayout stacks the shape on a
 * later overlapping shape that is not flat.
 */
package agc.gui.draw2d;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.modeling.DrawObject3D;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;

import std.basic.Prop;
import std.geo.DefaultGeometry3D;
import std.geo.DefaultModelObject;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mus;
import std.geo.Pol;

/**
 *
 * A 3D scalable shape.
 *
 */
public abstract class Component3D
extends DrawShape2D
implements DrawObject3D
{
    static final long serialVersionUID = 5606076668378207987L;

    public static final boolean debug = false;

    // minimum Z size, used to identify non 3D shapes
    protected static double MINIMUM_ZSIZE = 0.01;

    // minimum pixel length of a side for drawing its size
    static protected final int	MINIMUM_SCALE_SIZE 	= 30;

    /**
     * Both use the units of the real polygon; a new shape starts at zpos 0 with zsize 1.
     */
    protected double zpos, zsize;

    protected static final int showRoundBase = 1;

    /**
     * Encoding and decoding go through Component3DCodec, which adds the 3D bounds to the 2D
     * fields.
     */
    protected void setupCodec() { codec = new Component3DCodec(); }

    public Component3D() {
	zpos = 0;
	zsize = 1;
    }

    public long getChecksum() { 
	// Adds both values scaled by 1000 and truncated, e.g. zpos 0.5 and zsize 1.2 add 500 + 1200 =
	// 1700. Changes smaller than 0.001 do not alter the checksum.
	return super.getChecksum() + (int)(zpos*1000) + (int)(zsize*1000);
    }

    /**
     * Transient, so it is not serialized; the initializer sets it to true for each new instance.
     */
    public transient boolean sizeIndicator = true;

    public boolean isZsizeEditable() { return true; }
    public boolean isZposEditable() { return true; }
    public boolean isSolid() { return true; }

    public double getZpos() { return zpos; }
    public double getZsize() { return zsize; }

    public void setZpos(double zpos) { this.zpos = zpos; }

    public void setZsize(double zsize) { this.zsize = zsize; }

    /**
     * Reads the sizes from the properties and updates the
     * pixel polygon when a screen scale is available.
     */
    public void setProperties(Properties props) {
	super.setProperties(props);

        // A key that is missing keeps the current value.
        xsize = Prop.get(props, "xsize", xsize);
        ysize = Prop.get(props, "ysize", ysize);
        zsize = Prop.get(props, "zsize", zsize);

        // The real polygon must be resized before the pixel update below, or the pixels would
        // reflect the old sizes.
        rpolygon.setSize(xsize, ysize);

	// Without a scale, the pixel polygon stays as it was until a later update.
	ScreenScale scrscl = getScreenScale();
	if (scrscl != null)
	    updatePixelsFromReals(scrscl);
    }

    public void drawHandles(Graphics g) {
	super.drawHandles(g);
	// A null screen rectangle means the indicators are drawn in this component's own pixel
	// coordinates.
	drawSizeIndicator(g, null);
    }

    public void drawSizeIndicator(Graphics g, Rectangle screenRect) {
	g.setFont(getFont());

	Dimension size = null;
	getScreenScale();

	// Vertices not Editable: only the first two sides are drawn
        int dim = (isVertexEditable() ? polygon.npoints : 2);
	for (int i=0; i<dim; i++) {
	    int v = i;
	    // For the last side, w wraps back to vertex 0, which closes the polygon.
	    int w = (i+1) % polygon.npoints;

	    int x1 = polygon.xpoints[v];
	    int y1 = polygon.ypoints[v];
	    int x2 = polygon.xpoints[w];
	    int y2 = polygon.ypoints[w];

	    // Maps the pixel points into the given rectangle with integer arithmetic. For example,
	    // with width 100 and a rectangle at x 10 and width 200, x1 = 25 becomes 10 + 25*200/100 =
	    // 60.
	    if (screenRect != null) {
		if (size == null) size = getSize();
		x1 = screenRect.x + x1*screenRect.width/size.width;
		x2 = screenRect.x + x2*screenRect.width/size.width;
		y1 = screenRect.y + y1*screenRect.height/size.height;
		y2 = screenRect.y + y2*screenRect.height/size.height;
	    }

	    // The label shows the side length in the real polygon, not its pixel length.
	    double dx = rpolygon.xpoints[v] - rpolygon.xpoints[w];
	    double dy = rpolygon.ypoints[v] - rpolygon.ypoints[w];
	    double tmp = Math.sqrt(dx*dx + dy*dy);

	    drawOne(g, x1, y1, x2, y2, tmp);
	} // for all lines
    }

    /**
     * Scratch buffers for the two arrowheads, shared by every drawOne call on this instance.
     */
    private int[] xx = new int[3];
    private int[] yy = new int[3];

    private void drawOne(Graphics g,
			int x1, int y1, int x2, int y2,
			double dist) {
	// only sides long enough on screen get a size indicator
	if ((x2 - x1 < -MINIMUM_SCALE_SIZE) ||
		(MINIMUM_SCALE_SIZE < x2 - x1) ||
		(y2 - y1 < -MINIMUM_SCALE_SIZE) ||
		(MINIMUM_SCALE_SIZE < y2 - y1)) {

	    // The test above ensures one pixel offset exceeds 30, so tmpDist is never zero here.
	    int tmpDist = (int)Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	    // direction perpendicular to the side
	    int dx = (int)((-(y2-y1))*10/tmpDist + 0.5f);
	    // The tick runs perpendicular to the side and is about 10 px long. For a side from (0,0)
	    // to (40,0): dx = 0 and dy = 40*10/40 + 0.5 truncated, which is 10.
	    int dy = (int)(((x2-x1))*10/tmpDist + 0.5f);
	    // line at start
	    g.drawLine(x1, y1, x1+dx, y1+dy);
	    // line at end
	    g.drawLine(x2, y2, x2+dx, y2+dy);

	    // line between them
	    dx = dx*4/5;
	    // Shortened to 4/5, so the dimension line sits 8 px off the side in the example above.
	    dy = dy*4/5;
	    x1 += dx;
	    y1 += dy;
	    x2 += dx;
	    y2 += dy;
	    g.drawLine(x1, y1, x2, y2);

	    // base triangle
	    xx[0] = x1;
	    // Arrowhead at the start. In the example the apex is (0,8) and the base points are (8,12)
	    // and (8,4), so it points back to the start tick.
	    xx[1] = x1+dy+dx/2;
	    xx[2] = x1+dy-dx/2;
	    yy[0] = y1;
	    yy[1] = y1-dx+dy/2;
	    yy[2] = y1-dx-dy/2;

	    g.fillPolygon(xx, yy, 3);

	    // top triangle
	    xx[0] = x2;
	    // Mirror arrowhead at the end. In the example the apex is (40,8) and the base points are
	    // (32,12) and (32,4).
	    xx[1] = x2-dy+dx/2;
	    xx[2] = x2-dy-dx/2;
	    yy[0] = y2;
	    yy[1] = y2+dx+dy/2;
	    yy[2] = y2+dx-dy/2;

	    g.fillPolygon(xx, yy, 3);

	    //  center of the line
	    x1 = (x1+x2)/2 ;
	    y1 = (y1+y2)/2 ;

	    // Blanks a box of the component background under the label, then draws the text in the
	    // foreground colour. Ticks and lines on the next side are therefore drawn in the
	    // foreground colour.
	    g.setColor(getBackground());

	    String xtxt;
	    long scl = 1;
	    // With scl 1 this is the length times 1000, rounded. For example, a length of 2.5 gives
	    // "2500".
	    xtxt = String.valueOf((long)Math.round(dist*1000.0/scl) * scl);

	    FontMetrics stm = g.getFontMetrics();
	    int lft = stm.stringWidth(xtxt);
	    int bot = stm.getAscent();

	    // The box is one ascent high and centred on the line midpoint, and the baseline sits half
	    // an ascent below the midpoint.
	    g.fillRect(x1-lft/2, y1-bot/2 +0, lft, bot-0);

	    x1 = x1-lft/2;
	    y1 = y1+bot/2;

	    g.setColor(getForeground());
	    g.drawString(xtxt, x1, y1);
	}

    }

    private void drawSizeIndicator2(Graphics g) {
	Dimension size = getSize();

	g.setFont(getFont());
	FontMetrics stm = g.getFontMetrics();
	String txt = String.valueOf(Math.round(xsize*1000.0));
	int lft = stm.stringWidth(txt);
	int bot = stm.getAscent();

	int x = 0;
	int y = bot;
	x = size.width/2-lft/2;

	g.setColor(Color.black);
	g.drawLine(1, y, x-2, y);
	g.drawLine(size.width-2, y, x+lft+4, y);
	g.drawString(txt, x,  y+bot/2);

	txt = String.valueOf(Math.round(ysize*1000.0));
	x = 10;
	y = size.height/2-bot/2;
	g.drawLine(x, 0, x, y-2);
	g.drawLine(x, size.height, x, y+bot+4);

	g.drawString(txt, 1+1, y+2+bot);
    }

    /**
     * One geometry object is kept and refilled on each getGeometry call.
     */
    Geometry3D geometry;	// the model Geometry

    public Geometry3D getGeometry() {

	// Callers get the same instance back every time, so a reference held from an earlier call is
	// cleared and rebuilt by the next call.
	if (geometry == null) geometry = new DefaultGeometry3D();
	else geometry.removeAllModelObjects();

	String cnm = getComponentName();
	geometry.setName(cnm);
	Mus mus = getMus();
	ModelObject mob = new DefaultModelObject(mus);
	mob.setName(cnm);
	geometry.setModelObject(cnm, mob);
	return geometry;
    }

    public abstract String getComponentName();

    /**
     * Default implementation and can be overriden.
     */
    public Mus getMus() {
	Mus mus;
        // A solid shape at least MINIMUM_ZSIZE tall gets a volume: Mh3 for four vertices,
        // otherwise an extruded Pol. Anything else gets a flat face: Mq2 for four vertices,
        // otherwise Pol. For example, zsize 0.005 with four vertices gives Mq2.
        if (isSolid() && !(zsize < Component3D.MINIMUM_ZSIZE)) {
            if (rpolygon.npoints == 4) {
                mus = getMh3Solid();
            } else {
                mus = get3DPolShell();
            }
        } else {
            if (rpolygon.npoints == 4) {
                mus = getMq2Shell();
            } else {
                mus = getPolShell();
            }
        }
        mus.pathname = getComponentName();
	return mus;
    } 

    /**
     * Builds one flat face at height zpos + zsize, using the polygon's vertices in order.
     */
    protected Pol getPolShell() {
        int v, nb_verts = rpolygon.npoints;
        int nb_faces = 1;

	getScreenScale();

        double[][] vertex = new double[nb_verts][3];
        int[][] face = new int[nb_faces][rpolygon.npoints];

        // fill in the vertices
        for (v=0; v<rpolygon.npoints; v++) {
	    double x = rpolygon.xpoints[v];
	    // The y axis is negated to turn screen y, which grows downward, into model y, which grows
	    // upward. The other mesh builders do the same.
	    double y = -rpolygon.ypoints[v];
            vertex[v][0] = x;
            vertex[v][1] = y;
            vertex[v][2] = zpos + zsize;
            face[0][v] = v;
        }

        Pol mus = new Pol(vertex, face);
        mus.pathname = getComponentName();
        if (this.fillColor != null) mus.foreground = this.fillColor;
        else if (this.edgeColor != null) mus.foreground = this.edgeColor;
	return mus;
    } 

    protected Pol get3DPolShell() {
        // Vertices 0..n-1 form the bottom ring at zpos, and n..2n-1 the same points at zpos +
        // zsize.
        int v, nb_verts = rpolygon.npoints * 2;
        int nb_faces = 1 + rpolygon.npoints;

        double zbuffer = getZpos();

	getScreenScale();

        double[][] vertex = new double[nb_verts][3];
        int[][] face = new int[nb_faces][];

        // top face id 0
        face[0] = new int[rpolygon.npoints];

        // fill in the vertices
        for (v=0; v<rpolygon.npoints; v++) {
	    double x = rpolygon.xpoints[v];
	    double y = -rpolygon.ypoints[v];
            vertex[v][0] = x;
            vertex[v][1] = y;
            vertex[v][2] = zbuffer;
            vertex[v+rpolygon.npoints][0] = x;
            vertex[v+rpolygon.npoints][1] = y;
            vertex[v+rpolygon.npoints][2] = zbuffer + zsize;

            // Face 0 is the top ring. Face 1+v is the side quad {v, v+1, v+1+n, v+n}; for a
            // triangle, v = 1 gives {1, 2, 5, 4}.
            face[0][v] = v + rpolygon.npoints;

            face[1+v] = new int[4];
            face[1+v][0] = v;
            face[1+v][1] = (v+1) % rpolygon.npoints;
            face[1+v][2] = ((v+1) % rpolygon.npoints) + rpolygon.npoints;
            face[1+v][3] = v+rpolygon.npoints;
        }

        Pol mus = new Pol(vertex, face);
        mus.pathname = getComponentName();
        if (this.fillColor != null) mus.foreground = this.fillColor;
        else if (this.edgeColor != null) mus.foreground = this.edgeColor;
	return mus;
    } 

    /**
     * Same layout as getPolShell, but produces an Mq2.
     */
    protected Mq2 getMq2Shell() {
        int v, nb_verts = rpolygon.npoints;
        int nb_faces = 1;

	getScreenScale();

        double[][] vertex = new double[nb_verts][3];
        int[][] face = new int[nb_faces][rpolygon.npoints];

        // fill in the vertices
        for (v=0; v<rpolygon.npoints; v++) {
	    double x = rpolygon.xpoints[v];
	    double y = -rpolygon.ypoints[v];
            vertex[v][0] = x;
            vertex[v][1] = y;
            vertex[v][2] = zpos + zsize;
            face[0][v] = v;
        }

        Mq2 mus = new Mq2(vertex, face);
        mus.pathname = getComponentName();
        if (this.fillColor != null) mus.foreground = this.fillColor;
        else if (this.edgeColor != null) mus.foreground = this.edgeColor;
	return mus;
    } 

    /**
     * A single face lists every bottom vertex, then every top vertex. For four vertices that is
     * {0..3} at zpos and {4..7} at zpos + zsize.
     */
    protected Mh3 getMh3Solid() {
	getScreenScale();

	double[][] vertex = new double[ 2 * rpolygon.npoints][3];
	int[][] face = new int[ 1][ 2 * rpolygon.npoints];

	for (int v = 0; v < rpolygon.npoints; v++) {
	    double x = rpolygon.xpoints[v];
	    double y = -rpolygon.ypoints[v];
            vertex[v][0] = x;
            vertex[v][1] = y;
            vertex[v][2] = zpos;
            face[0][v] = v;

            vertex[v + rpolygon.npoints][0] = x;
            vertex[v + rpolygon.npoints][1] = y;
            vertex[v + rpolygon.npoints][2] = zpos + zsize;
            face[0][v + rpolygon.npoints] = v + rpolygon.npoints;
	}

	Mh3 mus = new Mh3(vertex, face);
	mus.pathname = getComponentName();
	if (this.fillColor != null) mus.foreground = this.fillColor;
        else if (this.edgeColor != null) mus.foreground = this.edgeColor;
	return mus;
    } 

    protected Mh3 getMh3RectSolid() {
	// Built from the axis-aligned box xpos/ypos/xsize/ysize, not from the polygon. Unlike the
	// builders above, it uses no edge colour as a fallback.
	double[][] vertex = {
	    {xpos,	 -ypos-ysize, zpos},
	    {xpos+xsize, -ypos-ysize, zpos},
	    {xpos+xsize, -ypos,	 zpos},
	    {xpos	, -ypos,	 zpos},
	    
	    {xpos		, -ypos-ysize, zpos+zsize},
	    {xpos+xsize	, -ypos-ysize, zpos+zsize},
	    {xpos+xsize	, -ypos	, zpos+zsize},
	    {xpos	, -ypos	, zpos+zsize}
	};

	int[][] face = {{0,1,2,3,4,5,6,7}};

	Mh3 mus = new Mh3(vertex, face);
	mus.pathname = getComponentName();
	if (this.fillColor != null) mus.foreground = this.fillColor;
	return mus;
    } 

    protected Mq2 getMq2RectShell() {
	// All four corners lie at z = 0 whatever zpos is.
	double[][] vertex = {
	    {xpos, -ypos-ysize, 0},
	    {xpos+xsize, -ypos-ysize, 0},
	    {xpos+xsize, -ypos, 0},
	    {xpos, -ypos, 0}
	};

	int[][] face = {{0,1,2,3}};

	Mq2 mus = new Mq2(vertex, face);
	mus.pathname = getComponentName();
	if (this.fillColor != null) mus.foreground = this.fillColor;
	else if (this.edgeColor != null) mus.foreground = this.edgeColor;
	return mus;
    } 

    /**
     * Simple check. Place this object on top of the first following
     * 3D component that this one overlaps and that is not flat,
     * otherwise put it at zpos 0.
     * Flat objects are always put at zpos 0.
     */
    public void checkLayout(Component[] comps, int thisIdx) {
        // Flat shapes are never stacked, even when they overlap others.
        if (zsize < Component3D.MINIMUM_ZSIZE) {
            setZpos(0);
            return;
	}
	// Only components after thisIdx are searched, and the first overlapping one that is not flat
	// wins. For example, if comps[3] has zpos 0 and zsize 2, this shape gets zpos 2.
	for (int i = thisIdx+1; i < comps.length; i++) {
	    if (comps[i] instanceof Component3D) {
		if (overlays(comps[i], 0)) {
		    Component3D doc3D = (Component3D) comps[i];
		    if (doc3D.getZsize() >= Component3D.MINIMUM_ZSIZE) {
			setZpos(doc3D.getZpos() + doc3D.getZsize());
			return;
		    }
		}
	    }
	}
	setZpos(0);
    }

    public String toString() {
	    return super.toString() + " " +
	    "x=" + xpos + " " +
	    "y=" + ypos + " " +
	    "z=" + zpos + " " +
	    "xsize=" + xsize + " " +
	    "ysize=" + ysize + " " +
	    "zsize=" + zsize;
    }

    /**
     * Does nothing here; subclasses such as Basic3DComponent override it to read their own
     * settings.
     */
    public void loadSettingsFrom(Properties props) {}

}
