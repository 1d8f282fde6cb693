/*
 * Lets an AWT component act as both a drag source and a drop target. Each decision goes through an
 * optional DragProvider or DropAccepter, and otherwise falls back to the owning Application when
 * it is a URLProvider or URLAccepter. init registers this object as the component's drop-target
 * listener and drag-gesture listener. dragGestureRecognized turns getDragObject's result into a
 * Transferable and starts the drag; drop converts the incoming Transferable back to an object and
 * hands it to setDropObject. The instance flag isDragging and the static draggingObject are set
 * when a drag starts here and cleared in dragDropEnd, so drop-target callbacks can refuse drops
 * onto the source and pre-check objects dragged from sibling components.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.DataTransferUtilities;
import com.lanlaren.apputil.datatransfer.DragProvider;
import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.io.Fopen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 *  Visual component which acts both as a drag source and as a drop target.
 */
public
abstract class DNDEnabledVisualComponent extends AbstractVisualComponent
    implements DropTargetListener, DragGestureListener, DragSourceListener
{
    static final boolean debug = false;

    /**
     * Holds the DropTarget made in init; targets created by addDropComponent are not stored here.
     */
    protected Vector dropTargetList = new Vector();
    /**
     * When non-null, it replaces the URLAccepter fallback in both isDropAcceptable and
     * setDropObject.
     */
    protected DropAccepter dropAccepter;
    /**
     * When non-null, it replaces the always-true default of isDragEnabledAt and the URLProvider
     * fallback of getDragObject.
     */
    protected DragProvider dragProvider;

/**
 * Static, so it is shared by every instance in the JVM: a target component can read the object
 * dragged from another component of this class. It is null whenever no drag started by such a
 * component is in progress.
 */
static Object draggingObject;
    /**
     * True only on the instance whose gesture started the current drag, from just before startDrag
     * until dragDropEnd.
     */
    boolean isDragging;
    /**
     * Read by paint to decide whether to draw the highlight frame.
     */
    boolean dropVisualEffect;


    /**
     * Both constructors end in init, so every instance is registered for drag and drop as soon as
     * it exists.
     */
    public DNDEnabledVisualComponent(){
        super();
        init();
    }
    public DNDEnabledVisualComponent(LayoutManager layout){
        super(layout);
        init();
    }
    private void init(){
        // Passing this as both component and listener makes AWT deliver the DropTargetListener
        // callbacks below to this same object.
        DropTarget dropTarget = new DropTarget(this, this);
        dropTargetList.addElement(dropTarget);
        DragSource dragSource = DragSource.getDefaultDragSource();
        int dragAction = DnDConstants.ACTION_COPY_OR_MOVE;
        // Mouse drag gestures on this component call dragGestureRecognized; copy and move are the
        // actions offered.
        dragSource.createDefaultDragGestureRecognizer(
            this, dragAction, this);
    }
    /**
     *  drop visual effect.
     *  For the purpose of feedback information, this method draws
     *  rectangle border based on the specified boolean value.
     */
    public void setDropVisualEffect(boolean dropVisualEffect){
        D.b("DNDEnabledVisualComponent "+this.getClass());
        D.b("   setDropVisualEffect "+ dropVisualEffect);
        this.dropVisualEffect = dropVisualEffect;
        // Repainting makes paint draw or remove the frame at once.
        repaint();
    }
    public void paint(Graphics g){
        // The superclass paints first so the frame lies on top of the component's content.
        super.paint(g);
        if (dropVisualEffect){
            Dimension dim = getSize();
            g.setColor(Color.white);
            // Two white rectangles inset by 0 and 1 pixel and a black one inset by 2 form the
            // frame; for a 100x40 component the black one is drawn at (2,2) with size 96x36.
            g.drawRect(0,0,dim.width,dim.height);
            g.drawRect(1,1,dim.width-2,dim.height-2);
            g.setColor(Color.black);
            g.drawRect(2,2,dim.width-4,dim.height-4);
        }
    }

    // methods for DragGestureListener
    public void dragGestureRecognized(DragGestureEvent e) {
        D.b("DNDEnabledVisualComponent.dragGestureRecognized:");
        D.b("  upon "+getClass());
        // check whether this component is eligible for drag operation
        if (!isDragEnabledAt(e.getDragOrigin())){
            D.b("DNDEnabledVisualComponent:drag ignored:"+
                " not available at the mouse position!");
            return;
        }
        // A null drag object quietly drops the gesture, while getDragObject itself may throw when
        // neither a provider nor a URLProvider application exists.
        Object obj = getDragObject(e.getDragOrigin());
        if (obj != null){
            // If no Transferable can be built from the object, no drag starts and both flags stay
            // unchanged.
            Transferable t = DataTransferUtilities.toTransferable(obj);
            if (t!=null) {
                try {
                    // The flags are set before startDrag so the drop-target callbacks that fire
                    // during the drag already see them; this listener later receives dragDropEnd.
                    isDragging = true;
                    draggingObject = obj;
                    e.startDrag(null, t, this);
                } catch (InvalidDnDOperationException idoe) {
                    D.b(idoe.getMessage());
                }
            }
        }
    }

    // methods for DragSourceListener
    public void dragEnter(DragSourceDragEvent e) { }
    public void dragOver(DragSourceDragEvent e) { }
    public void dropActionChanged(DragSourceDragEvent e) { }
    public void dragExit(DragSourceEvent e) { }
    /**
     * AWT calls this once per drag, whether it succeeded or not; the drop action is read only on
     * success.
     */
    public void dragDropEnd(DragSourceDropEvent e){
        if (e.getDropSuccess()){
            int action = e.getDropAction();
            D.b("action="+action);
        }
        // Clearing both flags here lets this component accept drops again and stops other
        // components from pre-checking a stale object.
        isDragging = false;
        draggingObject = null;
    }

    // methods for DropTargetListener
    public void dragEnter(DropTargetDragEvent e) {
        // Drags that started on this same component are ignored, so the source never shows the
        // frame.
        if (!isDragging) { // accept drag from different component
            DataFlavor flavors[] = e.getCurrentDataFlavors();
            for(int i=0;i<flavors.length;i++){
                D.a(""+i+":"+flavors[i]);
            }
            D.b("");

            // A non-null value means the drag began in another component of this class, so the
            // object can be checked directly. Drags from outside leave it null and get neither a
            // check nor the frame here.
            if (draggingObject != null) { // dragging is from other components
                Point p = e.getLocation();
                if (!isDropAcceptable(draggingObject,p)){
                    // On rejection the frame stays off.
                    e.rejectDrag();
                } else {
                    setDropVisualEffect(true); // display visual feedback
                }
            }
        }
    }
    public void dragOver(DropTargetDragEvent e) { }
    public void dropActionChanged(DropTargetDragEvent e) { }
    /**
     * Removes the frame set by dragEnter; the source component is skipped because it never shows
     * one.
     */
    public void dragExit(DropTargetEvent e) {
        if (!isDragging){
            setDropVisualEffect(false);
        }
    }

    // drop to the component
    public void drop(DropTargetDropEvent e) {
        // A drop back onto the component that started the drag is always refused.
        if (isDragging){ // dragging within the application
            // reject
            e.rejectDrop();
            return;
        }
        // dropping into different component
        if (draggingObject!=null){
            // The object is checked again at the drop point, which can differ from where dragEnter
            // checked it.
            Point p = e.getLocation();
            if (!isDropAcceptable(draggingObject,p)){
                e.rejectDrop();
                return;
            }
        }

        // config accept
        e.acceptDrop(DnDConstants.ACTION_COPY);
        // The Transferable is read only after acceptDrop above, since AWT expects a drop to be
        // accepted before its data is taken.
        Transferable tr = e.getTransferable();

        // Transferred => Object
        Object obj = DataTransferUtilities.fromTransferable(tr);
        // When DataTransferUtilities cannot turn the data into an object, the source is told the
        // drop failed.
        if (obj == null){
            e.dropComplete(false);
        } else {
            // dropComplete(true) is sent before setDropObject runs, so the source is told of
            // success even when setDropObject returns false.
            Point p = e.getLocation();
            // transfer successed
            e.dropComplete(true);
            setDropObject(obj,p);
        }
    }

    /**
     *   checks if the current drag is available at the specified point.
     *   @param point -- drag point
     *   @return true means the current drag is available at the point.
     */
    protected boolean isDragEnabledAt(Point point){
        // Without a drag provider, every point counts as drag-enabled.
        if (dragProvider != null){
            return dragProvider.isDragEnabledAt(point);
        }
        return true;
    }

    /**
     *   returns the object which is is being dragged
     *   if the drag is applied at the given point.
     *   @param point -- drag point.
     *   @return null means there is no object to be dragged.
     */
    protected Object getDragObject(Point point){
        if (dragProvider != null){
            return dragProvider.getDragObject(point);
        }
        /** fallback scheme */
        Application app = getApplication();
        // Fallback: when the application is a URLProvider, it supplies the URLRepresentation that
        // is dragged.
        if (app != null){
            if (app instanceof URLProvider){
                return ((URLProvider)app).getURLRepresentation();
            }
        }

        // With no provider and no URLProvider application, the call ends in a throw rather than
        // returning null.
        throw D.bug("Drag is applied on the application which is not URLProvider");
    }

    /**
     *   returns if the specified object can be accepted at the
     *   specified point.
     */
    protected boolean isDropAcceptable(Object obj, Point point){
        if (dropAccepter != null){
            return dropAccepter.isDropAcceptable(obj,point);
        }
        /** fallback scheme */
        Application app = getApplication();
        // The fallback accepts only a URLRepresentation, and only when the application is a
        // URLAccepter whose isAcceptable agrees; anything else, including null, is refused.
        if (obj instanceof URLRepresentation && app != null) {
            if (app instanceof URLAccepter) {
                URLRepresentation urlRep = (URLRepresentation)obj;
                if (((URLAccepter)app).isAcceptable(urlRep)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *   sets the dropped object
     */
    protected boolean setDropObject(Object obj,Point p){
D.b("DNDEnabledVisualComponent.setDropObject(): obj="+obj);
D.b("   myclass="+getClass().getName());
D.b("Checking dropAccepter..");
        // A drop accepter takes over completely, and its return value becomes the result.
        if (dropAccepter != null){
D.a("DNDEnabledVisualComponent dropAccepter exits:");
D.b(dropAccepter.getClass().getName());
            return dropAccepter.setDropObject(obj,p);
        }
        // fallback scheme
D.b("dropAccepter does not exist!");
        // The fallback repeats the URLAccepter acceptance check before calling
        // setURLRepresentation, so an object accepted earlier can still be refused here.
        Application app = getApplication();
        if (obj instanceof URLRepresentation){
D.b("The dropped object is an URLRepresentation.");
            // get the application which manages the window
            if (app != null && (app instanceof URLAccepter)){
D.b("DNDEnabledVisualComponent: app is an URLAccepter");
                URLAccepter urlReceiver = (URLAccepter)app;
                URLRepresentation urlRep = (URLRepresentation)obj;
                if (urlReceiver.isAcceptable(urlRep)){
D.b("DNDEnabledVisualComponent setttng: "+urlRep);
                    urlReceiver.setURLRepresentation(urlRep);
                    return true;
                } else {
D.b("DNDEnabledVisualComponent:");
D.b("  drop rejected by URLAccepter:"+urlRep);
                }
            } else {
D.b("DNDEnabledVisualComponent.setDropObject():");
D.b("  cannot receive the url representation because");
D.b("  the application does not implements URLProvider");
            }
        } else {
D.b("DNDEnabledVisualComponent.setDropObject():");
D.b("   The dropped object is not currently supported.");
D.b("   This is cause because we have not completed our");
D.b("   work of supporting all the objects comes from");
D.b("   DataTransferUtilties.fromTransferable.");
D.b("      (dropped object)="+obj);
        }

        // Every path that did not hand the object to a receiver returns false; drop does not use
        // this value.
        return false;
    }
    /**
     *   sets the drop accepter.
     *   Usually, a class which implements DropAccepter set itself
     *   as the drop accepter.
     */
    public void setDropAccepter(DropAccepter dropAccepter){
        // Passing null restores the URLAccepter fallback.
        this.dropAccepter = dropAccepter;
    }

    /**
     *   sets the drag provider.
     */
    public void setDragProvider(DragProvider dragProvider){
        // Passing null restores the always-enabled default and the URLProvider fallback.
        this.dragProvider = dragProvider;
    }

    /**
     *  registers the given component as an additional drop target
     *  handled by this component.
     */
    public void addDropComponent(Component component){
        // The new DropTarget sends that component's drop events to this object's listener methods,
        // so locations arrive in that component's coordinates.
        new DropTarget(component,this);
    }

    /**
     * Reads the file's first line twice, once through a FileReader and once through the URL from
     * Fopen.createURL, and passes both to D.b. An IOException is printed rather than thrown.
     */
    void fopenText(File file){
        D.b("  ..exists="+file.exists());
        try {
          FileReader fr = new FileReader(file);
          LineNumberReader lr = new LineNumberReader(fr);
          String line = lr.readLine();
          D.b("     @@ line = "+line);
          lr.close();

          InputStream is = Fopen.createURL(file).openStream();
          LineNumberReader lr2 = new LineNumberReader(
            new InputStreamReader(is));
          String line2 = lr2.readLine();
          D.b("     ## line = "+line2);
          lr2.close();
        } catch (IOException eee){
          eee.printStackTrace();
        }
    }
    // OBSOLUTE METHODS
    protected void setDropObject(String str){
        D.bug(); /** OBSOLUTE METHOD */
    }
    protected String getDragObject(){
        D.bug(); /** OBSOLUTE METHOD */
        return null;
    }
    protected void setDropObject(Object obj){
        D.bug(); /** OBSOLUTE METHOD */
    }
}
