/*
 * A null-layout AWT container that holds drawing components and hands mouse, key, selection,
 * painting and printing work to a DefaultDragActionManager created in init. Real coordinates map
 * to pixels through a GriddedScreenScale built from canvasBounds2D (the base bounds times the grid
 * size) and the canvas size (the base size times the zoom). setSheet, setGridSize and setZoom
 * rebuild the scale, snap grid and background drawer, then call updatePixelsFromReals to place the
 * children again. Clipboard, undo and setObjects move component lists as strings through
 * ComporepsConverter, and undo swaps two snapshots that registerUndoObjects must refresh after
 * every edit.
 */
package agc.gui.draw;

import agc.datatype.comporeps.ComporepsConverter;
import agc.datatype.comporeps.FormatException;
import agc.datatype.comporeps.UnsupportedClassException;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;
import agc.gui.dnd.DNDDestination;
import agc.gui.dnd.DNDDraggingImage;
import agc.gui.dnd.DNDEvent;

import com.lanlaren.pub.components.SelectionControlable;
import com.lanlaren.pub.components.UndoableComponent;
import com.lanlaren.pub.modeling.DefaultGrid;
import com.lanlaren.pub.modeling.DragActionManager;
import com.lanlaren.pub.modeling.DragSnapper;
import com.lanlaren.pub.modeling.DrawObject;
import com.lanlaren.pub.modeling.DrawObject2D;
import com.lanlaren.pub.modeling.DrawObject3D;
import com.lanlaren.pub.modeling.GeomModeler;
import com.lanlaren.pub.modeling.Grid;
import com.lanlaren.pub.modeling.Rectangle2D;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.util.Properties;
import java.util.Vector;

import std.basic.D;
import std.basic.Prop;
import std.basic.Str;

