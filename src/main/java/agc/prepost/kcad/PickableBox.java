/*
 * Adds mouse picking to a geometry view: a click or a dragged rectangle marks points, lines and
 * polygons of the shared GeomDataStorage in its pick lists, records the picked element in curObj
 * and puts the marker curPoint on it or on the mean of a multi-selection. A single click first
 * reads an off-screen image in which polygons are drawn in colours that encode their index, then
 * falls back to the candidate the view picks from createPickableNodeList. Rectangle picks test
 * each element against the view instead. pickTargetMode limits which kinds take part, and status
 * text goes to the CommandExecuter and to standard output.
 */
package agc.prepost.kcad;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import std.awt.PickableObject;
import std.awt.WindowUtil;
import std.awt3d.View;
import std.awt3d.View2D;
import std.awt3d.View3D;
import std.basic.CommandExecuter;
import std.basic.Vect;
import std.basic.Vector2;
import std.basic.Vector3;
import std.cad3dtk.GeomDataStorage;
import std.cad3dtk.GeomProjector;
import std.cad3dtk.Polygon3D;
import std.cad3dtk.VisualDBBox;

/**
 * Extends VisualDBBox, so data, view, projector and redraw come from the superclass; the pick
 * methods below work on those shared objects.
 */
public class PickableBox extends VisualDBBox implements PickableObject {
    /**
     * Marker placed at the last single pick or at the centroid of a multi-pick and hidden when a
     * pick finds nothing; its on flag gates adjustToPicked and whether it can itself be picked.
     */
    protected CurPoint curPoint;
    /**
     * curObj describes the element last picked, or a blank CurrentObject after multi-picks; both
     * pick methods copy it into prevObj before picking, so the previous selection stays reachable.
     */
    protected CurrentObject curObj, prevObj;

    /**
     * Rubber-band rectangle drawn by paint while non-null; it is only stored here, through
     * setSelection.
     */
    protected Rectangle selectionBox;
    protected Color selectionBoxColor = Color.gray;

    /**
     * Timestamp of the previous mouse-down in event milliseconds, and the running count of quick
     * successive presses used by handleEvent.
     */
    private long lastTime;
    /**
     * Seconds, compared against the gap between two mouse-downs.
     */
    protected static float maxDoubleClickInterval = 0.4f;
    private int curCount = 0;

    CommandExecuter messageDisplayer;

    public PickableBox(
            GeomDataStorage data,
            View view,
            GeomProjector projector,
            CommandExecuter messageDisplayer) {

        super(data, view, projector);

        curPoint = new CurPoint(projector);
        this.messageDisplayer = messageDisplayer;
    }
//-------------
    public void adjustToPicked(float scale) {
        // Recentres on the marker and divides the viewing distance (3D view) or model dimension
        // (other views) by scale, so scale 2 halves it; nothing happens while the marker is
        // hidden.
        if (curPoint.on) {
            view.setCenter(curPoint.point);

            if (view instanceof View3D)
                ((View3D)view).viewdist /= scale;
            else
                view.modeldim /= scale;

            redraw();
        }
    }
//-------------
    // defines pick target.
    protected static final int PICK_NONE 	= 0;
    /**
     * Target modes are compared with == throughout, not masked, so a combined value such as
     * PICK_POINT|PICK_LINE (3) matches no branch; PICK_CURPOINT is used here only as a
     * PickablePoint type.
     */
    protected static final int PICK_ALL 	  = 255;
    protected static final int PICK_CURPOINT = 256;
    protected static final int PICK_POINT 	= 1;
    protected static final int PICK_LINE 	= 2;
    protected static final int PICK_POL 	  = 4;
    protected int pickTargetMode 		    = PICK_ALL;

    /**
     * When false, rectangle picks still mark elements but leave curObj as it was, and single picks
     * through the node list stop marking the pick lists while still setting curObj.
     */
    protected boolean pickObjEnabled    = true;
    /**
     * Lets the marker itself be a click target; picking it leads to doublePickAction.
     */
    protected boolean curPointPickable  = false;

    protected boolean polpickByCentroid = true;

