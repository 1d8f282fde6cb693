package agc.gui.g3d;

import agc.gui.compo.KKComponent;
import agc.gui.compo.PrintableComponent;
import agc.visual.Visualizer3D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;

import std.awt3d.View;
import std.awt3d.View3D;
import std.awt3d.light.Lighting;
import std.basic.AppClass;
import std.basic.Matrix44;
import std.basic.Timecode;

/**
 * Panel component for viewing 3D objects.
 *
 *
 */
public class Panel3D extends JComponent implements ViewControlable, Visualizer3D, AppClass,
    PrintableComponent {
    static final boolean debug = false;
    /**
     * Preferred size; the constructors and setBaseSize write into this one instance.
     */
    protected Dimension mySize = new Dimension(700, 450);

    /** specify color for alternative color mode */
    public Color altColor = Color.black;
    public Color backgroundSave;

    // a camera for view.
    public View3D view = new View3D();

    /** global lighting parameter */
    public Lighting lighting;

    /** timecode for geom animation. */
    public Timecode timecode = new Timecode();

    // play mode
    boolean playMode;

    /** component-wide resource data */
    GraphicsResource res = new GraphicsResource(this);

    // Data table
    CastTable objectTable = new CastTable();

    /**
     * Starts with both bits set so the first paint computes matrices and sizes.
     */
    int drawFlag = RECOMPUTE_MATRIX | RECOMPUTE_WINSIZE;
    final static int RECOMPUTE_MATRIX = 0x01, RECOMPUTE_WINSIZE = 0x02;

    // cache font for instrument.
    Font myFont;

    /**
     * Reused so getView never hands out the live camera; callers must copy it if they keep it.
     */
    private View3D viewBuf = new View3D();   // copy returned by getView()
    Timecode nextTimecode = new Timecode();
    boolean timeChanged;

    int detailLevel = 3;

    /** Global context of back-ground drawing. */
    Object backgroundData;

    // last(for speed-up drawing.)
    Dimension lastScrSize = new Dimension();

    // locally created.
    GraphicsContext gc = new GraphicsContext();
    Matrix44 mtx = new Matrix44();
    Matrix44 dirMtx = new Matrix44();

    // to avoid double-calculation
    boolean drawingNow;

    Vector actionConts = new Vector();

    public Panel3D() {
        super();
        setSize(mySize);
        init();
    }

    public Panel3D(int w, int h) {
        mySize.width = w;
        mySize.height = h;
        setSize(mySize);
        init();
    }

    public Panel3D(View v) {
        this();
        view.set(v);
        init();
    }

    /**
    * Add an action controler which controls this panel.
    *
    * @see ActionControler
    */
    public void addActionControler(ActionControler listener) {
        listener.addTarget(this);
        actionConts.addElement(listener);
    }

    /**
     * Add object(Cast type) to draw.
     */
    public void addData(String name, Object geom) {
        // The cast happens before the instanceof test, so a non-Cast throws ClassCastException and
        // the test never fails.
        objectTable.add(name, (Cast) geom);

        if (geom instanceof Cast) {
            Cast cast = (Cast) geom;
            cast.setProperties(res.getProperties());

            if (cast instanceof Object3D) {
                ((Object3D) cast).setLighting(lighting);
            }
        }

        repaint();
    }

    /**
     * Draw background.
     */
    public void drawBackground(Graphics g, Dimension size) {
        // With no background data the component background is used; other types draw nothing.
        if (backgroundData == null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }
        else if (backgroundData instanceof Color) {
            g.setColor((Color) backgroundData);
            g.fillRect(0, 0, size.width, size.height);
        }
        else if (backgroundData instanceof Object2D) {
            // prepare context and send to object.
            gc.g = g;
            gc.size = size;
            ((Object2D) backgroundData).draw(gc);
        }
    }

    /**
     * Refresh and draw objects.
     */
    public void drawObjects(Graphics g, Dimension size, int dklFlag) {
        // prepare context
        gc.g = g;
        gc.size = size;
        gc.view = view;
        gc.time = timecode;

        // mount required system info.
        gc.detailLevel = detailLevel;

        // if re-compute needed, do it later(expensive).
        if ((dklFlag & RECOMPUTE_MATRIX) != 0) {
            // Matrices and the view point are rebuilt only on this bit; otherwise values from an
            // earlier frame are reused.
            view.setupMatrix(mtx);
            view.setupDirMatrix(dirMtx);
            gc.vp = view.getViewPoint();
        }

        gc.dirMtx = dirMtx;

        // draw geometry inside
        gc.flag = 0;

        Cast[] casts = objectTable.getCastList();

        for (int i = 0; i < casts.length; i++) {
            Cast cst = casts[i];

            if (cst instanceof Object3D) {
                Object3D o = (Object3D) cst;

                // if coordinate is changed, or need to recompute, all recompute.
                if (o.isCoordChanged() || ((dklFlag & RECOMPUTE_MATRIX) != 0)) // the 3D object must re-compute all for new coodinate
                {
                    // 0xffff asks the object to recompute everything.
                    gc.flag = 0xffff;
                }
                else if (!lastScrSize.equals(size) || ((dklFlag & RECOMPUTE_WINSIZE) != 0)) // for speedup drawing, in some cases,
                                                                                            // calculation can be omitted.
                {
                    // scrsize is changed or dklFlag is set, then recompute geom size.
                    gc.flag = 2;
                }

                o.draw(gc, mtx);
            }
            else if (cst instanceof Object2D) {
                // The background object is drawn in drawBackground and is not drawn twice.
                if (cst == backgroundData) {
                    continue;     // already drawn as background
                }

                Object2D o = (Object2D) cst;
                gc.flag = 0xffff;
                o.draw(gc);
            }
            else {
                // Only Object3D and Object2D casts can be drawn.
                throw new IllegalArgumentException("Unsupported CAST type! " + cst);
            }
        }
    }

    /**
     * Get all objects contained this.
     *
     * @return  objects in this.
     */
    public Object[] getAllData() {
        return objectTable.getCastList();
    }

    /**
     * Get names of all objects contained this.
     *
     * @return  object names.
     */
    public String[] getAllDataNames() {
        return objectTable.getNameList();
    }

    public CastTable getCastTable() {
        return objectTable;
    }

    /**
     * Lists all target class name.
     *
     * @return String  class name list.
     */
    public String[] getClassNameList() {
        return new String[] { "Visualizer3D", "Panel3D" } // return interface name.
        ;
    }

    /**
     * Get set data by name.
     *
     * @param name    Name of the object to be searched.
     */
    public Object getData(String name) {
        return objectTable.get(name);
    }

    public String getInstanceName() {
        return "panel3D";
    }

    public Lighting getLighting() {
        return lighting;
    }

    /**
     * Get preferred window size.
     */
    public Dimension getPreferredSize() {
        return mySize;
    }

    /**
     * Get properties.
     */
    public Properties getProperties() {
        return new Properties();
    }

    public Timecode getTimecode() {
        return timecode;
    }

    /**
    * Get current view information.
    */
    public View getView() {
        viewBuf.set(view);

        return viewBuf;
    }

    /**
    * Initialize for compo.
    */
    protected void init() {
        KKComponent.setup(this);

        // basic GUI setup
        myFont = getFont();
        setBackground(G3dParams.defaultBackground);

        // request focus when clicked.
        setRequestFocusEnabled(true);
        addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    requestFocus();
                }
            });
    }

    public void paint(Graphics g) {
        // The font is applied once, on the first paint, then dropped.
        if (myFont != null) {
            g.setFont(myFont);
            myFont = null;
        }

        drawingNow = true;

        if (timeChanged) {
            // Pending time from setTimecode is applied before drawing; timeChanged is never
            // cleared, so later paints copy it again.
            timecode.set(nextTimecode);
        }

        Dimension size = getSize();

        // draw background
        drawBackground(g, size);

        // refresh and draw objects.
        drawObjects(g, size, drawFlag);

        // Cleared only after drawing, so flags set during the draw are lost.
        drawFlag = 0;

        drawingNow = false;
    }

    /**
    * For printing
    */
    public void print(Graphics g, Rectangle r) {
        g.translate(r.x, r.y);

        Dimension size = new Dimension(r.width, r.height);

        // Printing always recomputes fully, since the print area differs from the screen.
        drawObjects(g, size, RECOMPUTE_MATRIX | RECOMPUTE_WINSIZE);

        g.translate(-r.x, -r.y);

        // force full recomputation on the next paint
        drawFlag = RECOMPUTE_MATRIX | RECOMPUTE_WINSIZE;
    }

    /**
     * Remove all objects.
     */
    public void removeAllData() {
        objectTable.removeAll();
        repaint();
    }

    /**
     * Remove object by its name.
     *
     * @param name    Name of the object to be removed.
     */
    public void removeData(String name) {
        objectTable.remove(name);
        repaint();
    }

    /**
     * Add recompute flags and repaint.
     */
    void repaint(int dklFlag) {
        // Flags are ORed so pending requests pile up until the next paint.
        drawFlag |= dklFlag;
        repaint();
    }

    /**
     * Replaces objects of current this by name. Without re-build.
     *
     * @see CastTable
     */
    public void replaceData(String name, Object geom) {
        objectTable.replace(name, (Cast) geom);
        repaint();
    }

    /**
     * Pass the current lighting to each 3D object again.
     *
     */
    public void resetView() {
        Cast[] casts = objectTable.getCastList();

        for (int i = 0; i < casts.length; i++) {
            if (casts[i] instanceof Object3D) {
                ((Object3D) casts[i]).setLighting(lighting);
            }
        }
    }

    public Object[] select(Object geom) {
        return null;
    }

    /**
     * Set background data.
     */
    public void setBackgroundData(Screen bg) {
        backgroundData = bg;
    }

    /**
    * Virtual method to set size.
    */
    public void setBaseSize(int w, int h) {
        mySize.width = w;
        mySize.height = h;
    }

    /**
     * Set preferred window size.
     */
    public void setBaseSize(Dimension size) {
        mySize.width = size.width;
        mySize.height = size.height;
    }

    /**
     * Set Table of geometries for drawing.
     */
    public void setCastTable(CastTable table) {
        objectTable = table;
    }

    /**
     * Specify detail level.
     * @param level detail level; 0 does not repaint.
     */
    public void setDetailLevel(int level) {
        // Level 0 is stored without a repaint.
        if (detailLevel != level) {
            detailLevel = level;

            if (detailLevel != 0) {
                repaint();
            }
        }
    }

    /**
     * Set lighting parameters and pass them to each 3D object.
     */
    public void setLighting(Lighting lighting) {
        this.lighting = lighting;

        Cast[] casts = objectTable.getCastList();

        for (int i = 0; i < casts.length; i++) {
            if (casts[i] instanceof Object3D) {
                ((Object3D) casts[i]).setLighting(lighting);
            }
        }

        repaint();
    }

    /** set preferred window the size of Panel */
    public void setPreferredSize(int w, int h) {
        mySize.width = w;
        mySize.height = h;
    }

    /**
     * Set Properties.
     */
    public void setProperties(GraphicsResource resource) {
        setProperties(resource.getProperties());
    }

    /**
     * Set Properties.
     */
    public void setProperties(Properties p) {
        res.setProperties(p);

        if (res.isBackgroundDefined()) {
            setBackground(res.getBackground());
        }

        if (res.isAltColorDefined()) {
            altColor = res.getAltColor();
        }

        if (res.isAltColorModeDefined()) {
            boolean altColorMode = res.getAltColorMode();

            // The original background is saved only once, so repeated enable calls keep the first
            // saved color.
            if (altColorMode && (backgroundSave == null)) {
                backgroundSave = getBackground();
                setBackground(altColor);
            }
            else if (!altColorMode && (backgroundSave != null)) {
                setBackground(backgroundSave);
                backgroundSave = null;
            }
        }

        if (res.isDetailLevelDefined()) {
            setDetailLevel(res.getDetailLevel());
        }

        // set classed GUI resources.
        Cast[] casts = objectTable.getCastList();

        for (int i = 0; i < casts.length; i++) {
            casts[i].setProperties(p);
        }

        // pass properties to controlers.
        for (int i = 0; i < actionConts.size(); i++) {
            ((ActionControler) actionConts.elementAt(i)).setProperties(p);
        }

        repaint();
    }

    /**
     * Set timecode-point.  In easiness purpose this method invoke repaint()
     * when changed.
     *
     * @param now     next time code.
     * @param playing true if playing time-progression (in animation).
     */
    public void setTimecode(Timecode now, boolean playing) {
        nextTimecode.set(now);
        timeChanged = true;

        drawFlag |= RECOMPUTE_MATRIX;

        if (playing != playMode) {
            playMode = playing;
        }

        // During playback a call arriving mid-draw only records the time; the running paint picks
        // it up.
        if (playing && drawingNow) {
            return;     // avoid repainting while drawing
        }

        repaint();
    }

    /**
     * Set new Viewpoint.
     *
     */
    public void setView(View v) {
        view.set(v);

        for (int i = 0; i < actionConts.size(); i++) {
            Object o = actionConts.elementAt(i);

            if (o instanceof ViewKeeper) {
                ((ViewKeeper) o).setView(v);
            }
        }

        // Even when repaint is skipped, the bit stays set for the next paint.
        drawFlag |= RECOMPUTE_MATRIX;

        if (playMode && drawingNow) {
            return;     // avoid double re-paint
        }

        repaint();
    }

    /** default implementation. */
    public void showMessage(String msg) {
    }
}