public class DrawPanel extends Container
  implements GeomModeler, DNDDestination,
    UndoableComponent, TransferableComponent,
     SelectionControlable, PrintableComponent
{
  
  
   
  static final long serialVersionUID = -4775089323321156046L; 

  /** 
   * Utilities and etc.  
   */
  protected Dimension baseCanvasSize = new Dimension(2000,2000);
  /**
   * Real-world sheet area at grid size 1.0; recomputeCanvasBounds2D scales every field by
   * currentGridSize, so with grid size 2.0 the default area spans -200 to 200.
   */
  protected Rectangle2D baseCanvasBounds2D = new Rectangle2D(-100.0, -100.0, 200.0, 200.0);

  /**
   * Derived area that recomputeCanvasBounds2D creates once and then changes in place; getSheetArea
   * hands out this same object, so callers see later changes.
   */
  protected Rectangle2D canvasBounds2D;

  /**
   * Grid behind the screen scale; its cells are currentGridSize wide after updateZooming.
   */
  protected Grid screenScaleGrid;
  /**
   * Subdivision of backgroundGrid picked by getDivision; null when there is no background grid,
   * which also removes snapping.
   */
  protected Grid snapGrid;
  protected Grid backgroundGrid;

  /**
   * Rounded to hundredths by setZoom; multiplies baseCanvasSize to give the pixel canvas size and
   * picks the snap subdivision.
   */
  protected double currentZoom = 1.0;
  protected double currentGridSize = 1.0;

  protected ScreenScale screenScale;
  protected DragSnapper dragSnapper;
  /**
   * Receives all input events and does selection, snapping and painting for this panel.
   */
  protected DragActionManager dm;
  /**
   * When non-null, the manager's listeners go on this component instead of on the panel.
   */
  protected Component eventSource;
  protected DNDDraggingImage dndDraggingImage;

  protected ComporepsConverter cconv;

  /** 
   * Reused holder for the components
   * collected by _getObjects().
   */ 
  protected Vector externalData;
  /**
   * Menus already attached with add, so showPopup attaches each menu only once.
   */
  protected Vector popupList = new Vector();

  /**
   * Settings last given to loadSettingsFrom; createNewComponent applies them to each dropped
   * component.
   */
  protected Properties sharedProperties;
  /**
   * Kept here because setBackground and getBackground are overridden; paint fills with it when
   * non-null.
   */
  protected Color background;

  /**
   * Encoded component lists (strings) or null: the latest snapshot and the one before it.
   */
  protected Object currentObjects, undoObjects;
  /**
   * Checksum of the encoding seen by the last isModified call; 0 means none has been recorded.
   */
  transient long lastChecksum;
  Dimension lastSize;

  /**
   */
  public DrawPanel(){
     // A null event source makes the panel listen to its own mouse and key events.
     this(null);
  }

  public DrawPanel(Component eventSource){
     super();
     this.eventSource = eventSource;
     init();
  }

  public void setDefaultPopup(PopupMenu menu){
     dm.setDefaultPopup(menu);
  }

  /**
   */
  public void showPopup(int x, int y, PopupMenu menu) {
     // PopupMenu.show needs the menu attached to a component, so it is added on first use and
     // remembered in popupList.
     if (!popupList.contains(menu)){
      popupList.addElement(menu);
      add(menu);
     }
     menu.show(this, x, y);
  }

  /**
   * Procedure to select a component
   */
  public void selectComponent(Component c){
     dm.selectComponent(c);
  }

  /**
   * @return the bounds of the selected components
   * as reported by the DragActionManager.
   */
  public Rectangle getSelectedComponentBounds(){
     return dm.getSelectedComponentBounds();
  }

  /**
   * @return the DragActionManager which controls
   * actions in this Container.
   */
  public DragActionManager getDragActionManager(){
     return dm;
  }
  
  private void init(){
      setLayout(null);  // In initializing, whatever the layout may be, it must be set to null.

      // The manager must exist before listeners are registered and before any grid setter runs,
      // since those all call into dm.
      dm = new DefaultDragActionManager();
      dm.setTarget(this);
      dm.setClippedPaint(false);
      if (eventSource == null){
       addMouseListener(dm);
       addMouseMotionListener(dm);
       addKeyListener(dm);
      } else {
       eventSource.addMouseListener(dm);
       eventSource.addMouseMotionListener(dm);
       eventSource.addKeyListener(dm);
      }

      // The bounds must be computed first because the initial grid is built from them: 1.0-sized
      // cells over the default 200 by 200 area give 200 cells on 2000 by 2000 pixels, ten pixels
      // per unit.
      recomputeCanvasBounds2D();
      screenScale = new GriddedScreenScale(
        screenScaleGrid = new DefaultGrid(
          canvasBounds2D.x, canvasBounds2D.y,
          1.0, 1.0, (int)Math.round(canvasBounds2D.width), (int)Math.round(canvasBounds2D.height)
        ),
        baseCanvasSize
      );
  }

  protected void setupComporepsConverter(){
   this.cconv = new ComporepsConverter();
  }

  public ComporepsConverter getComporepsConverter(){
   // The converter is created lazily, so a subclass can supply its own through
   // setupComporepsConverter.
   if (cconv == null){
    setupComporepsConverter();
   }
   return cconv;
  }

  /**
   * Usually, what you do here is to set the
   * area and etc. for the background.
   */
  public void setSheet(Rectangle2D baseCanvasBounds2D, Dimension baseCanvasSize, double baseGridSize){
      this.baseCanvasBounds2D = baseCanvasBounds2D;
      this.baseCanvasSize = baseCanvasSize;
      // Zoom goes back to 1.0, so getCanvasSize below returns baseCanvasSize unchanged.
      currentZoom = 1.0;
      recomputeCanvasBounds2D();

      // Cell count is the bounds divided by the grid size, rounded; a 200-unit width with grid
      // size 0.5 gives 400 columns.
      Grid g = new DefaultGrid(
        canvasBounds2D.x, canvasBounds2D.y, // double beginningX, double beginningY,
        baseGridSize, baseGridSize, // double gridSizeX, double gridSizeY,
        (int)Math.round(canvasBounds2D.width / baseGridSize),
        (int)Math.round(canvasBounds2D.height / baseGridSize)
      );
      Dimension dim = getCanvasSize();
      GriddedScreenScale s = new GriddedScreenScale(g, dim);
      this.screenScaleGrid = g;
      screenScale = s;

      // Children are placed again under the new scale before the background drawer is rebuilt with
      // it; the snap grid is not rebuilt here.
      updatePixelsFromReals();
      updateBackGroundDrawer();
  }

  /**
   * @return Canvas size in this sheet.
   */
  public Dimension getCanvasSize(){
   // A base width of 2000 at zoom 1.5 gives 3000 pixels.
   return new Dimension(
    (int)Math.round(baseCanvasSize.width * currentZoom),
    (int)Math.round(baseCanvasSize.height * currentZoom)
   );
  }

  /**
   * @return the Rectangle holding whole the
   * container's area.
   */
  public Rectangle2D getSheetArea(){
     return canvasBounds2D;
  }

  /**
   * Takes effect only when the scale is next rebuilt, by updateZooming or setSheet.
   */
  public void setBaseSize(Dimension d){
   this.baseCanvasSize = d;
  }

  public Dimension getPreferredSize(){
     // Follows the zoom, so a surrounding scroll pane sees the zoomed size.
     return getCanvasSize();
  }

  public void setBackground(Color c){
     this.background = c;
  }

  public Color getBackground(){
    return background;
  }

  public Properties getSharedProperties(){
   return sharedProperties;
  }

  /**
   * @return the screen scale that
   * this DrawPanel usses.
   */
  public ScreenScale getScreenScale(){
     return screenScale;
  }

  public void setScreenScale(ScreenScale screenScale){
     // The next updateZooming or setSheet replaces this scale with a new GriddedScreenScale.
     this.screenScale = screenScale;
  }


  public void setBackgroundGrid(Grid backgroundGrid){
      this.backgroundGrid = backgroundGrid;
      updateBackGroundDrawer();
  }

  protected void updateBackGroundDrawer(){
      GridBackgroundDrawer bac;
      // A null grid removes the background drawer from the manager.
      if (backgroundGrid == null){
       bac = null;
      } else {
       if (canvasBounds2D == null){
        recomputeCanvasBounds2D();
       }
       // The drawer captures the current screenScale, so it must be rebuilt whenever the scale
       // changes.
       bac = new GridBackgroundDrawer(backgroundGrid, screenScale, canvasBounds2D);
      }
      dm.setBackgroundDrawer(bac);
  }

  /**
   * Maps zoom to how many snap cells each background cell splits into, a power of two rising with
   * zoom: 0.5 gives 1, 1.0 gives 2, 3.0 gives 8, 60 gives 64.
   */
  static int getDivision(double zoom){
   if (zoom < 0.9) return 1;
   if (zoom < 1.9) return 2;
   if (zoom < 2.5) return 4;
   if (zoom < 7) return 8;
   if (zoom < 19) return 16;
   if (zoom < 49) return 32;
   return 64;
  }

  public void setSnapGrid(Grid snapGrid){
      this.snapGrid = snapGrid;
      if (this.snapGrid == null){
       this.dragSnapper = null;
      } else {
       // The snapper holds the screen scale it was built with, so updateZooming builds the new
       // scale before calling updateSnapGrid.
       this.dragSnapper = new GriddedDragSnapper(this.snapGrid, this.screenScale);
      }
      dm.setDragSnapper(this.dragSnapper);
  }

  void updateSnapGrid(){
   if (backgroundGrid == null){
    setSnapGrid(null);
   } else {
    int d = getDivision(currentZoom);
    setSnapGrid(backgroundGrid.createSubdivided(d, d));
   }
  }

  /**
   * This method recomputes the canvas'
   * bounds according to the grid size
   * provided.
   * If you don't have a grid,
   * then put a very small number (like 1E-5)
   * as the grid size, which then is to be
   * handled as 1.0.
   */
  public void setGridSize(double g){
      // Any size below 0.001 means no grid: the bounds use 1.0 and the background grid is removed.
      if (g < 0.001){
       currentGridSize = 1.0;
       recomputeCanvasBounds2D();
       setBackgroundGrid(null);
      } else {
       currentGridSize = g;
       recomputeCanvasBounds2D();
       // The background grid covers the whole canvas area with g by g cells.
       setBackgroundGrid(new DefaultGrid(canvasBounds2D, g, g));
      }
      // Rebuilds the scale, snap grid and drawer so they match the new bounds.
      updateZooming();
      repaint();
  }


  void recomputeCanvasBounds2D(){
      if (canvasBounds2D == null){
       canvasBounds2D = new Rectangle2D();
      }
      // Dividing by 1.0 leaves the product unchanged; a base x of -100 with grid size 5 gives
      // -500.
      canvasBounds2D.x = baseCanvasBounds2D.x * currentGridSize / 1.0;
      canvasBounds2D.y = baseCanvasBounds2D.y * currentGridSize / 1.0;
      canvasBounds2D.width = baseCanvasBounds2D.width * currentGridSize / 1.0;
      canvasBounds2D.height = baseCanvasBounds2D.height * currentGridSize / 1.0;
  }

  /**
   * @return the current zooming rate (default: 1.0).
   * (This is also used as a fine grid density indicator.)
   */
  public double getCurrentZoom(){
   return this.currentZoom;
  }

  /**
   */
  public void setZoom(double zoom){
      // Rounds to hundredths, so 1.234 becomes 1.23, and returns early when that equals the
      // current zoom, skipping a full rebuild.
      zoom = Math.round(zoom * 100) / 100.0;
      if (zoom / currentZoom == 1.0) return;
      currentZoom = zoom;
      updateZooming();
  }

  /**
   * This is the place where
   * the grid size and canvas size
   * are recomputed.
   */
  void updateZooming(){
      if (canvasBounds2D == null){
       recomputeCanvasBounds2D();
      }
      // Grid cells are currentGridSize wide, matching the background grid that setGridSize builds.
      screenScaleGrid = new DefaultGrid(
          canvasBounds2D, currentGridSize, currentGridSize);
	
      Dimension d = getPreferredSize();
      screenScale = new GriddedScreenScale(
          screenScaleGrid, d);
	
      // Order matters: the snapper and background drawer use the new scale, and children are
      // placed after the panel takes its new size.
      updateSnapGrid();
      setSize(d);
      updatePixelsFromReals();
      updateBackGroundDrawer();
  }

  // ======= End: Utilities and etc. ===========


   /**
    */
   public void undo(){
     // Existing components and the selection are cleared first; if undoObjects is null the panel
     // stays empty.
     removeAll();
     dm.deselectAllComponents();
     if (undoObjects != null){
      try {
       Object[] array = getComporepsConverter().decodeAll((String)undoObjects);
       // addComponent inserts at the front, so adding in reverse restores the encoded order.
       for (int i=array.length-1; i >= 0; i--){
        addComponent((Component)array[i]);
       }
       updatePixelsFromReals();
       updateZpos();
      } catch (FormatException fe){
       D.b("Failed to undo!");
      }
     }
     // Swapping the snapshots makes a second undo return to the state the first one left; the swap
     // also runs when decoding fails.
     Object tmp = undoObjects;
     undoObjects = currentObjects;
     currentObjects = tmp;
   }

   /**
    * Always returns true.
    */
   public boolean isUndoable(){
     return true;
   }

   /**
    * You have to execute this whenever you edit this panel.
    */
   public void registerUndoObjects(){
     // Shifts the latest snapshot into the undo slot and encodes the panel now; after edits A then
     // B, undo holds A and current holds B.
     undoObjects = currentObjects;
     currentObjects = getObjects();
   }

   /**
    * This should be called if you're about to
    * fiddle with components with this panel.
    */
   public void setUnselectable(){
     dm.setUnselectable();
     registerUndoObjects();
   }

   public void resetUnselectable(){
     dm.resetUnselectable();
     registerUndoObjects();
   }

   /**
    * Always returns true.
    */
   public boolean isSelectionControlable(){
     return true;
   }

   /**
    */
   public void selectAll(){
     dm.selectAllComponents();
   }

   /**
    */
   public Object cut(){
     // Selected components are removed only when copy encoded something, but a snapshot is taken
     // in every case.
     Object o = copy();
     if (o != null){
       dm.removeSelectedComponents();
     }
     registerUndoObjects();
     return o;
   }

   /**
    */
   public Object copy(){
     Component[] c = dm.getSelectedComponents();
     try {
      String  ret = getComporepsConverter().encodeAll(c);
      // A blank encoding counts as nothing copied, so cut then removes nothing.
      if (ret.trim().length()== 0) return null;
      return ret;
     } catch (UnsupportedClassException uce){
      uce.printStackTrace();
      return null;
     }
   }

   /**
    */
   public void paste(Object o){
     // A non-string argument raises a ClassCastException, which is not caught here.
     try {
       dm.deselectAllComponents();
       Object[] array = getComporepsConverter().decodeAll((String)o);
       // Reverse order keeps the encoded stacking, as in undo; each pasted component is selected
       // and any earlier selection was cleared.
       for (int i=array.length-1; i >= 0; i--){
        Component comp = (Component)array[i];
        addComponent(comp);
        dm.addSelectedComponent(comp);
       }
       // Placement runs before updateZpos, as the method comments require.
       updatePixelsFromReals();
       updateZpos();
     } catch (FormatException fe){
       D.b("Cannot paste here!");
     }
     registerUndoObjects();
   }

  /**
   * After an object is added, this method must be called.
   * Including pasted and undone objects.
   *
   * This must have been called before updateZpos().
   */
  public void updatePixelsFromReals(){
    int count = getComponentCount();
    // Only DrawObject2D children are placed again; others keep their pixel bounds.
    for (int i=0; i < count; i++){
      Component comp = getComponent(i);
      if (comp instanceof DrawObject2D){
        ((DrawObject2D)comp).updatePixelsFromReals(this.screenScale);
      }
    }
  }

  /**
   * After an object is added, this method must be called.
   */
  public void updateZpos(){
    Component[] components = getComponents();
    // Walks from the last child to the first, giving each DrawObject3D the full array and its own
    // index.
    for (int i=components.length-1; i >= 0; i--){
      Component comp = components[i];
      if (comp instanceof DrawObject3D){
        ((DrawObject3D)comp).updateZpos(components, i);
      }
    }
  }

   public Object getObjects(){
      Component[] c = getComponents();
      // An empty panel encodes as null, so an undo back to that snapshot leaves the panel empty.
      if (c.length == 0) return null;
      try {
        return getComporepsConverter().encodeAll(c);
      } catch (UnsupportedClassException uce){
        uce.printStackTrace();
        return null;
      }
   }

   /**
    * Returns the same Vector each time, cleared and refilled, so a caller must not keep it across
    * calls.
    */
   Vector _getObjects(){
    if (externalData == null){
     externalData = new Vector();
    } else {
     externalData.removeAllElements();
    }
    Component[] c = getComponents();
    for (int i=0; i < c.length; i++){
     if (c[i] != null){
      externalData.addElement(c[i]);
     }
    }
    return externalData;
   }

   /**
    * To move a component to the bottom.
    * You can do this by calling this method with its
    * argument as the component itself.
    * @see updateZpos()
    */
   public void toBack(Component[] comps){
    int topCount = getComponentCount();
    for (int i=0; i < comps.length; i++){
     // Only current children are removed; a component not yet in the panel is simply added.
     if (this.isAncestorOf(comps[i])){
      this.remove(comps[i]);
     }
    }
    int count = getComponentCount();
    // Appended at the end in array order, so comps[0] sits just above comps[1] at the bottom of
    // the stack.
    for (int i=0; i < comps.length; i++){
     this.add(comps[i], count);
     count++;
    }
    updateZpos();
   }

   /**
    * To move a component to the top.
    * @see updateZpos()
    */
   public void toFront(Component[] comps){
    int topCount = getComponentCount();
    for (int i=0; i < comps.length; i++){
     if (this.isAncestorOf(comps[i])){
      this.remove(comps[i]);
     }
    }
    // Inserting at index 0 in reverse leaves comps at indices 0 upward in array order, with
    // comps[0] on top.
    for (int i=comps.length-1; i >= 0; i--){
      add(comps[i], 0);
    }
    updateZpos();
   }

   /**
    * Behaves just like "undo".
    */
   public void setObjects(Object param){
      removeAll();
      popupList.removeAllElements();
      dm.deselectAllComponents();

      // A null argument leaves the panel empty and the undo snapshots unchanged.
      if (param == null) return;
      if (param instanceof String){
       try {
        Object[] array = getComporepsConverter().decodeAll((String)param);
        for (int i=array.length-1; i >= 0; i--){
         addComponent((Component)array[i]);
        }
        updatePixelsFromReals();
        updateZpos();
       } catch (FormatException fe){
        fe.printStackTrace();
       }
       // Shifts snapshots like registerUndoObjects but stores the given string directly, even if
       // decoding failed.
       undoObjects = currentObjects;
       currentObjects = param;
       return;

      }
      // Any argument that is neither null nor a String is rejected.
      throw new RuntimeException("Bad data format!");
   }

   public boolean isModified(){
     Object p = getObjects();
     long l = 0;
     // While the panel is empty the checksum stays 0, so nothing is recorded and every call
     // returns true.
     if (p != null){ l = Prop.getChecksum(p); }
     // The first call always returns true and records the checksum; later calls return false only
     // while it matches.
     if (lastChecksum != 0 && l == lastChecksum) return false;
     lastChecksum = l;
     return true;
   }

   public int getTopComponentCount(){
     int count = getComponentCount();
     // Returns the index of the first layer-1 DrawComponent, or the child count if none; for
     // [layer 0, layer 0, layer 1, other] it returns 2.
     for (int i=0; i < count; i++){
       Component com = getComponent(i);
       if (com instanceof DrawComponent){
        DrawComponent c = (DrawComponent)com;
        // layer 1 is the top layer
        if (c.getDefaultLayer() == 1){
          return i;
        }
       }
     }
     return count;
   }

   public int getBottomComponentCount(){
     return getComponentCount()-getTopComponentCount();
   }

   public void addComponent(Component c){
     if (c instanceof DrawComponent){
      addDrawComponent((DrawComponent)c);
     } else {
      // Components that are not DrawComponents go to the front.
      add(c, 0);
     }
   }

   public void addDrawComponent(DrawComponent c){
     // layer 0 goes to the front, layer 1 behind the layer-0 components
     switch (c.getDefaultLayer()){
      case 0: add(c, 0); break;
      // A layer-1 component goes above the other layer-1 components, below every layer-0 one
      // before it.
      case 1: add(c, getTopComponentCount()); break;
     }
   }


  // ======= DND ==================

    /**
     * Always returns true
     */
    public boolean isDNDEnabled(){
      return true;
    }

    /**
     */
    public boolean isDropAcceptable(DNDEvent e){
      Object o = e.getData();
      if (o instanceof DrawComponent){
	return true;
      } else if (o instanceof Properties){
       return true;
      }
      return false;
    }

    /**
     */
    public void DNDDragged(DNDEvent e){
      // A new dragging image is made on every drag event; Properties with nonzero xsize and ysize
      // size it to iconXsize and iconYsize, falling back to those sizes.
      dndDraggingImage = new DNDDraggingImage(e, this);
      Object o = e.getData();
      if (o instanceof Properties){
       Properties p = (Properties)o;
       double xs = Prop.get(p, "xsize", 0.0f);
       double ys = Prop.get(p, "ysize", 0.0f);
       double xs_ = Prop.get(p, "iconXsize", xs);
       double ys_ = Prop.get(p, "iconYsize", ys);
       if (xs != 0.0 && ys != 0.0){
        // Converted to pixels from x 0; an xsize of 2 at ten pixels per unit gives a width of 20.
        int xpx = screenScale.toPixelXSize(0.0, xs_);
        int ypx = screenScale.toPixelYSize(0.0, ys_);
        dndDraggingImage.setSize(xpx, ypx);
        dndDraggingImage.setColor(java.awt.Color.orange);
       }
      }
      repaint();
    }

    /**
     */
    public void DNDDropped(DNDEvent e){
      dndDraggingImage = null;
      Object o = e.getData();
      // The drop point is converted from screen to panel coordinates before a component is created
      // there, and a snapshot is recorded afterwards.
      Point p = toMyPosition(e.getLocationOnScreen());
      if (o instanceof DrawComponent){
	createNewComponent((DrawComponent)o, p);
      } else if (o instanceof Properties){
       createNewComponent((Properties)o, p);
      }
      registerUndoObjects();
    }

    /**
     */
    public void DNDExited(DNDEvent e){
      dndDraggingImage = null;
      repaint();
    }

    Point toMyPosition(Point screenPosition){
        Point dpos = getLocationOnScreen();
	// With the screen point (300, 200) and the panel at (100, 50) on screen, the result is (200,
	// 150).
	int x = screenPosition.x - dpos.x;
	int y = screenPosition.y - dpos.y;
	return new Point(x, y);
    }


    /**
     * Creates a new DrawComponent based on
     * the supplied DrawComponent and then put it
     * on this.  Only the type and property are
     * acquired from the "com"; the rest, ie the 
     * correct bounding box, will be newly created.
     */
    void createNewComponent(DrawComponent com, Point p){
        if (com == null) return;
        // Only the prop field of the dragged component is used.
        createNewComponent(com.prop, p);
    }

    /**
     * Usually, p is where the mouse is released.
     * What you need to do is to adjust the center of the
     * component by subtracting (by half) the component's size
     * from this point provided.
     */
    void createNewComponent(Properties prop, Point p){
      try {
	DrawComponent com_ = DrawComponent.getInstance(prop);
	// Adding and placing the component first gives getSize a real pixel size for centering: a 40
	// by 20 component dropped at (200, 150) starts at (180, 140), before snapping.
	addDrawComponent(com_);
	if (com_ instanceof DrawObject2D){
          ((DrawObject2D)com_).updatePixelsFromReals(screenScale);
        }
	Dimension d = com_.getSize();
	// The caller's Point is changed in place.
	p.x -= d.width/2;
	p.y -= d.height/2;
	if (dragSnapper != null){
	  dragSnapper.snapLocation(p);
	}
	com_.setLocationForDraw(p.x, p.y);
        if (com_ instanceof DrawObject3D){
          ((DrawObject3D)com_).updateZpos(getComponents(), 0);
        }
        if (this.sharedProperties != null){
         com_.loadSettingsFrom(this.sharedProperties);
        }
	dm.selectComponent(com_);
	// Focus lets the panel's own key listener receive keys when no event source was given.
	this.requestFocus();
      } catch (ClassNotFoundException cfe){
	cfe.printStackTrace();
      } catch (InstantiationException ie){
	ie.printStackTrace();
      } catch (IllegalAccessException ae){
	ae.printStackTrace();
      }
    }

    public void loadSettingsFrom(Properties p){
      // Stored so components dropped later get the same settings; current DrawObject children get
      // them now.
      this.sharedProperties = p;
      int stop = getComponentCount();
      for (int i=0; i < stop; i++){
        Component c = getComponent(i);
        if (c instanceof DrawObject){
          ((DrawObject)c).loadSettingsFrom(p);
        }
      }
    }

  public void paint(Graphics g_){
    super.paint(g_);
    Dimension d = this.getSize();
    // The fill is painted over the output of super.paint.
    if (background != null){
      g_.setColor(background);
      g_.fillRect(0,0,d.width, d.height);
    }
    // A zero-size panel stops after the fill, skipping the manager and the dragging image.
    if (d.width == 0 || d.height == 0) return;

    dm.paint(g_);
    if (dndDraggingImage != null){
     dndDraggingImage.paint(g_);
    }
  }

  /**
   * You may override this.
   */
  public void print(Graphics gc, Rectangle pf){
    dm.print(gc, pf);
  }

// ================ GUI switcher ==========================

  public Properties getGUIList(){
    // Keys have the form c<index>.<field>; the class name comes from Class.toString (of the form
    // "class pkg.Name") through Str.toArray, and bounds are pixel values as strings.
    Component[] components = getComponents();
    Properties p = new Properties();
    for (int i=0; i < components.length; i++){
      Component comp = components[i];
      String prefix = "c"+i;
      String clas = Str.toArray(comp.getClass().toString(), " ", 2)[1];
      p.put(prefix+".class", clas);
      if (comp instanceof DrawComponent){
       p.put(prefix+".type", ((DrawComponent)comp).componentClassName);
       if (comp instanceof LabelComponent){
        p.put(prefix+".text", ((LabelComponent)comp).text);
       }
      }
      Rectangle bounds = comp.getBounds();
      p.put(prefix+".x", String.valueOf(bounds.x));
      p.put(prefix+".y", String.valueOf(bounds.y));
      p.put(prefix+".width", String.valueOf(bounds.width));
      p.put(prefix+".height", String.valueOf(bounds.height));
    }
    return p;
  }


/**
 * @return Bounding box in absolute screen coordinates,
 * or null if this panel is not showing.
 */
public Rectangle getBoundsOnScreen(){
 // getLocationOnScreen throws when the component is not showing, so this returns null first.
 if (!isShowing()){
  return null;
 }
 Dimension d = getSize();
 Point ploc = getLocationOnScreen();
 return new Rectangle(ploc.x, ploc.y, d.width, d.height);
}

  public static void main(String arg[]){
    Frame f = new Frame();
    DrawPanel dp = new DrawPanel();
    // Demo: a 60 by 60 grid of unit cells from -30, two rectangles added directly with pixel
    // bounds, then all are selected.
    dp.setBackgroundGrid(new DefaultGrid(-30.0, -30.0, 1.0, 1.0, 60, 60));
    f.setBackground(Color.white);
    f.add(dp);

    Component com = new RectangleComponent();
    dp.add(com);
    com.setBounds(50, 50, 100, 100);

    com = new RectangleComponent();
    dp.add(com);
    com.setBounds(150, 150, 70, 70);

    dp.dm.selectAllComponents();

    f.setSize(500, 500);
    f.setVisible(true);
  }

}