    /**
     * Default reaction when the marker is clicked: hides it and clears the status text; the point
     * passed in is not used here.
     */
    public void doublePickAction(Vector3 pickedPoint) {
        curPoint.hide();
        setMessage("");
        redraw();
    }
    //------------
    protected static final int pickOffSize = 256;
    /**
     * Off-screen buffer pickOffSize pixels square, created on the first polygon click and then
     * reused; only the top-left area from getValidPickOffSize is drawn into.
     */
    protected Image pickOffScreenImage;
    protected Graphics pickOffScreen;

    /**
     * Renders polygons into the pick buffer at reduced resolution; the black fill gives RGB 0,
     * which the single-click pick treats as no polygon, so only non-black pixels count as hits.
     */
    protected void drawPickGeoms() {
        if (pickOffScreenImage == null)
            pickOffScreenImage = createImage(pickOffSize, pickOffSize);

        if (pickOffScreen == null)
            pickOffScreen = pickOffScreenImage.getGraphics();

        Dimension validPickOffSize = getValidPickOffSize();

        pickOffScreen.setColor(Color.black);
        pickOffScreen.fillRect(0, 0, validPickOffSize.width, validPickOffSize.height);
        projector.drawForPick(pickOffScreen, data, view, validPickOffSize);
    }
    //-----------
    public Vector3 getCurPoint() {
        return curPoint.point;
    }
//-------------
    protected int getPickOffXY(int x, int y) {
        // Maps window coordinates into the reduced pick image by the ratio used when drawing, e.g.
        // an 800x600 window has a 256x192 valid area, so pixel (400,300) reads image pixel
        // (128,96).
        Dimension validPickOffSize = getValidPickOffSize();

        x = (x * validPickOffSize.width) / size().width;
        y = (y * validPickOffSize.height) / size().height;

        Color col = WindowUtil.pickColor(pickOffScreenImage, x, y, this);

        // Drops the alpha byte so the black background compares as exactly 0.
        return (col.getRGB() & 0x00FFFFFF);
    }
    //------------------
    protected Dimension getValidPickOffSize() {
        // Fits the window's aspect ratio inside the 256-pixel square: the longer side gets 256 and
        // the other is scaled by integer division, e.g. 600x800 gives 192x256.
        int width = size().width;
        int height = size().height;

        if (width > height)
            return (new Dimension(pickOffSize, pickOffSize * height / width));
        else
            return (new Dimension(pickOffSize * width / height, pickOffSize));
    }
//-------------
    public boolean handleEvent(Event evt) {
        // Counts quick presses itself: a press within maxDoubleClickInterval of the previous one
        // gets clickCount set to the running counter and goes straight to mouseDown, bypassing
        // super.handleEvent; a slower press resets the counter and passes through unchanged.
        if (evt.id == Event.MOUSE_DOWN) {
            // Example: presses at 0, 300 and 500 ms give gaps of 0.3 and 0.2 s, so the second and
            // third presses get clickCount 1 and 2.
            float time = (float)((evt.when - lastTime)) / 1000f;
            lastTime = evt.when;

            if (time < maxDoubleClickInterval) {
                evt.clickCount = ++curCount;
                mouseDown(evt, evt.x, evt.y);
                return true;
            }
            else
                curCount = 0;
        }

        return super.handleEvent(evt);
    }
    //------------
    public void multiPickAction(
            int numOfObjects,
            boolean superImpose) {

        // Status only; superImpose tells adding to the existing selection apart from replacing it.
        if (superImpose)
            setMessage(numOfObjects + " items added");
        else
            setMessage(numOfObjects + " items selected");
    }
    //------------
    public void paint(Graphics g) {
        super.paint(g);

        // Drawn after the superclass paint so the outline lies on top of the model.
        if (selectionBox != null) {
            g.setColor(selectionBoxColor);
            g.drawRect(
                    selectionBox.x,
                    selectionBox.y,
                    selectionBox.width,
                    selectionBox.height);
        }
    }
    //------------
    public boolean pick(
            int x, int y,
            int width, int height,
            boolean superImpose) {
        // A zero-size box selects nothing and returns before the pick lists are touched.
        if (width == 0 || height == 0)
            return false;
        // Drag boxes may have negative extents; they become a top-left origin, e.g. x=100,
        // width=-30 turns into x=70, width=30.
        if (width < 0) {
            width = -width;
            x -= width;
        }
        if (height < 0) {
            height = -height;
            y -= height;
        }
        // pickedItems counts coordinates summed into center (one per polygon centre or point, two
        // per line) and divides the centroid; objectCount counts elements and decides single
        // versus multi pick.
        int pickedItems = 0;
        int objectCount = 0;
        int viewWidth = size().width;
        int viewHeight = size().height;

        // Without superImpose the earlier selection is cleared first, so the new box replaces it.
        if (!superImpose)
            data.clearAllPickList();

        prevObj = curObj;

        Vector3 center = new Vector3();

        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_POL) {
            //------------------------
            Polygon3D[] polygons = data.getPolygonList();
            boolean[] polpick = data.getPolygonPickList();

            boolean[] polickability = data.getPolygonPickabilityList();
            int length = data.getPolygonListLength();

            // echoes the picked polygon indices, ten per line
            int printCount = 0;

            // Polygons are tested by centre only: a polygon is picked when view.isPickable accepts
            // its centre, however much of its area lies in the box.
            for (int i = 0; i < length; i++) {
                if (polickability[i]) {
                    Polygon3D polygon = polygons[i];

                if (view.isPickable(
                        x, y,
                        width, height,
                        viewWidth, viewHeight,
                        polygon.center)) {
                        if (++printCount >= 10) {
                            printCount = 0;
                            System.out.println(i);
                        }
                        else
                            System.out.print(i + " ");

                        polpick[i] = true;

                        // Only the first hit of the whole call becomes curObj; objectCount is
                        // shared across kinds, so polygons come before lines and lines before
                        // points.
                        if (pickObjEnabled && objectCount == 0) {
                            curObj =
                                new CurrentObject(
                                    polygon.id,
                                    i,
                                    polygon.vertex,
                                    polygon.length,
                                    polygon.center,
                                    polygon.normal);
                        }

                        objectCount++;

                        center.add(polygons[i].center);
                        pickedItems++;
                    }
                }
            }
        }
        //----------------------------
        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_LINE) {
            Vector3[] lines = data.getLineList();
            boolean[] linepick = data.getLinePickList();

            boolean[] lickability = data.getLinePickabilityList();
            int[] ret;
            int mode = 2;
            int vertexNum = data.getLineListLength()*2;

            ret = view.pick(x, y, width, height,
                    viewWidth, viewHeight,
                    lines, vertexNum,
                    lickability, mode);

            if (ret != null) {
                for (int i = 0; i < ret.length; i++)
                    linepick[ret[i]/2] = true;

                // Walks every line and reads the pick flags rather than ret, so with superImpose
                // lines selected before this call also enter the centroid and the count.
                for (int i = 0; i < vertexNum-1; i+=2) {
                    if (linepick[i/2]) {
                        Vector3 point1 = lines[i];
                        Vector3 point2 = lines[i+1];

                        center.add(point1);
                        center.add(point2);

                        if (pickObjEnabled && objectCount == 0) {
                            curObj =
                                new CurrentObject(
                                    data.getLineID(i/2),
                                    i/2,
                                    point1,
                                    point2);
                        }
                        pickedItems += 2;
                        objectCount++;
                    }
                }
            }
        }
        //--------------------------
        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_POINT) {
            Vector3[] points = data.getPointList();
            boolean[] pointpick = data.getPointPickList();
            boolean[] pickability = data.getPointPickabilityList();
            int[] ret;
            int mode = 1;
            int length = data.getPointListLength();

            // Mode 1 treats each coordinate as its own element, so the returned indices are point
            // indices directly.
            ret = view.pick(x, y, width, height,
                viewWidth, viewHeight,
                points, length, pickability, mode);

            if (ret != null) {
                for (int i = 0; i < ret.length; i++) {
                    pointpick[ret[i]] = true;
                    center.add(points[ret[i]]);
                    pickedItems++;

                    if (pickObjEnabled && objectCount == 0) {
                        curObj =
                                    new CurrentObject(
                                        data.getPointID(ret[i]),
                                        ret[i],
                                        points[ret[i]]);
                    }
                    objectCount++;
                }
            }
        }
        //----------------------------

        if (pickedItems != 0) {
            // Mean of all summed coordinates, e.g. a polygon centre (0,0,0) plus a line
            // (2,0,0)-(4,0,0) gives (6,0,0)/3 = (2,0,0).
            center.scale(1f/pickedItems);

            // One element keeps curObj and is reported by pickAction; several elements replace
            // curObj with a blank object and put the marker on the centroid.
            if (objectCount != 1) {
                curObj = new CurrentObject();
                curPoint.set(center);
                multiPickAction(objectCount, superImpose);
            }
            else
                pickAction(superImpose);

            return true;
        }
        else {
            // Nothing in the box: marker hidden and status cleared, though with superImpose the
            // earlier selection stays marked.
            curPoint.hide();
            setMessage("");

            return false;
        }
    }
    //-------------
    public boolean pick(int px, int py, boolean superImpose) {
        // Tries polygons through the colour pick image, then the candidate node list, then, in a
        // 2D view, a free point under the cursor; the first that hits ends the call.
        int width = size().width,
            height = size().height;

        prevObj = curObj;

        if (!superImpose)
            data.clearAllPickList();

        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_POL) {
            drawPickGeoms();

            int xy = getPickOffXY(px, py);

            // 0 is the black background, meaning no polygon under the cursor.
            if (xy != 0) {
                int xRatio = pickOffSize / 16;
                int yRatio = pickOffSize / 16;

                // the polygon index is encoded in the green and blue channels of the pick image
                int xypos = (xy & 0xFF00) / 256;
                // With 16 as both ratios this keeps the high four bits of green and takes the high
                // four bits of blue as the low nibble: green 0x35 and blue 0x7A give 0x30 | 0x7 =
                // 0x37, polygon 55, so indices run 0 to 255.
                xypos = (xypos / xRatio) * xRatio;
                xypos |= (xy & 0xFF) / yRatio;

                Polygon3D polygon = data.getPolygon(xypos);
                // When getPolygon returns null the click falls through to the node search.
                if (polygon != null) {
                    boolean[] polpick = data.getPolygonPickList();

                    polpick[xypos] = true;

                    curObj =
                        new CurrentObject(
                            polygon.id, xypos,
                            polygon.vertex,
                            polygon.length,
                            polygon.center,
                            polygon.normal);

                    pickAction(superImpose);
                    return true;
                }
            }
        }

        //-----------------------
        PickablePoint[] points = createPickableNodeList();
        Vector3[] coord = new Vector3[points.length];

        for (int i = 0; i < coord.length; i++)
            coord[i] = points[i].coord;

        int ret;

        // The view returns the index of the chosen candidate in the list, or -1 when none
        // qualifies.
        ret = view.pick(px, py, width, height, coord, points.length);
        if (ret != -1) {
            PickablePoint pp = points[ret];

            // pp.type tells which data array pp.index refers to; for polygon vertices and line
            // ends pp.subIndex gives the position within the element.
            switch (pp.type) {
                case PICK_POINT:
                    Vector3[] pnodes = data.getPointList();
                    boolean[] ppick = data.getPointPickList();

                    if (pickObjEnabled)
                        ppick[pp.index] = true;

                    curObj =
                        new CurrentObject(
                                data.getPointID(pp.index),
                                pp.index,
                                pnodes[pp.index]);

                    pickAction(superImpose);
                    return true;
                //----------------------
                case PICK_POL:
                    Polygon3D[] polygons = data.getPolygonList();
                    Polygon3D polygon = polygons[pp.index];
                    boolean[] polpick = data.getPolygonPickList();

                    if (pickObjEnabled)
                        polpick[pp.index] = true;

                    // subIndex -1 is the centre candidate and selects the whole polygon; otherwise
                    // the chosen vertex becomes the object's point.
                    if (pp.subIndex == -1) {
                        curObj =
                            new CurrentObject(
                                polygon.id,
                                pp.index,
                                polygon.vertex,
                                polygon.length,
                                polygon.center,
                                polygon.normal);
                    }
                    else {
                        curObj =
                            new CurrentObject(
                                polygon.id,
                                pp.index,
                                pp.subIndex,
                                polygon.vertex[pp.subIndex],
                                polygon.center,
                                polygon.normal);
                    }

                    pickAction(superImpose);
                    return true;
                //----------------------------
                case PICK_LINE:
                    Vector3[] nodes = data.getLineList();
                    boolean[] pick = data.getLinePickList();

                    if (pickObjEnabled)
                        pick[pp.index] = true;

                    curObj =
                        new CurrentObject(
                                data.getLineID(pp.index),
                                pp.index,
                                pp.subIndex,
                                nodes[pp.index * 2 + pp.subIndex],
                                nodes[pp.index * 2 + 1 - pp.subIndex]);

                    pickAction(superImpose);
                    return true;
                //----------------------------
                case PICK_CURPOINT:
                    // Clicking the marker clears curObj and hands over to doublePickAction,
                    // leaving the pick lists as they are.
                    curObj = null;
                    doublePickAction(curPoint.point);
                    return true;
                //----------------------------
            }
        }

        // In a 2D view a click on empty space still yields an object: a point at the model
        // position under the cursor, indexed by a counter that starts at 65535.
        if (view instanceof View2D) {
            Vector2 pos = ((View2D)view).getPosition(px, py, width, height);

            curObj =
                new CurrentObject(
                        "2D-Pointed",
                        pointedNext++,
                        new Vector3(pos.x, pos.y, 0));

            // Passes false whatever superImpose was, so the pointed object stays in curObj.
            pickAction(false);

            return true;
        }

        //------------------------
        curPoint.hide();
        setMessage("");

        return false;
    }
    /**
     * Next index for 2D pointed objects; it only ever increases.
     */
    private int pointedNext = 65535;
