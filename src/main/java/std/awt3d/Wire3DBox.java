/*
 * Renders named 3D geometry entries (line segments, surfaces, particle sets) onto an AWT canvas,
 * either directly or through an offscreen image, and turns mouse and key input into view motion,
 * picking, selection and display toggles. Data comes in through dataUpdate and the addData
 * overloads, is kept in the ordered geomDataList, and gets its colors from recomputeColors. A
 * redraw request reaches paint, which copies a cached image, draws the outline synchronously
 * during quick moves, or runs run() on a drawer thread. run() builds the shared matrix from the
 * view, projects each entry into localNodes, optionally depth-sorts elements, and hands off to
 * per-type draw methods. The drawer thread, event handlers and picking all share matrix,
 * localNodes, the sorter and the flags outlineOnly, screenClearRequest and cancelRendering, so
 * event code calls secureThreadStopped before it touches them.
 */
package std.awt3d;

import agc.prepost.tools.PAVViewManager;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.display.MessageDisplay;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.Lightings;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Vector;

import std.awt.DrawableObject;
import std.awt3d.light.Lighting;
import std.basic.Arith;
import std.basic.CommandExecuter;
import std.basic.D;
import std.basic.GeomDimension;
import std.basic.MappedValue;
import std.basic.Matrix44;
import std.basic.Msg;
import std.basic.OrderedHashtable;
import std.basic.Timecode;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Edg;
import std.geo.EdgOptimizer;
import std.geo.GeneralGeo;
import std.geo.Mus;
import std.geo.Pnd;
import std.geo.Solid;
import std.geo.Spt;
import std.geo.Surf;
import std.geo.Xchg;
import std.math.gen.QuickSorter;

/**
 * <code>Wire3DBox</code> is a AWT Canvas 3D viewer for basic data (<code>LineSegments3D</code>, <code>Triangles3D</code>)
 *
 */
public class Wire3DBox extends Canvas implements Runnable, DrawableObject, GeomObserver
{
  /**
   * Culling modes cycled by the 't', 'T' and 'r' keys; this class only stores and switches the
   * value.
   */
  public static final int CULL_BOTH = 1;
  public static final int CULL_FRONT = 2;
  public static final int CULL_BACK = 3;

  /**
   * recomputeColors maps lighting type n (1 to 6) onto slot n-1 of the lighting array, so
   * LIGHTING_ADVANCED2 (3) uses lighting[2]; LIGHTING_NONE leaves colors unshaded.
   */
  public static final int LIGHTING_NONE = 0;
  public static final int LIGHTING_BASIC = 1;
  public static final int LIGHTING_ADVANCED1 = 2;
  public static final int LIGHTING_ADVANCED2 = 3;
  public static final int LIGHTING_ADVANCED3 = 4;
  public static final int LIGHTING_ADVANCED4 = 5;
  public static final int LIGHTING_ADVANCED5 = 6;

  /**
   * Class-wide defaults; each instance copies them into its public fields when it is constructed,
   * so a change affects only viewers created afterwards.
   */
  public static boolean defaultOutlineAlways = false;
  public static boolean defaultQuickMoveMode = true;
  public static boolean defaultFastMoveMode = false;
  public static boolean defaultNodeDrawMode = false;
  public static boolean defaultNumberDrawMode = false;
  public static boolean defaultArrowDrawMode = false;
  public static boolean defaultOffscreenMode = true;
  public static boolean defaultZsortFlag = true;
  public static boolean defaultObjectTransMode = false;
  public static boolean defaultThreadedDraw = true;
  public static boolean defaultEdgeFlag = true;
  public static boolean defaultFillFlag = true;
  public static boolean defaultAxisDrawMode = true;
  public static boolean defaultVrMode = false;

  public static int defaultCullMode = CULL_FRONT;
  public static int defaultLightingType = LIGHTING_BASIC;
  public static int defaultParticleSize = 2;
  public static int defaultParticleSpeed = 1;
  public static int defaultPointSize = 3;
  public static int defaultArrowHeadSize = 3;
  public static int defaultLineWidth = 1;
  public static int defaultOutlinesLimit = 6000;
  public static int defaultAxisLength = 20;
  public static int defaultIndexBase = 0;

  public static Color defaultOutlineColor = new Color(0,120,120);
  public static Color defaultPointPickColor = Color.yellow;
  public static Color defaultElemPickColor = Color.red;
  public static Color defaultElemPickEdgeColor = Color.orange;
  public static Color defaultStringColor = Color.black;
  public static Color defaultStringBackground = Color.white;
  public static float defaultOutlineAngLimit = 160.0F;

  /**
   * When true, one projected unit spans half the window height; otherwise it spans a quarter of
   * the width. For an 800x600 window that is 300 pixels per unit by height, or 200 by width.
   */
  public boolean windowScalingByH = false;

  public boolean outlineAlways = defaultOutlineAlways;
  public boolean quickMoveMode = defaultQuickMoveMode;
  public boolean fastMoveMode = defaultFastMoveMode;
  public boolean nodeDrawMode     = defaultNodeDrawMode;
  public boolean numberDrawMode = defaultNumberDrawMode;
  public boolean arrowDrawMode = defaultArrowDrawMode;
  public boolean offscreenMode = defaultOffscreenMode;
  public boolean zsortFlag     = defaultZsortFlag;
  public boolean objectTransMode = defaultObjectTransMode;
  public boolean threadedDraw = defaultThreadedDraw;
  public boolean edgeFlag = defaultEdgeFlag;
  public boolean fillFlag = defaultFillFlag;
  public boolean axisDrawMode = defaultAxisDrawMode;
  public boolean vrMode = defaultVrMode;

  public int cullMode = defaultCullMode;
  public int lightingType = defaultLightingType; // 1-6 basic - advanced5
  public int particleSize = defaultParticleSize;
  public int particleSpeed = defaultParticleSpeed;
  public int pointSize = defaultPointSize;
  public int arrowHeadSize = defaultArrowHeadSize;
  public int lineWidth = defaultLineWidth;
  /**
   * Caps the outline segments drawn per pass; an outline of 10000 segments with the default 6000
   * draws only its first 6000.
   */
  public int outlinesLimit = defaultOutlinesLimit;
  public int axisLength = defaultAxisLength;
  public int indexBase = defaultIndexBase;

  public Color outlineColor = defaultOutlineColor;
  public Color pointPickColor = defaultPointPickColor;
  public Color elemPickColor = defaultElemPickColor;
  public Color elemPickEdgeColor = defaultElemPickEdgeColor;
  public Color stringColor = defaultStringColor;
  public Color stringBackground = defaultStringBackground;

  public float outlineAngLimit = defaultOutlineAngLimit;

  /**
   * Set through setMousePickMode and setMouseViewMode, which leave at most one of the two true;
   * mouseUp clears both after the next plain click.
   */
  boolean mousePickMode;
  boolean mouseViewMode;

  protected static boolean saveMemoryMode = false; // default = false

  /**
   * Last picked point in model coordinates; pickAction measures the next pick against it, run()
   * marks it on screen, and the 'c' key and view clicks recenter on it.
   */
  protected Vector3 pointPicked = null;

  protected GeomDimension modelDimension;
  protected View view = new View3D();

  protected int currentParticle = 0;
  protected Vector particleData = new Vector();
  protected OrderedHashtable geomDataList = new OrderedHashtable();

  protected LineSegments3D outline;
  /**
   * Index of the only entry drawn and picked; -1 means all entries, and any index at or past the
   * list size shows nothing.
   */
  protected int selectedItem = -1;
  /**
   * Reapplied by addGeomData after each new entry, so by default the newest entry is shown alone;
   * choosing an entry by name or cycling with Space clears it.
   */
  protected String defaultSelection = "Last";
  protected static Image defaultBgImage;
  protected Image bgImage = defaultBgImage; 

  protected CommandExecuter commandTarget;
  protected Image offscreenImage;
  protected boolean outlineOnly = false;
  protected Thread drawer;
  /**
   * Previous mouse position; mouseDrag turns the difference into motion deltas and then moves the
   * base forward, so each event applies only its own increment.
   */
  protected int baseX, baseY;
  protected boolean movedAny;
  /**
   * Tells the next draw to clear its target first; clearScreen resets it, so only the first entry
   * drawn in a pass clears and later entries paint over it.
   */
  protected boolean screenClearRequest;
  protected boolean redrawRequest;
  protected boolean donotClearScreen;

  protected final static int LINESEGMENTS3D = 0;
  protected final static int TRIANGLES3D = 1;

  /**
   * Model-to-projection transform, rebuilt from the view at the start of each run() and outline
   * draw; picking and getTransformedNodes reuse whatever it last held.
   */
  protected Matrix44 matrix = new Matrix44();

  /**
   * View of the most recently added GeomData3D; in objectTransMode, drags and arrow keys move this
   * view instead of the camera.
   */
  protected View3D objectTranslation;
  protected String moveCommandFile = "nodemove.cmd";
  protected QuickSorter sorter = new QuickSorter();

  protected Lighting lighting[];
  protected int currentPickData = -1;
  protected int currentPickElement;

  /**
   * Scratch corner arrays for the polygons filled by drawLine (four corners) and arrow heads
   * (three), shared by every call.
   */
  int pgx[] = new int[4];
  int pgy[] = new int[4];

  /**
   * Entry currently being drawn; the sorter listener redraws it while a depth sort is in progress.
   */
  GeomData3D sortingGeomData;

  /**
   * Graphics supplied from outside; while set, rendering goes to it synchronously and clearScreen
   * leaves it untouched.
   */
  protected Graphics object3DGraphics;

  GeomDataLoader lastDataLoader;
  String curMessage;
  MessageDisplay messageDisplay;