//-------------
    protected PickablePoint[] createPickableNodeList() {
        // collects every pickable node of the current target mode.
        Vector v = new Vector();

        // The marker goes first, so whenever present it is index 0 of the returned array.
        if (curPointPickable && curPoint.on)
            v.addElement(
                new PickablePoint(
                    curPoint.point,
                    PICK_CURPOINT,
                    -1,
                    -1));

        // With projector.polygonOnly set, point and line candidates are left out and only polygon
        // ones remain.
        if (projector.polygonOnly == false) {
            if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_POINT) {
                Vector3[] points = data.getPointList();
                int length = data.getPointListLength();
                boolean[] pick = data.getPointPickabilityList();

                // vertex
                for (int i = 0; i < length; i++) {
                    if (pick[i])
                        v.addElement(
                            new PickablePoint(
                                points[i],
                                PICK_POINT,
                                i,
                                -1));
                }
            }
            //----------------------
            if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_LINE) {
                Vector3[] nodes = data.getLineList();
                int length = data.getLineListLength();
                boolean[] pick = data.getLinePickabilityList();

                // vertex
                for (int i = 0; i < length; i++) {
                    // Each pickable line contributes both ends, with subIndex 0 and 1 matching
                    // nodes[i*2] and nodes[i*2+1].
                    if (pick[i]) {
                        v.addElement(
                            new PickablePoint(
                                nodes[i*2],
                                PICK_LINE,
                                i,
                                0));
                        v.addElement(
                            new PickablePoint(
                                nodes[i*2+1],
                                PICK_LINE,
                                i,
                                1));
                    }
                }
            }
        }

        //--------------------------------
        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_POL) {
            Polygon3D[] polygons = data.getPolygonList();
            int length = data.getPolygonListLength();

            for (int i = 0; i < length; i++) {
                Polygon3D polygon = polygons[i];

                for (int j = 0; j < polygon.length; j++) {
                    // Vertices follow the polygon's pickability flag, but the centre candidate
                    // below is added for every polygon, so a non-pickable polygon can still be
                    // picked by its centre.
                    if (polygon.pickability)
                        v.addElement(
                            new PickablePoint(
                                polygon.vertex[j],
                                PICK_POL,
                                i,
                                j));
                    // vertex
                }

                v.addElement(
                    new PickablePoint(
                        polygon.center,
                        PICK_POL,
                        i,
                        -1));
                // center
            }
        }

        //-------------------------
        PickablePoint[] ret = new PickablePoint[v.size()];

        for (int i=0; i<ret.length; i++)
            ret[i] = (PickablePoint)v.elementAt(i);

        return ret;
    }