  /**
   * Constructor
   */
  public Wire3DBox()
  {
    this(null);
  }
  /**
   * Constructor
   */
  public Wire3DBox(CommandExecuter commandTarget)
  {
    // The background color also fills the images made by getImage, and the screen when no usable
    // background image is present.
    setBackground(Color.black);
    this.commandTarget = commandTarget;
    setFont(new Font("TimesRoman",Font.PLAIN,10));
    // Each action event from the depth sorter redraws the entry being sorted, so long sorts show
    // intermediate results; localNodes already hold that entry's projection, because the sort runs
    // inside drawData.
    sorter.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (sortingGeomData != null) intervalDraw(sortingGeomData);
      }
    });
  }

  public boolean isThreadedDraw()
  { return threadedDraw; }

  public void setThreadedDraw(boolean _mode)
  { this.threadedDraw = _mode; }

  public void setBackgroundImage(Image img)
  {
    this.bgImage = img;
    repaint();
  }

  public static void setDefaultBackgroundImage(Image img)
  {
    defaultBgImage = img;
  }

  /**
   * Creates the six standard lightings lazily on first use; later calls keep any slot already
   * replaced by setLighting or setLightings.
   */
  private void setupLighting()
  {
    if (lighting == null) lighting = new Lighting[]
      {
        Lighting.getStdLighting(0),
        Lighting.getStdLighting(1),
        Lighting.getStdLighting(2),
        Lighting.getStdLighting(3),
        Lighting.getStdLighting(4),
        Lighting.getStdLighting(5)
      };
  }

  public void setLightings(Lightings lightings)
  {
    // Only Lighting instances are accepted and anything else is ignored; the given one replaces
    // slot 0, the slot LIGHTING_BASIC uses.
    if (lightings instanceof Lighting) {
      setupLighting();
      lighting[0] = (Lighting)lightings;
    }
  }

  /**
   * Draws one entry straight from localNodes without reprojecting it, so that entry must be the
   * last one projected: the sorter listener runs inside drawData, and mouseUp calls this after
   * elemPickAction has left the picked entry projected. The picked entry is drawn opaque, and with
   * an offscreen image the result is copied to the screen at once.
   */
  private void intervalDraw(GeomData3D d)
  {
    if (d != null) {
      boolean doOpaqueDraw = false;
      if ((currentPickData >= 0) && (currentPickData < geomDataList.size())) {
        doOpaqueDraw = (d == geomDataList.elementAt(currentPickData));
      }
      if (offscreenImage == null) {
        doDraw(getRenderingGraphics(), d, d.numElems, Color.white, d.colors, null, doOpaqueDraw);
      } else {
        doDraw(offscreenImage.getGraphics(), d, d.numElems, Color.white, d.colors, null, doOpaqueDraw);
        getGraphics().drawImage(offscreenImage, 0, 0, this);
      }
    }
  }

  public void setTarget(CommandExecuter commandTarget)
  { this.commandTarget = commandTarget; }

  public Lighting getLighting()
  {
    setupLighting();
    return lighting[0];
  }

  public void setLighting(Lighting lighting)
  {
    setupLighting();
    // Replacing slot 0 here also switches lighting off, so recomputeColors applies no shading
    // until lightingType is set to a lit mode again.
    this.lightingType = LIGHTING_NONE;
    this.lighting[0] = lighting;
  }

  public void reset()
  { resetView(); }

  public void setObject3DGraphics(Graphics g)
  { this.object3DGraphics = g; }

  public void setData(URL[] _urls, boolean forceLoad)
  {
    // The loader reports back through dataUpdate; with forceLoad false it is only prepared. It is
    // kept as lastDataLoader so stopLoading can halt it.
    GeomDataLoader dataloader = new DefaultGeomDataLoader(_urls, this);
    dataloader.getReadyForLoading();
    if (forceLoad) dataloader.startLoading();
    lastDataLoader = dataloader;
  }

  public void setData(String[] _fileNames, boolean forceLoad)
  {
    GeomDataLoader dataloader = new DefaultGeomDataLoader(_fileNames, this);
    dataloader.getReadyForLoading();
    if (forceLoad) dataloader.startLoading();
    lastDataLoader = dataloader;
  }

  public void dataUpdate(String dataName, Object geomData)
  {
    // A null name brackets a batch: non-null data signals the start, null data the end, and each
    // is forwarded as a command. A named update stores the data (Pnd geometry is converted first,
    // and null is kept as a placeholder) and then reports DATA-UPDATE with the name.
    if (dataName == null) {
      if (geomData == null) {
        if (commandTarget != null) commandTarget.execute(this,"DATA-UPDATE-END");
      } else {
        if (commandTarget != null) commandTarget.execute(this,"DATA-UPDATE-START");
      }
    } else {
      if (geomData == null) {
        addGeomData(dataName, null);
      } else if (geomData instanceof Pnd) {
        addData(dataName, (Pnd)geomData);
      } else {
        addGeomData(dataName, geomData);
      }
      if (commandTarget != null) commandTarget.execute(this,"DATA-UPDATE "+dataName);
    }
  }

  public void setMessageDisplay(MessageDisplay messageDisplay)
  { this.messageDisplay = messageDisplay; }

  public void showMessage(String msg)
  {
    // The text is kept for getCurrentMessage, which pickAction uses to extend the latest pick
    // message with distance data.
    curMessage = msg;
    if (commandTarget != null) commandTarget.execute("MESSAGE", msg);
    if (messageDisplay != null) messageDisplay.print(msg);
  }

  public String getCurrentMessage()
  { return curMessage; }

  public void stopLoading()
  {
    if (lastDataLoader != null) {
      D.b("**********************************");
      D.b("***** STOP  LOADING **************");
      D.b("**********************************");
      lastDataLoader.stopLoading();
    }
  }

  public void setOutline(LineSegments3D _dat)
  { outline = _dat; }

  public int getNumOfData()
  { return geomDataList.size(); }

  public boolean isOutlineSet()
  { return outline != null; }

  public void removeAllData()
  {
    geomDataList.clear();
    // Clearing the outline as well means the next Edg or Surf added becomes the new outline.
    outline = null;
    redrawAll();
  }

  public void removeData(String key)
  {
    geomDataList.remove(key);
  }

  public void resetView()
  {
    // The message is shown even when no model dimension is known; in that case the view keeps its
    // current dimension and is only reset.
    showMessage("View reset as " + modelDimension);
    if (modelDimension != null) {
      view.setDimension(modelDimension);
    }
    view.reset();
    redrawAll();
  }

  public View getObjectTranslation()
  { return objectTranslation; }

  public void addData(String dataName, GeomData3D _dat)
  { addGeomData(dataName, _dat); }

  public void addGeomData(String dataName, Object _dat)
  {
    // Entries that are null or not GeomData3D are stored only as placeholders, and drawOneData
    // starts loading any GeomDataLoader among them when it reaches it.
    geomDataList.add(dataName, _dat);
    // A geometry entry gets its colors computed and becomes the object-translation target, and the
    // default selection is reapplied; with "Last" that selects the new entry.
    if (_dat != null && _dat instanceof GeomData3D) {
      recomputeColors((GeomData3D)_dat);
      objectTranslation = ((GeomData3D)_dat).translation;
      if (defaultSelection != null) selectObject(defaultSelection);
    }
  }

  public void setOutline(URL _url)
  { new DefaultGeomDataLoader(_url, this).immediateLoad(); }

  public void setOutline(String _strurl)
  { new DefaultGeomDataLoader(_strurl, this).immediateLoad(); }

  public void setOutline(Mus _mus)
  {
    // A solid is first reduced to an optimized surface and then handled as a surface; any other
    // type throws.
    if (_mus instanceof Edg) {
      setOutline((Edg)_mus);
    } else if (_mus instanceof Surf) {
      setOutline((Surf)_mus);
    } else if (_mus instanceof Solid) {
      setOutline(Xchg.solidToOptimizedSurf((Solid)_mus));
    } else throw new RuntimeException("Bad outline file!");
  }

  public void setOutline(Edg _edg)
  {
    setOutline(new LineSegments3D("Outline", _edg));
    // The outline's extent becomes the model dimension, but the view is fitted to it only when no
    // view has been set up, so a later outline keeps the user's camera.
    modelDimension = _edg.getDimension();
    if (!view.initialized) {
      view.setDimension(modelDimension);
      view.reset();
    }
  }

  public void setOutline(Surf _surf)
  {
    // The surface is reduced to an edge set with outlineAngLimit (160 by default) before it
    // becomes the outline.
    Edg cedg = Xchg.surfToOptimizedEdg(_surf, outlineAngLimit);
    setOutline(new LineSegments3D("Outline", cedg));
    modelDimension = _surf.getDimension();
    if (!view.initialized) {
      view.setDimension(modelDimension);
      view.reset();
    }
  }

  public void addData(String dataName, Pnd _gdat)
  {
    // Dispatches on the concrete geometry type; any other type adds nothing.
    if (_gdat instanceof Edg) {
      addData(dataName, (Edg)_gdat);
    } else if (_gdat instanceof Surf) {
      addData(dataName, (Surf)_gdat);
    } else if (_gdat instanceof Solid) {
      addData(dataName, (Solid)_gdat);
    } else if (_gdat instanceof Spt) {
      addData(dataName, (Spt)_gdat);
    } else {
      new RuntimeException("Unsupported data :"+_gdat);
    }
  }

  public void addData(String dataName, Spt _spt)
  {
    // Only one particle set is held: a new Spt replaces the previous one, and drawParticle wraps
    // currentParticle back into range when it draws.
    if (particleData.size() != 0) particleData.removeAllElements();
    particleData.addElement(_spt);
  }

  public void addData(String dataName, Edg _edg)
  {
    // The first line data also becomes the outline when none is set; the Edg is disposed after
    // conversion, so callers must not use it afterwards.
    if (!isOutlineSet()) setOutline(_edg);
    addData(dataName, new LineSegments3D(dataName, _edg));
    _edg.dispose();
  }

  public void addData(String dataName, Surf _surf)
  {
    // The outline has to be taken before the surface is disposed two lines below; the line data is
    // built from an optimized edge set with unlinked nodes dropped, and the surface and edg2 are
    // disposed once the line data exists.
    if (!isOutlineSet()) setOutline(_surf);
    Edg edg1 = Xchg.surfToEdg(_surf, 180.0);
    _surf.dispose();
    Edg edg2 = EdgOptimizer.optimizeSuper(edg1, 179.0);
    edg2.deleteUnlinkedNodes();
    addData(dataName, new LineSegments3D(dataName, edg2));
    edg2.dispose();
  }

  public void addData(String dataName, Solid _solid)
  {
    Surf _surf = Xchg.solidToOptimizedSurf(_solid);
    // With a nonzero global index base, element and face numbers are shifted so the attached
    // "Elem-Num" and "Face-Num" data count from that base; with base 1, element 0 becomes 1.
    if (GeneralGeo.indexBase != 0) {
      for (int i = 0; i < _surf.nelm; i++) {
        _surf.ve.idx[i] += GeneralGeo.indexBase;
        _surf.ve.seg[i] += GeneralGeo.indexBase;
      }
    }
    _surf.ve.addNamedData("Elem-Num", _surf.ve.idx);
    _surf.ve.addNamedData("Face-Num", _surf.ve.seg);
    addData(dataName, _surf);
    _surf.dispose();
  }

  public View getView()
  { return view; }

  public void setView(View _view)
  {
    view.set(_view);
    redraw();
  }

  public Vector3 getViewPoint()
  { return view.getViewPoint(); }

  /**
   * Start picking action for element point
   * @param ex point-x
   * @param ey point-y
   */
  public void pickAction(int ex, int ey)
  {
    // Element picking is tried first when faces are filled, then node picking when edges are
    // shown. Keeping the earlier pick lets two picks in a row report distance, midpoint and
    // difference: (0,0,0) then (3,4,0) appends dist=5.0, a midpoint of (1.5,2,0) and a vector of
    // (3,4,0).
    Vector3 bkPicked = pointPicked;
    pointPicked = null;
    if (fillFlag) pointPicked = elemPickAction(new Point(ex, ey));
    if (edgeFlag && pointPicked == null) pointPicked = pointPickAction(ex, ey);
    if (pointPicked != null) {
      String msg = getCurrentMessage();
      if (bkPicked != null) {
        float dist = Vect.distance(pointPicked, bkPicked);
        msg += " dist=" + toString(dist);
        Vector3 mid = Vect.interpolation(pointPicked, bkPicked, 0.5);
        msg += " mid=" + mid;
        Vector3 vecdiff = Vect.subtract(pointPicked, bkPicked);
        msg += " vec=" + vecdiff;
        showMessage(msg);
      }
      // Without an earlier pick this prints only the message the picking method set; a failed pick
      // clears the message line instead.
      Msg.infoln(msg);
    } else showMessage("");
  }

  /**
   * Rounds to three decimals, so 1.23456 becomes 1.235.
   */
  private static String toString(float _flo)
  { return String.valueOf(Math.round(_flo * 1000.0f)/1000.0f); }

  /**
   * Element picking action
   * @param p point of mouse click
   * @return picked point
   */
  protected Vector3 elemPickAction(Point p)
  {
    // Each visible geometry entry is projected into localNodes and tested with pickElement, and
    // the first hit wins. Clicking the same element of the same entry again deselects it and
    // returns null. The point returned is the element centroid; the message gives the element
    // number plus indexBase and, when elemValue is an int or float array covering it, the
    // element's value.
    Matrix44 matrix = this.matrix;
    Vector3 retVect = null;
    int origPickedData = currentPickData;
    int origPickedElement = currentPickElement;

    for (int i=0; i<geomDataList.size(); i++) {
      if (selectedItem != -1 && selectedItem != i) continue;
      Object obj = geomDataList.elementAt(i);
      if (obj instanceof GeomData3D) {
        GeomData3D gd = (GeomData3D)obj;
        int numNodes = gd.numNodes;
        // The shared projection buffer only ever grows; after a hit the loop breaks, leaving the
        // picked entry's projection in localNodes for intervalDraw.
        if (localNodes.length < numNodes*3) localNodes = new float[numNodes*3];
        matrix.translate(localNodes, gd.nodes, numNodes);
        // Pick element
        if (pickElement(localNodes, gd, p)) {
          if (origPickedData == i && origPickedElement == currentPickElement) {
            currentPickData = -1;
            return null;
          }
          currentPickData = i;
          retVect = new Vector3(gd.centroid[currentPickElement*3+0],
          gd.centroid[currentPickElement*3+1],
          gd.centroid[currentPickElement*3+2]);
          String msg = "Elem "+(currentPickElement + indexBase);
          if (gd.elemValue instanceof int[]) {
            int iary[] = (int[])gd.elemValue;
            if (currentPickElement >= 0 && currentPickElement < iary.length) {
              int val = iary[currentPickElement];
              msg += " " + val;
            }
          } else if (gd.elemValue instanceof float[]) {
            float fary[] = (float[])gd.elemValue;
            if (currentPickElement >= 0 && currentPickElement < fary.length) {
              float val = fary[currentPickElement];
              msg += " " + val;
            }
          }
          showMessage(msg + " Center=" + retVect);
          break;
        }
      }
    }
    // With no hit, the pick highlight is dropped so run() no longer draws any entry as picked.
    if (retVect == null) currentPickData = -1;
    return retVect;
  }

  protected boolean pickElement(float projNodes[], GeomData3D gd, Point mouse)
  { return false; }

  /**
   * Point picking action
   * @param ex point-x
   * @param ey point-y
   * @return picked point
   */
  protected Vector3 pointPickAction(int ex, int ey)
  {
    // Searches entries in list order and returns the first node hit, reported with indexBase
    // added. Non-line entries are searched only when nodes are drawn or when edges are shown
    // without fills.
    for (int i = 0; i < geomDataList.size(); i++) {
      if (selectedItem != -1 && selectedItem != i) continue;
      Object obj = geomDataList.elementAt(i);
      if (obj instanceof GeomData3D) {
        if (!(obj instanceof LineSegments3D || nodeDrawMode || !fillFlag && edgeFlag)) continue;
        GeomData3D gd = (GeomData3D)obj;
        Vector3 points[] = Vect.toVector3Array(gd.nodes);
        // An entry without nodes ends the whole search rather than skipping to the next entry.
        if (points == null) return null;
        Dimension size = getSize();
        int idx = view.pick(ex, ey, size.width, size.height, points, points.length);
        if (idx != -1) {
          Vector3 vert = points[idx];
          showMessage("Node " + (idx + indexBase) + " at " + vert);
          return vert;
        }
      }
    }
    return null;
  }

  public Image getImage()
  {
    // Renders synchronously through print into a new canvas-sized image after filling it with the
    // background; a zero-sized canvas gives null.
    Dimension bounds = getSize();
    Image img;
    if (bounds.width > 0 && bounds.height > 0) {
      img = createImage(bounds.width, bounds.height);
      Graphics g = img.getGraphics();
      g.setColor(getBackground());
      g.fillRect(0,0,bounds.width, bounds.height);
      print(g);
    } else return null;
    return img;
  }

  /**
   * Counts pixels of a freshly rendered image equal to rgb, or with masking those that differ; 30
   * matching pixels out of 100 give 30, or 70 with masking. A failed or aborted grab returns 0.
   */
  public int countPixels(int rgb, boolean masking)
  {
    Dimension bounds = getSize();
    Image img;
    if (bounds.width > 0 && bounds.height > 0) {
      img = getImage();
      if (img == null) return 0;
    } else {
      return 0;
    }
    int[] values = new int[bounds.width * bounds.height];
    // The grabbed values are ARGB ints in the default color model, so rgb must include the alpha
    // byte to match.
    PixelGrabber pg = new PixelGrabber(img, 0, 0, bounds.width, bounds.height,
    values, 0, bounds.width);
    try {
      pg.grabPixels();
    } catch (Exception e) {
      showMessage("Pixel grabbing interrupted.");
      return 0;
    }
    if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
      System.err.println("Image fetch aborted or errored!");
      return 0;
    }
    int count = 0;
    for (int i = 0; i < values.length; i++) {
      if (values[i] == rgb) {
        if (!masking) count ++;
      } else {
        if (masking) count ++;
      }
    }
    return count;
  }

  public void showArea()
  {
    int cnt = countPixels(0xFF000000, true);
    Dimension bounds = getSize();
    float pc = Math.round((100.0f * cnt/bounds.height)/bounds.height * 100.0f)/100.0f;
    showMessage("Screen area is " + pc + " %");
  }

  public Object getElemValues(int idx)
  {
    // Values for labels come from elemValue when the entry has one, otherwise from the named data
    // under valueName unless that name is one of the color channels "Color" or "Vcolor"; otherwise
    // null.
    Object obj = geomDataList.elementAt(idx);
    if (obj instanceof GeomData3D) {
      GeomData3D gd = (GeomData3D)obj;
      if (gd.elemValue != null) {
        return gd.elemValue;
      } else {
        if (valueName != null && !valueName.equals("Color") && !valueName.equals("Vcolor")) {
          return gd.namedData.get(valueName);
        }
      }
    }
    return null;
  }

  public void setZsortFlag(boolean mode)
  {
    // Dropping every remembered view makes needZsort report true, so each surface is re-sorted on
    // the first draw after the flag changes.
    if (zsortFlag != mode) {
      viewAtLastZsort = null;
      for (int i = 0; i< geomDataList.size(); i++) {
        Object obj = geomDataList.elementAt(i);
        if (obj instanceof GeomData3D) {
          GeomData3D gd = (GeomData3D)obj;
          gd.viewAtLastZsort = null;
        }
      }
      zsortFlag = mode;
      redraw();
    }
  }

  // COLOR CHANGING -----------------------------------------------------

  int colnum = 0;
  /**
   * Parallel tables: the text color at each position goes with the background at the same
   * position, such as yellow text on black.
   */
  private final static Color[] colorRotation = new Color[]
  {Color.black, Color.white, Color.red, Color.orange, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta};
  private final static Color[] backRotation = new Color[]
  {Color.white, Color.black, Color.white, Color.black, Color.black, Color.white, Color.black, Color.white, Color.black};

  /**
   * Change background and string color
   */
  public void rotateColors(int num)
  {
    // A negative step wraps backwards: with nine colors, -1 becomes 8, so from black (0) the pair
    // moves to magenta text on black.
    if (num < 0) num = colorRotation.length + num;
    colnum = (colnum+num)%colorRotation.length;
    stringColor = colorRotation[colnum];
    stringBackground = backRotation[colnum];
  }

  /**
   * Name of the named data used for coloring; null stands for "Color".
   */
  String valueName;
  ColorbarData colbarData;
  private int buttonCount;
  private int buttonNum;
  private boolean clearScreenInDrawer;

  public void recomputeColors(String nm, ColorbarData cbd)
  {
    // colbarData must be non-null before any float or int value data is mapped through it.
    valueName = nm;
    colbarData = cbd;
    recomputeColors();
  }

  public void recomputeColors()
  {
    for (int i=0; i<geomDataList.size(); i++) {
      Object obj = geomDataList.elementAt(i);
      if (obj instanceof GeomData3D) recomputeColors((GeomData3D)obj);
    }
    redraw();
  }

  public void setValueName(String nm)
  { valueName = nm; }

  /**
   * Particle entries only pick their node value; other entries look up valueName, falling back to
   * "Color" and then "Vcolor". Value arrays are mapped through the color bar, Color arrays are
   * copied, and int data from the "Color" channel is read as packed RGB. Surfaces are then shaded
   * by the current lighting type.
   */
  public void recomputeColors(GeomData3D gd)
  {
    if (gd instanceof Particles3D) {
      ((Particles3D)gd).selectNodeValue(valueName);
      return;
    }
    String nm = valueName == null ? "Color" : valueName;
    Object val = gd.namedData == null ? null : gd.namedData.get(nm);
    boolean colorColorFlag = true;
    boolean vertexColorFlag = false;
    // Nothing is stored under the requested name: the colors are dropped, and data under "Color"
    // or "Vcolor" is used instead if present. The "Color" fallback is then read as packed RGB
    // below.
    if (val == null) {
      colorColorFlag = false;
      gd.colors = null;
      if (gd.namedData != null && gd.namedData.get("Color") != null) {
        val = gd.namedData.get("Color");
        colorColorFlag = true;
        vertexColorFlag = true;
      } else if (gd.namedData != null && gd.namedData.get("Vcolor") != null) {
        val = gd.namedData.get("Vcolor");
        colorColorFlag = true;
      }
    }
    // Mapped values are unwrapped into their plain array before the type checks.
    if (val instanceof MappedValue) val = ((MappedValue)val).getMappedValue();
    if (colorColorFlag) {
      if (!nm.equals("Color") && vertexColorFlag == false) {
        // Only when valueName itself is "Vcolor" does a float array go to setColors as vertex
        // colors; other names go through the color bar.
        if (nm.equals("Vcolor") && val instanceof float[]) {
          gd.setColors((float[])val); // Direct vertex color
        } else {
          // The color array is sized by the element count and reused across calls; mapping writes
          // as many entries as the value array holds.
          if (gd.colors == null) {
            gd.colors = new Color[gd.numElems];
          }
          if (val instanceof float[]) {
            float fary[] = (float[])val;
            colbarData.valueToColor(gd.colors, fary, fary.length);
          } else if (val instanceof int[]) {
            int iary[] = (int[])val;
            colbarData.valueToColor(gd.colors, iary, iary.length);
          } else if (val instanceof Color[]) {
            Color cary[] = (Color[])val;
            for (int i=0; i<cary.length; i++) gd.colors[i] = cary[i];
          }
        }
      } else if (val instanceof int[]) {
        int iary[] = (int[])val;
        if (gd.colors == null) gd.colors = new Color[gd.numElems];
        if (iary != null) {
          for (int i=0; i<iary.length; i++) {
            // new Color(int) takes the low 24 bits as RGB and ignores alpha, so 0xFF0000 becomes
            // red.
            gd.colors[i] = new Color(iary[i]);
          }
        }
      }
    }

    switch(lightingType) {
      case LIGHTING_BASIC :
      case LIGHTING_ADVANCED1 :
      case LIGHTING_ADVANCED2 :
      case LIGHTING_ADVANCED3 :
      case LIGHTING_ADVANCED4 :
      case LIGHTING_ADVANCED5 :
        if (gd instanceof Surfaces3D) {
          setupLighting();
          // Lighting type 1 to 6 selects slot 0 to 5; surfaces without normals keep the colors set
          // above.
          int animnum = lightingType - 1;
          Surfaces3D surf = (Surfaces3D)gd;
          if (surf.normal != null) {
            // Without colors, each element is shaded from the base color at its centroid and
            // normal.
            if (surf.colors == null) {
              // No scaling => Compute directly.
              surf.colors = new Color[surf.numElems];
              int rgb = surf.baseColor.getRGB();
              lighting[animnum].apply(surf.colors, surf.centroid, surf.normal, rgb);
            } else {
              if (surf.centroid != null && surf.normal != null) {
                // 色が与えられているので、その色に対して作用
                lighting[animnum].apply(surf.colors, surf.centroid, surf.normal, surf.colors);
              }
            }
          }
        }
    }
  }

  /**
   * Set mouse picking mode
   * @param flag true if the view is in mouse picking mode
   */
  public void setMousePickMode(boolean flag)
  {
    // Asking for a mode while either mode is on turns both off, so a second request acts as a
    // toggle; turning pick mode off also ends view mode.
    if ((mouseViewMode || mousePickMode) && flag) {
      mousePickMode = false;
      mouseViewMode = false;
      showMessage("");
    } else {
      mousePickMode = flag;
      if (flag) showMessage("Mouse pick mode");
      else mouseViewMode = false;
    }
  }

  /**
   * Set mouse view mode
   * @param flag true if the view is in mouse view mode
   */
  public void setMouseViewMode(boolean flag)
  {
    if ((mouseViewMode || mousePickMode) && flag) {
      mousePickMode = false;
      mouseViewMode = false;
      showMessage("");
    } else {
      mouseViewMode = flag;
      if (flag) {
        showMessage("Mouse view mode");
        redraw();
      } else mousePickMode = false;
    }
  }

  /**
   * Mouse down
   * @param       evt the event that hapened
   * @param       x the x coordinate of the mouse
   * @param       y the y coordinate of the mouse
   */
  public boolean mouseDown(Event evt, int x, int y)
  {
    // The button role comes from the modifiers on the first press: plain is 1, shift is 2, control
    // or meta is 3, and control or meta with shift also sets the view's motionType to 1. A further
    // press while one is held switches the role to 2 when meta is down. Any press stops a running
    // particle animation.
    baseX = x; baseY = y;
    movedAny = false;
    requestFocus();
    if (particleActive) particleActive = false;
    view.motionType = 0;
    if (buttonCount == 0) {
      buttonCount = 1;
      buttonNum = 1;
      if (evt.controlDown() || evt.metaDown()) {
        buttonNum = 3;
        if (evt.shiftDown()) view.motionType = 1;
      } else if (evt.shiftDown()) buttonNum = 2;
    } else {
      if (evt.metaDown()) buttonNum = 2;
    }
    return true;
  }

  /**
   * Mouse up
   * @param       evt the event that hapened
   * @param       x the x coordinate of the mouse
   * @param       y the y coordinate of the mouse
   */
  public boolean mouseUp(Event evt, int x, int y)
  {
    // After a drag, the outline-only preview ends, a full redraw follows, and the target is told
    // that the view changed.
    if (movedAny) {
      movedAny = false;
      if (outlineOnly) {
        outlineOnly = false;
        if (!offscreenMode && quickMoveMode) donotClearScreen = true;
      }
      redraw();
      if (commandTarget != null) {
        commandTarget.execute(this, "VIEW-UPDATE");
      }
    } else {
      // A click without dragging picks in pick or view mode. View mode recenters on the picked
      // point and sets the view distance to half the model size; pick mode draws the picked entry
      // at once. Either way the mode then ends.
      if (mousePickMode || mouseViewMode) {
        // The drawer must stop before picking, since picking reuses matrix and localNodes.
        secureThreadStopped();
        pickAction(x, y);
        if (mouseViewMode) {
          if (pointPicked != null) view.setCenter(pointPicked);
          ((View3D)view).viewdist = view.modeldim * 0.5f;
        } else {
          if ((currentPickData >= 0) && (currentPickData < geomDataList.size())) {
            intervalDraw((GeomData3D)geomDataList.elementAt(currentPickData));
          }
        }
        setMousePickMode(false);
        redraw();
      } else {
        // Outside those modes, a meta click picks, and meta with shift recenters on the previous
        // pick without picking again.
        if (evt.metaDown()) {
          if (evt.shiftDown()) {
            if (pointPicked != null) view.setCenter(pointPicked);
            ((View3D)view).viewdist = view.modeldim * 0.5f;
          } else {
            secureThreadStopped();
            pickAction(x, y);
            if ((currentPickData >= 0) && (currentPickData < geomDataList.size())) {
              intervalDraw((GeomData3D)geomDataList.elementAt(currentPickData));
            }
          }
          redraw();
        }
      }
    }
    // Lets the next press assign a fresh button role in mouseDown.
    buttonCount = 0;
    return true;
  }

  /**
   * Mouse drag
   * @param       evt the event that hapened
   * @param       x the x coordinate of the mouse
   * @param       y the y coordinate of the mouse
   */
  public boolean mouseDrag(Event evt, int x, int y)
  {
    int dx = (x - baseX);
    int dy = (y - baseY);
    // The first drag event saves the view with push and, in quick move mode, switches to
    // outline-only drawing for the rest of the drag.
    if (!movedAny) {
      movedAny = true;
      view.push();
      if (quickMoveMode) outlineOnly = true;
    }
    baseX = x; baseY = y;
    invokeMotion(buttonNum, dx, dy);
    redraw();
    return true;
  }

  /**
   * Key pressed
   * @param       evt     the event
   * @param       key     the key char
   */
  public boolean keyDown(Event evt, int key)
  {
    particleActive = false;
    // Shift selects motion 2 and control motion 3 for the arrow keys; meta shrinks the step from
    // 10 pixels to 1.
    int mode = 1; // No motion mode changed
    if (evt.shiftDown()) mode = 2;
    else if (evt.controlDown()) mode = 3;
    int MS = 10;
    if (evt.metaDown()) MS = 1;
    switch(key) {
      case Event.F3:
        outlineAlways = !outlineAlways;
        redraw();
        break;
      case 'M':
      case 'm':
        generateMoveCommand();
        break;
      case 'Q':
      case 'q':
        System.out.println(view.toString());
        showMessage(view.toString());
        redraw();
        break;
      // Arrow keys act like a drag of MS pixels in the opposite screen direction; Left equals
      // dragging right by 10. Each key also starts an outline preview that keyUp ends.
      case Event.UP:    invokeMotion(mode, 0, MS);   if (quickMoveMode) outlineOnly = true; redraw(); if (commandTarget != null) commandTarget.execute(this, "VIEW-UPDATE"); break;
      case Event.DOWN:  invokeMotion(mode, 0, -MS);  if (quickMoveMode) outlineOnly = true; redraw(); if (commandTarget != null) commandTarget.execute(this, "VIEW-UPDATE"); break;
      case Event.RIGHT: invokeMotion(mode, -MS, 0);  if (quickMoveMode) outlineOnly = true; redraw(); if (commandTarget != null) commandTarget.execute(this, "VIEW-UPDATE"); break;
      case Event.LEFT:  invokeMotion(mode, MS, 0);   if (quickMoveMode) outlineOnly = true; redraw(); if (commandTarget != null) commandTarget.execute(this, "VIEW-UPDATE"); break;
      // 'T' alternates between both and back, 't' between both and front, and 'r' between front
      // and back; from any other state each key first jumps into its pair.
      case 'T' :
        switch(cullMode) {
          case CULL_BOTH:  cullMode = CULL_BACK;  break;
          case CULL_FRONT: cullMode = CULL_BOTH;  break;
          case CULL_BACK:  cullMode = CULL_BOTH;  break;
        }
        redraw();
        break;
      case 't' :
        switch(cullMode) {
          case CULL_BOTH:  cullMode = CULL_FRONT; break;
          case CULL_FRONT: cullMode = CULL_BOTH;  break;
          case CULL_BACK:  cullMode = CULL_BOTH;  break;
        }
        redraw();
        break;
      case 'r' :
        switch(cullMode) {
          case CULL_BOTH:  cullMode = CULL_FRONT; break;
          case CULL_FRONT: cullMode = CULL_BACK;  break;
          case CULL_BACK:  cullMode = CULL_FRONT; break;
        }
        redraw();
        break;
      case '>':
      case ';':
      case '=':
      // The two factors multiply to about 1, so '-' undoes '+', and two '+' presses double the
      // scale.
      case '+': view.scaling(1.414213f);  if (quickMoveMode) outlineOnly = true; redraw(); if (commandTarget != null) commandTarget.execute(this, "VIEW-UPDATE"); break;
      case '<':
      case '-': view.scaling(0.70710677f);   if (quickMoveMode) outlineOnly = true; redraw(); if (commandTarget != null) commandTarget.execute(this, "VIEW-UPDATE"); break;
      case 'a': 
      case 'A': selectObject("All"); break;
      case 'l': 
      case 'L': selectObject("Last"); break;
      case 65312:
      // Plain Space cycles forward, Space with shift or control cycles backwards, and DATA-SELECT
      // is sent either way.
      case 32: // Space key
        if (mode == 1) selectNextObject();
        else selectPreviousObject();
        if (commandTarget != null) commandTarget.execute(this, "DATA-SELECT");
        break;
      // Frame stride for the particle animation, from 1 to 32 in powers of two.
      case '1': particleSpeed = 1; break;
      case '2': particleSpeed = 2; break;
      case '3': particleSpeed = 4; break;
      case '4': particleSpeed = 8; break;
      case '5': particleSpeed = 16; break;
      case '6': particleSpeed = 32; break;
      case '0':
        // Wraps to the first particle set after the last; with no sets it stays at 0.
        currentParticle ++;
        if (currentParticle >= particleData.size()) currentParticle = 0;
        showMessage("Current particle is " +currentParticle);
        break;
      case '\n':  startParticle(); break;
      case 's':
        PAVViewManager.saveAll((View3D)view);
        break;
      case 'c':
      case 'C':
        if (pointPicked != null) {
          view.setCenter(pointPicked);
          redraw();
        }
        break;
      case Event.F1:
        // The zero motion-3 step applies the mode change at once; when walk mode turns on,
        // vrMotion pins the camera height, distance and zoom.
        vrMode = !vrMode;
        invokeMotion(3, 0, 0);
        redraw();
        break;
      case Event.F4:
        quickMoveMode = !quickMoveMode;
        redraw();
        break;
      default:
        System.err.println("Key presssed code=" + key);
    }
    return true;
  }

  /**
   * Key up
   * @param       evt     the event
   * @param       key     the key char
   */
  public boolean keyUp(Event evt, int key)
  {
    // Ends an outline preview started by arrow or zoom keys with a full redraw and consumes the
    // event; other key releases return false and stay unhandled.
    if (outlineOnly) {
      outlineOnly = false;
      if (!offscreenMode) donotClearScreen = true;
      redraw();
      return true;
    }
    return false;
  }

  /* Redraw immediately */
  public void forceRedraw()
  {
    // Draws synchronously on the caller's thread: it waits for any drawer to finish, then polls
    // every 200 ms until the canvas has a width, so it blocks until the canvas is laid out.
    if (drawer != null && drawer.isAlive()) {
      try { drawer.join(); } catch (InterruptedException e) {}
    }
    while(getSize().width < 1) {
      try { Thread.sleep(200); } catch (InterruptedException e) {}
    }
    redrawRequest = true;
    outlineOnly = false;
    clearScreenInDrawer = true;
    screenClearRequest = true;
    paint(getGraphics());
  }

  public void redrawAll()
  {
    // Unlike redraw, this also ends any outline preview and marks the screen for clearing at once,
    // so a clean full render follows.
    redrawRequest = true;
    outlineOnly = false;
    clearScreenInDrawer = true;
    screenClearRequest = true;
    repaint();
  }

  public void redraw()
  {
    // Leaves outlineOnly as it is, so during a drag or key motion the next paint draws only the
    // outline.
    redrawRequest = true;
    clearScreenInDrawer = true;
    repaint();
  }

  /**
   * Ignored during a drag; mouseUp redraws when the drag ends.
   */
  public void redrawForView()
  { if (!movedAny) redraw(); }

  /**
   * Paint without clearing the background
   * @param       g       the graphics to draw the result
   */
  public void update(Graphics g)
  {
    // Calling paint directly stops AWT from filling the canvas before every repaint; clearing is
    // left to clearScreen.
    paint(g);

  }

  public void paint(Graphics g)
  {
    Dimension bounds = getSize();
    if (bounds.width < 1 || bounds.height < 1) return;
    // In offscreen mode a size change recreates the image and forces a redraw. The outline preview
    // draws synchronously and leaves redrawRequest set, so the first paint after motion ends still
    // starts a full render; a full render clears the request, and with no request the cached image
    // is only copied.
    if (offscreenMode) {
      if (offscreenImage == null || (offscreenImage.getWidth(this) != bounds.width) || (offscreenImage.getHeight(this) != bounds.height)) {
        if (offscreenImage != null) offscreenImage.flush();
        offscreenImage = createImage(bounds.width, bounds.height);
        redrawRequest = true;
      }
      if (redrawRequest) {
        if (outlineOnly && outline != null) { // Simple data drawing
          secureThreadStopped();
          screenClearRequest = true;
          drawOutline(offscreenImage.getGraphics());
          g.drawImage(offscreenImage, 0, 0, this);
        } else { // Finite element data drawing
          clearScreenInDrawer = true;
          launchDrawerThread();
          redrawRequest = false;
        }
      } else {
        g.drawImage(offscreenImage, 0, 0, this);
      }
    } else {
      if (outlineOnly && outline != null) { // Simple data drawing
        secureThreadStopped();
        screenClearRequest = true;
        drawOutline(g);
      } else { // Finite element data drawing
        launchDrawerThread();
      }
    }
  }

  /**
   * While true, run() draws into printingGraphics and skips copying to the screen.
   */
  boolean isPrinting;
  Graphics printingGraphics;

  public void print(Graphics g)
  {
    // A leftover cancel from an earlier stop would otherwise abort this synchronous render at the
    // first element.
    cancelRendering = false;
    isPrinting = true;
    printingGraphics = g;
    run();
    isPrinting = false;
  }

  boolean isBussy()
  {
    // True while a drawer thread is alive; setTimecode uses it to skip a frame instead of queuing
    // one.
    if (drawer != null && drawer.isAlive()) return true;
    else return false;
  }

  /**
   * Set by secureThreadStopped and checked per element by the draw loops; volatile so the drawer
   * thread sees it, and whichever code acts on it resets it.
   */
  protected volatile boolean cancelRendering;

  private void secureThreadStopped()
  {
    // A running drawer is cancelled only in quick or fast move mode; otherwise only the sorter is
    // asked to stop and the drawer finishes its pass. The stop requests are cleared after the join
    // so later renders run; an interrupted join leaves them set.
    if (drawer != null && drawer.isAlive()) {
      if (quickMoveMode) {
        cancelRendering = true;
        matrix.stop();
      } else if (fastMoveMode) {
        cancelRendering = true;
        matrix.stop();
      }
      sorter.stop();
      try {
        drawer.join();
        sorter.clearStopRequest();
        matrix.clearStopRequest();
      } catch (InterruptedException e) { }
    }
  }

  boolean drawingOutline;
  /**
   * At most one drawer thread runs at a time, because any running one is stopped and joined before
   * the new one is created. When threadedDraw is off, or the graphics is an Object3D caller's (valid
   * only during its paint), rendering runs synchronously on the caller's thread. In quick move
   * mode the drawer runs at minimum priority so input handling stays responsive.
   */
  private void launchDrawerThread()
  {
    if (threadedDraw && object3DGraphics == null) {
      secureThreadStopped();
      drawer = new Thread(this);
      if (quickMoveMode) drawer.setPriority(Thread.MIN_PRIORITY);
      if (clearScreenInDrawer) screenClearRequest = true;
      drawer.start();
    } else {
      if (clearScreenInDrawer) screenClearRequest = true;
      run();
    }
  }

  /**
   * Draw outline
   */
  private void drawOutline(Graphics g)
  {
    // Projects with the current view and draws the outline, capped at outlinesLimit, plus the
    // axis; drawingOutline suppresses node, number and arrow decorations.
    if (outline == null) return;
    view.setupMatrix(matrix);
    drawingOutline = true;
    drawData(g, outline, outline.numNodes, outline.numElems < outlinesLimit ? outline.numElems : outlinesLimit, outlineColor, null, null, false);
    drawingOutline = false;
    if (axisDrawMode) drawAxis(g);
    // Clearing here keeps a cancel aimed at the stopped drawer from aborting the next full render.
    if (cancelRendering) cancelRendering = false; // Clear
  }

  /**
   * Draw order of the entries and the centres of their bounding boxes, cached by list size;
   * gindexLast counts the entries that have bounds.
   */
  private QuickSorter geometrySorter = new QuickSorter();
  private int[] gindex;
  private float[] gcentroids;
  private int gindexLast;

  private void setupGeometryIndex()
  {
    int cnt = geomDataList.size();
    // The cache is rebuilt only when the entry count changes, starting from list order; an entry
    // replaced at the same count keeps its old centre.
    if (gindex == null || gindex.length != cnt) {
      gindex = new int[cnt];
      gcentroids = new float[cnt * 3];
      gindexLast = 0;
      for (int i = 0; i < cnt; i++) {
        gindex[i] = i;
        Object obj = geomDataList.elementAt(i);
        Minmax3D minmax = null;
        if (obj instanceof GeomData3D) {
          minmax = ((GeomData3D)obj).minmax;
        }
        if (minmax != null) {
          gcentroids[i*3+0] = (float)(minmax.xmin + minmax.xmax)/2.0f;
          gcentroids[i*3+1] = (float)(minmax.ymin + minmax.ymax)/2.0f;
          gcentroids[i*3+2] = (float)(minmax.zmin + minmax.zmax)/2.0f;
          gindexLast ++;
        } else {
          gcentroids[i*3+0] = 0f;
          gcentroids[i*3+1] = 0f;
          // Entries without bounds get a z of -999999 so they sort to one end.
          gcentroids[i*3+2] = -999999.0f;
        }
      }
    }
    // Sorting needs zsortFlag and at least two bounded entries, and it reorders gindex in place
    // starting from its previous order.
    if (zsortFlag && gindexLast >= 2) {
      matrix.translateZ(zvals, gcentroids, cnt);
      try {
        geometrySorter.start(gindex, 0, cnt, zvals);
      } catch (InterruptedException e) {}
    }
  }

  /**
   * Data drawing
   */
  public void run()
  {
    try {
      // The projection is set first because both particle drawing and entry drawing read matrix.
      view.setupMatrix(matrix);
      // While a particle animation is active it replaces the whole normal pass.
      if (particleActive) {
        drawParticle();
        return;
      }
      int cnt = geomDataList.size();
      Graphics g = getRenderingGraphics();
      boolean noDraw = true;
      // Draw Outline
      if (outlineAlways && outline != null) {
        drawingOutline = true;
        drawData(g, outline, outline.numNodes, outline.numElems < outlinesLimit ? outline.numElems : outlinesLimit, outlineColor, null, null, false);
        drawingOutline = false;
      }
      setupGeometryIndex();
      // Draw geometry
      for (int i1 = 0; i1 < cnt; i1++) {
        int i = gindex[i1];
        if (selectedItem != -1 && selectedItem != i) continue;
        drawOneData(g, i);
        noDraw = false;
        // Check if rendering canceled
        if (cancelRendering) {
          // The cancel is consumed here; the early return also skips the picked marker, the axis
          // and the copy to the screen.
          cancelRendering = false;
          return;
        }
      }
      // With nothing drawn the target is cleared explicitly, so hiding every entry still empties
      // the view.
      if (noDraw && screenClearRequest) clearScreen(g);
      // Draw outline again
      if (lineWidth != 1 && outlineAlways && outline != null) {
        // With thick lines the outline is drawn again on top; setting outlineOnly makes
        // drawWireLocal draw it with thin lines.
        drawingOutline = true;
        outlineOnly = true;
        drawData(g, outline, outline.numNodes, outline.numElems < outlinesLimit ? outline.numElems : outlinesLimit, outlineColor, null, null, false);
        drawingOutline = false;
        outlineOnly = false;
      }
      // Draw picked point
      if (pointPicked != null) {
        Dimension size = getSize();
        // Marks the picked point with a 3x3 square at its projected position, using the same pixel
        // scale as the wire drawing.
        Vector3 p0 = matrix.translate(pointPicked);
        int halfWidth = size.width/2;
        int halfHeight = size.height/2;
        int rs = windowScalingByH ? size.height/2 : size.width/4;
        int x0 = (int)(halfWidth + p0.x * rs + 0.5f);
        int y0 = (int)(halfHeight - p0.y * rs + 0.5f);
        g.setColor(pointPickColor);
        g.fillRect(x0-1, y0-1, 3, 3);
      }
      // Draw Axis
      if (axisDrawMode) drawAxis(g);
      // Blit onto the screen
      if (!isPrinting && offscreenMode && offscreenImage != null) {
        // Copies the finished offscreen image to the screen; print skips this because it draws
        // into the caller's graphics.
        getGraphics().drawImage(offscreenImage, 0, 0, this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
  }

  /**
   * axis receives the rotated unit vectors in orig for drawAxis.
   */
  Vector3 axis[] = new Vector3[] { new Vector3(), new Vector3(), new Vector3()};
  Vector3 orig[] = new Vector3[] { new Vector3(1f, 0f, 0f), new Vector3(0f, 1f, 0f), new Vector3(0f, 0f, 1f)};
  /**
   * While true, run() animates particles; mouse and key presses clear it.
   */
  boolean particleActive;

  void drawAxis(Graphics g)
  {
    // Unit axes are rotated by the view angles only and scaled to axisLength pixels, then drawn
    // from a fixed corner point at axisLength+17; the default 20 puts it at (37,37). Screen y
    // grows downward, so the y parts are subtracted.
    Vector3 center = view.center;
    Matrix44 mat = new Matrix44();
    View3D view3d = (View3D)view;
    mat.rotateZ(-view3d.angz);
    mat.rotateX(view3d.angup-90.0f);
    mat.scale(axisLength, axisLength, axisLength);
    mat.translate(axis, orig, 3);

    g.setColor(outlineColor);
    int xx = axisLength + 17;
    int yy = axisLength + 17;
    g.drawLine(xx, yy, Math.round(xx+axis[0].x), Math.round(yy-axis[0].y));
    g.drawLine(xx, yy, Math.round(xx+axis[1].x), Math.round(yy-axis[1].y));
    g.drawLine(xx, yy, Math.round(xx+axis[2].x), Math.round(yy-axis[2].y));

    Dimension dim = getSize();
    // A 10-pixel cross marks the canvas centre.
    g.drawLine(dim.width/2-5, dim.height/2, dim.width/2+5, dim.height/2);
    g.drawLine(dim.width/2, dim.height/2-5, dim.width/2, dim.height/2+5);

    // A green square behind the axis origin marks walk mode.
    if (vrMode) {
      g.setColor(Color.green);
      g.fillRect(xx-4, yy-4, 9, 9);
    }
    g.setColor(Color.red);
    g.fillRect(xx-1, yy-1, 3, 3);
    xx -= 5;
    yy += 3;

    g.drawString("X", Math.round(xx+axis[0].x), Math.round(yy-axis[0].y));
    g.drawString("Y", Math.round(xx+axis[1].x), Math.round(yy-axis[1].y));
    g.drawString("Z", Math.round(xx+axis[2].x), Math.round(yy-axis[2].y));
  }

  private void drawOneData(Graphics g, int i)
  {
    Object obj = geomDataList.elementAt(i);
    // A loader placeholder starts loading under its own key, and the target is cleared so stale
    // pixels go.
    if (obj instanceof GeomDataLoader) {
      String n = getObjectNames()[i];
      ((GeomDataLoader)obj).startLoading(n);
      if (screenClearRequest) clearScreen(g);
      return;
    } else if (obj instanceof GeomData3D) {
      GeomData3D gd = (GeomData3D)obj;
      // Labels need element values only when numbering is on; the picked entry is drawn opaque.
      Object elemValues = numberDrawMode ? getElemValues(i) : null;
      sortingGeomData = gd;
      drawData(g, gd, gd.numNodes, gd.numElems, gd.baseColor == null ? Color.white : gd.baseColor, gd.colors, elemValues, (currentPickData == i));
      return;
    } else return;
  }

  private Graphics getRenderingGraphics()
  {
    // Priority: the outside graphics, then the printing graphics, then the offscreen image, then
    // the screen.
    if (object3DGraphics != null) {
      return object3DGraphics;
    } else if (isPrinting) {
      return printingGraphics;
    } else {
      return offscreenMode && offscreenImage != null ? offscreenImage.getGraphics() : getGraphics();
    }
  }

  private void clearScreen(Graphics g)
  {
    // A background image is used only when both its sides exceed 5 pixels (an image whose size is
    // not yet known reports -1); it is centred, not scaled, so any uncovered area keeps the old
    // pixels.
    if (g != object3DGraphics) {
      boolean doFillScreen = true;
      if (bgImage != null) {
        int imw = bgImage.getWidth(this);
        int imh = bgImage.getHeight(this);
        if (imw > 5 && imh > 5) {
          Dimension size = getSize();
          g.drawImage(bgImage, size.width/2-imw/2, size.height/2-imh/2, this);
          doFillScreen = false;
        }
      }
      if (doFillScreen) {
        g.setColor(getBackground());
        g.fillRect(0,0,size().width, size().height);
      }
    }
    screenClearRequest = false;
  }

  public float[] getTransformedNodes(int index)
  {
    // Uses the matrix from the last render and returns a new x,y,z array; an index at or past the
    // size, or a non-geometry entry, gives null.
    if (geomDataList.size() > index) {
      Object obj = geomDataList.elementAt(index);
      if (obj instanceof GeomData3D) {
        GeomData3D gd = (GeomData3D)obj;
        int numNodes = gd.numNodes;
        float[] vary = new float[numNodes*3];
        matrix.translate(vary, gd.nodes, numNodes);
        return vary;
      }
    }
    return null;
  }

  /**
   * Synchronized on the viewer, so two callers cannot interleave writes to localNodes through this
   * method. Surfaces with normals are depth-sorted first when zsortFlag is on.
   */
  private synchronized void drawData(Graphics g, GeomData3D gd, int numNodes, int numElems, Color baseColor, Color colors[], Object elemValues, boolean opaqueDraw)
  {
    if (localNodes.length < numNodes*3) localNodes = new float[numNodes*3];
    Matrix44 matrix = this.matrix;
    matrix.translate(localNodes, gd.nodes, numNodes);

    if (gd instanceof Surfaces3D) {
      if (zsortFlag) {
        Surfaces3D gds = (Surfaces3D)gd;
        if (gds != null && gds.normal != null) reorderZsortIndex(matrix, gd);
      }
    }
    doDraw(g, gd, numElems, baseColor, colors, elemValues, opaqueDraw);
  }

  private void doDraw(Graphics g, GeomData3D gd, int numElems, Color baseColor, Color colors[], Object elemValues, boolean opaqueDraw)
  {
    // Clears at the first draw of a pass; line entries get node and number decorations only when
    // their appearanceControl is set.
    if (screenClearRequest) clearScreen(g);
    if (gd instanceof LineSegments3D) {
      drawWireLocal(g, localNodes, numElems, gd.elems, baseColor, colors, null, opaqueDraw, !gd.appearanceControl);
    } else if (gd instanceof Triangles3D) {
      drawTriLocal(g, localNodes, numElems, baseColor, colors, (Triangles3D)gd, elemValues, opaqueDraw);
    } else if (gd instanceof Quadrangles3D) {
      drawQuadLocal(g, localNodes, numElems, baseColor, colors, (Quadrangles3D)gd, elemValues, opaqueDraw);
    } else if (gd instanceof Polygons3D) {
      drawPolLocal(g, localNodes, numElems, baseColor, colors, (Polygons3D)gd, elemValues, opaqueDraw);
    } else if (gd instanceof Particles3D) {
      drawParticles(g, localNodes, (Particles3D)gd, baseColor, colors, elemValues, opaqueDraw);
    }
  }

  protected void drawWireLocal(Graphics g, float projNodes[],
    int numElems, int elems[], Color baseColor, Color colors[], Object elemValues, boolean opaqueDraw, boolean noNodeAppearance)

  {
    Dimension size = size();
    int w = size.width;
    int h = size.height;
    int wh = w/2;
    int hh = h/2;
    // Same pixel scale as elsewhere: in an 800x600 window with rs=200, a node at (0.5, 0.25) lands
    // at x=400+100=500 and y=300-50=250, rounded to the nearest pixel for non-negative results.
    int rs = windowScalingByH ? h/2 : w/4;
    if (colors == null) g.setColor(baseColor);
    for (int i=0; i<numElems; i++) {
      if (cancelRendering) return;
      int i0 = elems[i*2];
      int i1 = elems[i*2+1];
      int x0 = (int)(wh + projNodes[i0*3] * rs + 0.5f);
      int y0 = (int)(hh - projNodes[i0*3+1] * rs + 0.5f);
      int x1 = (int)(wh + projNodes[i1*3] * rs + 0.5f);
      int y1 = (int)(hh - projNodes[i1*3+1] * rs + 0.5f);

      // Skips a segment when both ends lie past the same side of the window.
      if ((x0 < 0 && x1 < 0)||(y0 < 0 && y1 < 0)||(x0 >= w && x1 >= w)||(y0 >= h && y1 >= h)) continue;
      // Z-lim clipping
      if ((projNodes[i0*3+2] > CLIP_ZLIM) || (projNodes[i1*3+2] > CLIP_ZLIM)) continue;

      // Colors are indexed by segment, so colors must have at least numElems entries.
      if (colors != null) g.setColor(colors[i]);

      // Thick lines are used only when lineWidth isn't 1 and no outline preview is running.
      if (lineWidth != 1 && !outlineOnly) {
        drawLine(g, x0, y0, x1, y1);
      } else {
        g.drawLine(x0, y0, x1, y1);
      }
      // No decorations on outlines or on line entries without appearance control.
      if (!drawingOutline && !noNodeAppearance) {
        if (nodeDrawMode) {
          g.fillRect(x0-pointSize/2, y0-pointSize/2, pointSize, pointSize);
          if (numberDrawMode) {
            g.drawString(String.valueOf(i0+indexBase), x0+3, y0);
            g.drawString(String.valueOf(i1+indexBase), x1+3, y1);
          }
        }
        if (numberDrawMode && fillFlag) {
          // The segment number sits a quarter of the way from the start; from x 0 to 100 it lands
          // at 25.
          g.drawString(String.valueOf(i+indexBase), (x0*3+x1)/4, (y0*3+y1)/4);
        }
        if (arrowDrawMode) { // Draw arrows at the end of line segment.
          int xdif = x1 - x0;
          int ydif = y1 - y0;
          float len = (float)Math.sqrt(xdif*xdif+ydif*ydif);
          // For a segment (0,0)-(30,40) with arrowHeadSize 3, len is 50 and xh,yh become 1,2, so
          // the head runs from the tip (30,40) back to (29,33) and (25,35).
          if (len > 5.0f) {
            int xh = (int)(xdif*(arrowHeadSize/len));
            int yh = (int)(ydif*(arrowHeadSize/len));
            int xx = x1 - xh*3; // Start point of arrow
            int yy = y1 - yh*3;

            int xx0 = yh;
            int yy0 = -xh;
            pgx[0] = x1;
            pgy[0] = y1;
            pgx[1] = xx+xx0;
            pgy[1] = yy+yy0;
            pgx[2] = xx-xx0;
            pgy[2] = yy-yy0;
            g.fillPolygon(pgx, pgy, 3);
          }
        }
      }
    }
  }

  void drawLine(Graphics g, int x0, int y0, int x1, int y1)
  {
    // Fills a rectangle lineWidth thick around the segment: from (0,0) to (10,0) with width 3, the
    // offsets are 0 and -3, giving corners (0,-1), (0,2), (10,2) and (10,-1). Segments of 1 pixel
    // or less are skipped.
    int xdif = x1 - x0;
    int ydif = y1 - y0;
    float len = (float)Math.sqrt(xdif*xdif+ydif*ydif);
    if (len > 1.0f) {
      int xdif2 = ydif > 0 ? (int)(ydif*(lineWidth/len)+0.5f) : (int)(ydif*(lineWidth/len)-0.5f);
      int ydif2 = xdif > 0 ? -(int)(xdif*(lineWidth/len)+0.5f) : -(int)(xdif*(lineWidth/len)-0.5f);
      pgx[0] = x0 + xdif2/2;
      pgy[0] = y0 + ydif2/2;
      pgx[1] = pgx[0] - xdif2;
      pgy[1] = pgy[0] - ydif2;
      pgx[2] = pgx[1] + xdif;
      pgy[2] = pgy[1] + ydif;
      pgx[3] = pgx[0] + xdif;
      pgy[3] = pgy[0] + ydif;
      g.fillPolygon(pgx, pgy, 4);
    }
  }

  protected void drawTriLocal(Graphics g, float projNodes[],
    int numElems, Color baseColor, Color colors[], Triangles3D gd, Object elemValues, boolean currentPickElement)
  { }

  protected void drawQuadLocal(Graphics g, float projNodes[],
    int numElems, Color baseColor, Color colors[], Quadrangles3D gd, Object elemValues, boolean currentPickElement)
  { }

  protected void drawPolLocal(Graphics g, float projNodes[],
    int numElems, Color baseColor, Color colors[], Polygons3D gd, Object elemValues, boolean currentPickElement)
  { }

  public boolean setTimecode(Timecode tc, boolean force)
  {
    // Particle shapes move to the new step even when the frame is skipped; false tells the caller
    // that no redraw started because a drawer is still running.
    int step = tc.getTime();
    for (int i = 0; i < geomDataList.size(); i++) {
      Object obj = geomDataList.elementAt(i);
      if (obj instanceof Particles3D) {
        Particles3D particles3D = (Particles3D)obj;
        particles3D.updateShape(step);
      }
    }
    if (isBussy()) {
      return false;
    } else {
      redraw();
      return true;
    }
  }

  protected void drawParticles(Graphics g, float projNodes[],
    Particles3D gd, Color baseColor, Color colors[], Object elemValues, boolean currentPickElement)
  {
    // Each node becomes a 2x2 square; a node takes its own color only when the color array covers
    // its index.
    int amax = gd.numNodes;

    Dimension size = size();
    int w = size.width;
    int h = size.height;
    int wh = w/2;
    int hh = h/2;
    int rs = windowScalingByH ? h/2 : w/4;
    if (colors == null) g.setColor(baseColor);
    for (int a = 0; a < amax; a ++) {
      int aa1 = a;
      if (cancelRendering) return;
      int x1 = (int)(wh + projNodes[aa1*3] * rs + 0.5f);
      int y1 = (int)(hh - projNodes[aa1*3+1] * rs + 0.5f);

      if (colors != null && colors.length > aa1) {
        g.setColor(colors[aa1]);
      }
      g.fillRect(x1-1, y1-1, 2, 2);
    }
  }

  public void startParticle()
  {
    // Clearing the screen as well means the animation starts on an empty view.
    particleActive = true;
    redrawAll();
  }

  void drawParticle()
  {
    if (particleData.size() == 0) {
      showMessage("No particle data to draw!");
      return;
    }
    if (currentParticle >= particleData.size()) currentParticle = 0;
    Spt spt = (Spt)particleData.elementAt(currentParticle);
    // Steps are stored flat: elm[n] is the step count of particle n and _idx holds the running
    // offsets. With elm={3,5}, _idx={0,3} and amax=5; at step 4 only particle 1 is drawn, from
    // nd[7].
    int _idx[] = new int[spt.nelm];
    int amax = 0;
    int cc = 0;
    for (int i=0; i<spt.nelm; i++) {
      if (spt.elm[i] > amax) amax = spt.elm[i];
      _idx[i] = cc;
      cc += spt.elm[i];
    }
    showMessage(spt.nelm + " particles (Steps="+amax+")");
    // Draws straight onto the screen graphics without clearing between frames, so the tracks build
    // up; a press stops it by clearing particleActive.
    Graphics g = getGraphics();
    Dimension size = size();
    int w = size.width;
    int h = size.height;
    int wh = w/2;
    int hh = h/2;
    int rs = windowScalingByH ? h/2 : w/4;
    for (int a = 0; a < amax; a += particleSpeed) {
      if (!particleActive) return;
      if (cancelRendering) {
        cancelRendering = false;
        particleActive = false;
        return;
      }
      Color nc = getForeground();
      for (int n = 0; n < spt.nelm; n++) {
        if (a < spt.elm[n]) {
          int idx = _idx[n] + a;
          Vector3 vec = spt.nd[idx];
          Vector3 vec2 = matrix.translate(vec);
          // Colors come from the color bar by node value when both exist; otherwise the foreground
          // color is used.
          g.setColor(colbarData == null || spt.vn.v == null ? nc : colbarData.getColor(spt.vn.v[idx]));
          g.fillRect((int)(wh + vec2.x * rs + 0.5f)-particleSize/2, (int)(hh - vec2.y * rs + 0.5f)-particleSize/2, particleSize, particleSize);
        }
      }
    }
  }

  /**
   * Shared projection buffer of x,y,z per node; it grows as needed and never shrinks.
   */
  protected float[] localNodes = new float[12288*3];
  /**
   * Per-element depth buffer, grown by reorderZsortIndex and also used for entry centres in
   * setupGeometryIndex.
   */
  protected float[] zvals = new float[4096];

  protected final static float CLIP_ZLIM = 3.6320002f;

  /**
   * The last sorted index and the view it was sorted for; reused to skip or warm-start the next
   * sort.
   */
  private int[] lastZsortIndex;
  private View3D viewAtLastZsort;
  
  private void reorderZsortIndex(Matrix44 matrix, GeomData3D gd)
  {
    if (!(view instanceof View3D)) return;
    // The sort is skipped unless the view has turned by more than 20 since this entry was last
    // sorted.
    if (!needZsort(gd.viewAtLastZsort, (View3D)view)) return;

    if (zvals.length < gd.numElems) zvals = new float[gd.numElems];
    try {
      if (gd.zsortIndex == null) {
        // try reusing autoindex by last one
        boolean zsortIndexUsableByLast = false;
        // The last index array can be taken over only when it has the same length and no other
        // entry already holds it.
        if (lastZsortIndex != null && lastZsortIndex.length == gd.numElems) {
          zsortIndexUsableByLast = true;
          for (int i = 0; i < geomDataList.size(); i++) {
            Object obj = geomDataList.elementAt(i);
            if (gd != obj && ((GeomData3D)obj).zsortIndex == lastZsortIndex) {
              zsortIndexUsableByLast = false;
              break;
            }
          }
        }
        if (zsortIndexUsableByLast) {
          // When the reused array was sorted for a view close to the current one it is already in
          // order, so no sort is needed.
          gd.zsortIndex = lastZsortIndex; // Reusable
          // Actual usage of zsortIndex .. Checking if need resetting again.
          if (!needZsort(viewAtLastZsort, (View3D)view)) return;
        } else {
          gd.zsortIndex = new int[gd.numElems];
          if (lastZsortIndex == null || lastZsortIndex.length != gd.numElems) {
            for (int i = 0; i < gd.numElems; i ++) gd.zsortIndex[i] = i;
          } else {
            // The new array starts from the last order as a warm start; with a different length it
            // starts from identity.
            System.arraycopy(lastZsortIndex, 0, gd.zsortIndex, 0, gd.numElems);
          }
        }
      } else if (lastZsortIndex != null && lastZsortIndex != gd.zsortIndex && lastZsortIndex.length == gd.numElems) {
        // An entry with its own array is reseeded from the last sorted order of the same length
        // before sorting.
        System.arraycopy(lastZsortIndex, 0, gd.zsortIndex, 0, gd.numElems);
      }
      matrix.translateZ(zvals, gd.centroid, gd.numElems);
      // Sorts element indices by the depth of their centroids; the sorter's action events redraw
      // the entry as the sort progresses.
      sorter.start(gd.zsortIndex, 0, gd.numElems, zvals);
      // The view is cloned, so later camera changes do not alter the stored reference.
      gd.viewAtLastZsort = (View3D)view.clone();
      lastZsortIndex = gd.zsortIndex;
      viewAtLastZsort = gd.viewAtLastZsort;
    } catch (InterruptedException e) {
    }
  }

  public static boolean needZsort(View3D view3Da, View3D view3Db)
  {
    if (view3Da == null) return true;
    View3D view0 = view3Da;
    View3D view1 = view3Db;

    // Compares the larger change in angup and angz: from (30,0) to (45,10) the change is 15, so no
    // sort; to (55,0) it is 25, so a sort follows.
    float angdif = Arith.max(Arith.fabs(view1.angup - view0.angup),Arith.fabs(view1.angz - view0.angz));
    if (angdif > 20.0f) return true;
    else return false;
  }

  private void invokeMotion(int motionType, int dx, int dy)
  {
    // In object mode, motions 2 and 3 pan the object in the screen plane: with a model size of
    // 200, dx=10 moves it by 10 model units, rotated by the view angles into model axes; other
    // motions turn it.
    if (objectTransMode && objectTranslation != null) {
      switch(motionType) {
        case 2:
        case 3:
          View objview = objectTranslation;
          Vector3 vec = new Vector3(dx, dy, 0f);
          vec.scale(view.modeldim * 0.005f);
          Matrix44 mat = new Matrix44();
          if (view instanceof View3D) {
            mat.rotateX(90f-((View3D)view).angup);
            mat.rotateZ(-90f-((View3D)view).angz);
          }
          objview.center.add(mat.translate(vec));
          break;
        default:
          objectTranslation.motion1(dx, dy);
      }
    } else {
      if (vrMode) {
        vrMotion((View3D)view, motionType, dx, dy);
      } else {
        switch(motionType) {
          case 2: view.motion2(dx, dy); break;
          case 3: view.motion3(dx, dy); break;
          default:
            view.motion1(dx, dy);
        }
      }
    }
  }

  private static void vrMotion(View3D view, int motionType, int dx, int dy)
  {
    // Motion 1 turns left and right and moves along the heading, motion 2 strafes, and motion 3
    // looks around; both moves level the pitch to 0.
    switch(motionType) {
      case 1:
        view.angz += dx * view.deltaAngZ;
        Vector3 vec;
        vec = new Vector3(0f, 0f, view.deltaCenterZ * dy * view.modeldim);
        Matrix44 mat = new Matrix44();
        mat.rotateX(90f);
        if (motionType == 2) {
          mat.rotateZ(view.angz-90f);
        } else {
          mat.rotateZ(view.angz);
        }
        view.center.add(mat.translate(vec));
        view.angup = 0f;
        break;
      case 2:
        vec = new Vector3(view.deltaCenterX * dx * view.modeldim,
                          0f,
                          view.deltaCenterZ * dy * view.modeldim);
        mat = new Matrix44();
        mat.rotateX(90f);
        mat.rotateZ(view.angz);
        view.center.add(mat.translate(vec));
        view.angup = 0f;
        break;
      case 3:
        view.angz += dx * view.deltaAngZ;
        view.angup += dy * view.deltaAngUp;
        break;
    }
    // Every call pins the camera height, view distance and zoom to fixed values.
    view.center.z = 1.6f;
    view.viewdist = 0.5f;
    view.zoom = 0.6f;
  }

  public void setDefaultSelection(String selName)
  {
    this.defaultSelection = selName;
  }

  public String getSelectedObject()
  {
    // selectObject stores 999 for "No-show", which reads back as "No-show" while the list has at
    // most 999 entries.
    if (selectedItem < 0) return "All";
    else if (selectedItem >= geomDataList.size()) return "No-show";
    else return (String)geomDataList.keyAt(selectedItem);
  }

  public void selectObject(String objectName)
  {
    // "First" and "Last" choose the first or last geometry entry and leave the selection unchanged
    // when there is none. An unknown name gives -1 from indexOf and so shows all; any named choice
    // also clears defaultSelection.
    if (objectName.equalsIgnoreCase("All")) {
      selectedItem = -1;
    } else if (objectName.equalsIgnoreCase("No-show")) {
      selectedItem = 999;
    } else if (objectName.equalsIgnoreCase("First")) {
      for (int i = 0; i < geomDataList.size(); i++) {
        if (geomDataList.elementAt(i) instanceof GeomData3D) {
          selectedItem = i;
          break;
        }
      }
    } else if (objectName.equalsIgnoreCase("Second")) {
      selectedItem = 0;
      for (int i = 1; i < geomDataList.size(); i++) {
        if (geomDataList.elementAt(i) instanceof GeomData3D) {
          if (selectedItem > 0) {
            selectedItem = i;  
            break;
          }
          selectedItem = i;  
        }
      }
    } else if (objectName.equalsIgnoreCase("Last")) {
      for (int i = geomDataList.size() - 1; i >= 0; i--) {
        if (geomDataList.elementAt(i) instanceof GeomData3D) {
          selectedItem = i;
          break;
        }
      }
    } else {
      selectedItem = geomDataList.indexOf(objectName);
      defaultSelection = null;
    }
    redrawAll();
  }

  public void selectNextObject()
  {
    // The first press after a default selection only drops the default and keeps the current
    // entry; later presses step forward and wrap, so with three entries 2 goes to 0 and All (-1)
    // goes to 0.
    if (defaultSelection != null) {
      defaultSelection = null;
    } else {
      if (selectedItem >= geomDataList.size()-1) {
        selectedItem = 0;
      } else {
        selectedItem ++;
      }
    }
    redrawAll();
  }

  public void selectPreviousObject()
  {
    if (defaultSelection != null) {
      defaultSelection = null;
    } else {
      // Stepping back from 0 or from All wraps to the last entry.
      if (selectedItem <= 0) {
        selectedItem = geomDataList.size()-1;
      } else {
        selectedItem --;
      }
    }
    redrawAll();
  }

  public int getIndexOf(String objectName)
  {
    return geomDataList.indexOf(objectName);
  }

  public GeomData3D getObject(String objectName)
  {
    // Placeholders and missing names both give null.
    Object obj = geomDataList.get(objectName);
    if (obj instanceof GeomData3D) return (GeomData3D)obj;
    else return null;
  }

  public Object[] getAllData()
  {
    Object[] array = new Object[geomDataList.size()];
    geomDataList.copyDataInto(array);
    return array;
  }

  public String[] getObjectNames()
  {
    String[] array = new String[geomDataList.size()];
    geomDataList.copyKeyInto(array);
    return array;
  }

  void generateMoveCommand()
  {
    // Appends one line, "picked point=view centre", to moveCommandFile in the working directory;
    // write errors are reported through Msg.err.
    if (pointPicked != null) {
      try {
        PrintWriter pw = new PrintWriter(new FileWriter(moveCommandFile, true));
        pw.println(""+pointPicked+"="+view.center);
        System.out.println(""+pointPicked+"="+view.center);
        pw.close();
      } catch (Exception e) {
        Msg.err(e);
      }
    }
  }

}