//-------------
    public void pickAction(boolean superImpose) {
        // Needs curObj set by the caller; shows the marker and status for it, and with superImpose
        // then replaces curObj with a blank object.
        curPoint.set(curObj.point1);

        setMessage(curObj.id + " at " + curObj.point1);

        if (superImpose)
            curObj = new CurrentObject();

        redraw();
    }
    //--------------
    public void pickAll() {
        // Marks every element of each kind in the target mode; count adds each list length even
        // when that pick list is null.
        int count = 0;

        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_POINT) {
            boolean[] ppick = data.getPointPickList();
            int length = data.getPointListLength();

            if (ppick != null) {
                for (int i = 0; i<length; i++)
                    ppick[i] = true;
            }

            count += length;
        }

        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_LINE) {
            boolean[] lpick = data.getLinePickList();
            int length = data.getLineListLength();

            if (lpick != null) {
                for(int i = 0; i<length; i++)
                    lpick[i] = true;
            }

            count += length;
        }

        if (pickTargetMode == PICK_ALL || pickTargetMode == PICK_POL) {
            boolean[] polpick = data.getPolygonPickList();
            int length = data.getPolygonListLength();

            if (polpick != null) {
                for (int i = 0; i < length; i++)
                    polpick[i] = true;
            }

            count += length;
        }

        // A whole-model selection is not one element, so curObj is blanked and the marker hidden.
        curObj = new CurrentObject();
        curPoint.hide();

        setMessage(count + " objects selected");
    }
    //--------------
    public void pickChecked() {
        // Flags polygons whose centre lies within modeldim/1000 of a later polygon's centre,
        // comparing squared distances: modeldim 500 gives 0.5 and a threshold of 0.25. Only the
        // earlier index of each close pair is marked, so the last of a group stays unmarked, and
        // existing marks are kept.
        boolean[] ppick = data.getPolygonPickList();
        Polygon3D[] pols = data.getPolygonList();
        int length = data.getPolygonListLength();

        float d0 = view.modeldim / 1000f;
        float dist = d0*d0;

        int count = 0;

        for (int i = 0; i < length-1; i++){
            // Progress on standard error every 100 polygons, as the pairwise scan grows with the
            // square of the count.
            if ((i % 100) == 99)
                System.err.println("Checking Polygon " + (i + 1));

            Vector3 p1 = pols[i].center;

            for (int j = i + 1 ; j < length; j++) {
                if (Vect.squareDistance(p1, pols[j].center) < dist) {
                    ppick[i] = true;
                    count++;
                    break;
                }
            }
        }

        System.err.println(count + " dupplicated polygons.");
        setMessage(count + " dupplicated polygons.");
    }
    //---------------
    public void pickSwap() {
        // Inverts the selection of points, lines and polygons alike, ignoring pickTargetMode, then
        // blanks curObj and hides the marker.
        boolean[] ppick = data.getPointPickList();
        int length = data.getPointListLength();

        if (ppick != null) {
            for (int i = 0; i<length; i++)
                ppick[i] = ppick[i]? false: true;
        }

        boolean[] lpick = data.getLinePickList();
        length = data.getLineListLength();

        if (lpick != null) {
            for (int i = 0; i<length; i++)
                lpick[i] = lpick[i]? false: true;
        }

        boolean[] polpick = data.getPolygonPickList();
        length = data.getPolygonListLength();

        if (polpick != null) {
            for (int i = 0; i < length; i++)
                polpick[i] = polpick[i]? false : true;
        }

        curObj = new CurrentObject();
        curPoint.hide();
    }
//-------------
    public void setMessage(String message) {
        // The MSG: prefix marks the command string handed to the executer; the bare text is also
        // echoed to standard output.
        messageDisplayer.execute(this, "MSG:" + message);
        System.out.println(message);
    }
//-------------
    public void setPickTargetMode(String target) {
        // Names match ignoring case; anything else gives PICK_NONE, under which rectangle picks
        // skip all three kinds and single picks can hit only the marker or the 2D fallback.
        System.err.println("target=" + target);

        if (target.equalsIgnoreCase("ALL"))
            pickTargetMode = PICK_ALL;
        else if (target.equalsIgnoreCase("Point"))
            pickTargetMode = PICK_POINT;
        else if (target.equalsIgnoreCase("Wire"))
            pickTargetMode = PICK_LINE;
        else if (target.equalsIgnoreCase("Pol"))
            pickTargetMode = PICK_POL;
        else
            pickTargetMode = PICK_NONE;

        System.err.println("mode=" + pickTargetMode);
    }
//-------------
    public void setSelection(Rectangle selection) {
        // Passing null stops paint drawing the box.
        this.selectionBox = selection;
    }
}
