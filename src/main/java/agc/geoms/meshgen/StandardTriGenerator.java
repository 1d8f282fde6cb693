/*
 * Triangulates one planar polygon by advancing fronts. generate() finds the polygon normal and
 * builds a closed loop of FrontSeg entries (node index, coordinate, corner angle), either from
 * divided edge points or from the given connectivity. startGeneration() then repeatedly picks the
 * front with the smallest angle. It either places a new node inward from that corner, giving two
 * triangles and moving the front, or cuts the corner off with one triangle and removes the front,
 * until three fronts remain. frontList, nfr, normal and curMeshSize are shared by all steps, and
 * every change to the loop must be followed by setAngle on the affected fronts. generate retries
 * with the mesh size scaled by 1.4142 when a pass fails or yields fewer elements than
 * minElemsPerPolygon.
 */
package agc.geoms.meshgen;

import java.io.IOException;
import java.util.Vector;

import std.basic.D;
import std.basic.Debug;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Pol;
import std.math.geom3d.PolygonTools;
import std.math.geom3d.QuadrangleTools;
import std.math.geom3d.TriangleTools;

/**
 * Standard algorithm of triangular mesh generation.
 *
 */
public class StandardTriGenerator extends TriangleGenerator {


    /**
     * Used by isNarrowCorner only when the corner's two neighbours are close together: any corner
     * below this angle is then closed with a single triangle.
     */
    public float maxLimitTriAngle;  	  // Large limit corner angle(narrow area)[deg]
    /**
     * Used by isNarrowCorner when the neighbours are far apart: only corners below this angle are
     * closed directly, and wider ones get a new node.
     */
    public float minLimitTriAngle;  	  // Minimum limit corner angle(wide area) [deg]
    /**
     * Threshold on the distance between a corner's two neighbours divided by curMeshSize; with
     * curMeshSize 10 and ratio 1.2, neighbours closer than 12 count as close.
     */
    public float cornerClosingLimitRatio; // Corner closing limit * meshSize
    /**
     * Interpolation parameter between the corner and the candidate node, used to build the test
     * point p1 in the node intersection check.
     */
    public float checkExtentionRatio;     // Extend div.line for rel.position computing
    /**
     * Scale applied to the offset after each failed try in introduceNewNode; with 0.5 and
     * curMeshSize 10 the offsets are 10, 5, 2.5 and so on.
     */
    public float nodeIntroModRatio; 	  // Scale applied to the node offset when node introduction fails
    /**
     * Multiplied by curMeshSize to give the distance below which a front node counts as too close
     * to a corner-cutting chord.
     */
    public float minLimitNodeEdgeDistRatio; // Min.Limit node-edge distance
    /**
     * The try loop in introduceNewNode runs count from 0 to this value inclusive, so 10 gives 11
     * tries.
     */
    public int   nodeIntroLimitCount;  // Node introduction limit count

    /**
     * Number of rejection levels: startGeneration starts each step at level 1 and raises the level
     * when no front is left to try.
     */
    public static final int MAX_PHASE = 4;
    
    //----------------------------------------------------------------------
    /**  Limit angle(deg) between front and neighborhood direction
     */
    public float minLimitNeighborTriAngle = 4.0f;

    /**
     * Minimum front length to be accepted
     */
    public float minFrontLength = 1.0e-6f;

    /** Epsilon = max distance of two "same" points */
    public float epsilon = 1.0e-6f;

    /**
     * Only computed in setWellShapedMode, so a later change to minLimitNeighborTriAngle has no
     * effect until that method runs again; for 4 degrees it is about 0.9976.
     */
    public float minLimitNeighborTriAngleCos;

    /** Flag to check clockwise front or not */
    public boolean clockwiseFrontCheck = true;

    /**
     * Front count, kept equal to frontList.size() by addFront, clearFronts and deleteFront; all
     * neighbour index arithmetic wraps modulo this value.
     */
    protected int nfr;
    /**
     * Closed loop of FrontSeg in polygon order; the corner of entry i lies between entries i-1 and
     * i+1.
     */
    protected Vector frontList = new Vector();
    /**
     * Polygon normal set by generate; it fixes the in-plane perpendiculars, the sign of corner
     * angles and the orientation check.
     */
    protected Vector3 normal;
    /**
     * When true, edges are divided with the current, possibly rescaled size rather than the fixed
     * meshSize.
     */
    protected boolean freeEdgeNodeMode = false;
    /**
     * Working mesh size: starts at meshSize, is capped by geomDimension.getMaxSize(), and is
     * changed by each retry in generate.
     */
    protected float curMeshSize;

    //----------------------------------------------------------------------
    /** History how fronts proceeded */
    protected Vector history = new Vector();
    
    /**
     * When false, fronts come straight from the given nodes and no interior nodes are added, so
     * every element is a corner cut.
     */
    protected boolean nodeGenerationEnabled = true;


    //----------------------------------------------------------------------
    public StandardTriGenerator() {
        // Loads the standard parameter set, which also computes minLimitNeighborTriAngleCos.
        setWellShapedMode(false);
    }

    /**
     * @param freeEdgeNodeMode mesh node generation for free edge (cf. setEdgeDivision()).
     */
    public StandardTriGenerator(final boolean freeEdgeNodeMode) {

        // Parameters must be set here too, since this constructor does not call the other one.
        setWellShapedMode(false);
        this.freeEdgeNodeMode = freeEdgeNodeMode;
    }


    protected boolean generatesNodes() {
    	return nodeGenerationEnabled;
    }
    
    /**
     * Sets mesh node generation mode.
     * As default, node will be generated on each polygons.
     * @param flag	true = node will be generatted on each polygon, false=node count will be fixed.
     */
    public void setNodeGenerationEnabled(boolean flag) {
    	nodeGenerationEnabled = flag;
    	
    }

    /**
     * Gets mesh node generation mode.
     * As default, node will be generated on each polygons.
     * @return	true = node will be generatted on each polygon, false=node count will be fixed.
     */
    public boolean getNodeGenerationEnabled(){
    	return nodeGenerationEnabled;
    }

    /**
     * Sets mesh node generation mode. Edge division is generated on each edge.
     */
    public void setFreeEdgeNodeMode(final boolean flag) {
        // Read at the start of each pass in generate, so it takes effect on the next polygon.
        freeEdgeNodeMode = flag;

    }

    /**
     *  Set well-shaped mesh mode (false = standard parameters)
     */
    public void setWellShapedMode(final boolean wellMesh) {

        // The two sets differ only in minLimitNodeEdgeDistRatio (0.25 vs 0.02), nodeIntroModRatio
        // (0.70 vs 0.5) and nodeIntroLimitCount (4 vs 10).
        if(wellMesh) {
            maxLimitTriAngle        = 130.0f;
            minLimitTriAngle        = 20.0f;
            cornerClosingLimitRatio = 1.2f;
            checkExtentionRatio     = 1.2f;
            minLimitNodeEdgeDistRatio = 0.25f;
            nodeIntroModRatio       = 0.70f;
            nodeIntroLimitCount     = 4;
        }
        else {		// Standard
            maxLimitTriAngle        = 130.0f;
            minLimitTriAngle        = 20.0f;
            cornerClosingLimitRatio = 1.2f;
            checkExtentionRatio     = 1.2f;
            minLimitNodeEdgeDistRatio = 0.02f;
            nodeIntroModRatio       = 0.5f;
            nodeIntroLimitCount     = 10;
        }
        minLimitNeighborTriAngleCos = (float)Math.cos(minLimitNeighborTriAngle * Math.PI / 180);

    }

    /**
     * Generates new mesh.
     */
    public int generate(final Vector3[] nodeList, final int[] conn) {

        // The base class runs first; geomDimension is read only after it returns.
        super.generate(nodeList, conn);
        if (geomDimension != null) {
            // The tolerance comes from the geometry; with epsilon 1e-4, fronts shorter than 2e-3
            // are dropped when the loop is built.
            epsilon = geomDimension.getEpsilon();
            minFrontLength = epsilon * 20.0f;
        }

        try {
            // A zero-area polygon has no usable normal, so it yields no elements and 0 is
            // returned.
            normal = PolygonTools.getNormal(nodeList, conn);
        }
        catch(GeomException ex) {
            D.b("Pol " + currentProgress + ": Zero area (No mesh generation)!");
            return 0;
        }

        int noElementsForPolygon = 0;
        boolean btmp;
        int elementBase = 0;
        // Counts taken before this polygon, so a rejected pass can delete exactly the nodes and
        // elements it added.
        int nodeBase = getNumberOfNodes();
        elementBase = getNumberOfElements();

        curMeshSize = meshSize;
        if (geomDimension != null) {
            if (geomDimension.getMaxSize() < curMeshSize) {
                curMeshSize = geomDimension.getMaxSize();
            }
        }

        try {
            boolean meshSizeIncreased = false;
            // Each pass rebuilds the fronts from scratch, because a finished or failed pass has
            // consumed the previous loop.
            while(true) {	// Set fronts and start mus generation

                // ==================================================
                // Generate mesh-nodes on polygon edge
                // ==================================================
                if(nodeGenerationEnabled){
                	SurfEdgeDivider edgeDivider = 
                		(freeEdgeNodeMode ? new SurfEdgeDivider(curMeshSize) : new SurfEdgeDivider(meshSize));
                	edgeDivider.setEdgeDivision(edgeDivision);
                	edgeDivider.generate(nodeList, conn);
                	// The first vertex array from the divider is treated as one coordinate loop,
                	// and each kept point becomes a new node.
                	setupFronts(edgeDivider.getVertices()[0]);
                }
                else{
                	// Fronts reuse the existing node indices, so no boundary nodes are added.
                	setupFronts(nodeList, conn);
                }

                deleteIllegalFronts();  	// Delete closed corner

                // Fewer than three fronts after degenerate corners are removed cannot form a
                // triangle.
                if(nfr < 3) 		break;

                // ==================================================
                // Start mesh generation
                // ==================================================
                btmp = startGeneration();
                noElementsForPolygon = getNumberOfElements() - elementBase;
                int noNodesForPolygon = getNumberOfNodes() - nodeBase;
                // Too few elements means the mesh size was too large for this polygon.
                boolean minElemLimitAttempt = (noElementsForPolygon < minElemsPerPolygon);

                // Stops on cancel, or when the pass succeeded with enough elements.
                if(cancelMode || (!btmp && !minElemLimitAttempt))
                    break;

                // A failed pass enlarges the size by about the square root of 2, e.g. 10 becomes
                // 14.142; above 1000 this attempt's output is removed and generation gives up.
                if(btmp) {		// too small meshSize
                    if(curMeshSize > 1000) {
                        D.b("Excessing meshsize limit 1000: Giving up mesh generation!");
                        deleteNodes(nodeBase, noNodesForPolygon);
                        deleteElements(elementBase, noElementsForPolygon);
                        return noElementsForPolygon;
                    }
                    D.b(curMeshSize + ":Too small mesh size! Modified to " + ( curMeshSize*1.4142f));
                    curMeshSize *= 1.4142f;
                    meshSizeIncreased = true;
                }
                else if(minElemLimitAttempt) { 	// Mesh size not proper (too large)
                    // Once the size has been enlarged, shrinking again could alternate with
                    // enlarging, so the current result is kept.
                    if(meshSizeIncreased) {	// Mesh size has already been enlarged
                        if(minElemsPerPolygon > maxElemsPerPolygon) {
                            D.b("MeshGenerator: warning! min/max elems/pol not appropriate!");
                            D.b("  min=" + minElemsPerPolygon + " max=" + maxElemsPerPolygon);
                        }
                        return noElementsForPolygon;
                    }
                    D.b(curMeshSize + ":Too big mesh size! Modified to " + ( curMeshSize/1.4142f));
                    curMeshSize /= 1.4142f;
                }
                // Discards this pass's nodes and elements before retrying with the new size.
                deleteNodes(nodeBase, noNodesForPolygon);
                deleteElements(elementBase, noElementsForPolygon);
            }
            return noElementsForPolygon;

        }
        catch(GeomException ex) {

            // With errorCheckLevel 0 the error is swallowed and 0 is returned; any other level
            // dumps the fronts and history and aborts with a RuntimeException.
            ex.printStackTrace();
            noElementsForPolygon = 0;
            switch(errorCheckLevel) {
            case 0:
                break;
            default:
                printCurrentFronts();
                addHistory();
                saveHistory();

                throw new RuntimeException("Bug!");
            }
        }

        return noElementsForPolygon;
    }

    //----------------------------------------------------------------------
    void addFront(final FrontSeg fs) {

        frontList.addElement(fs);
        // Keeps nfr in step with the list.
        nfr++;
    }

    //----------------------------------------------------------------------
    void clearFronts() {

        frontList.removeAllElements();
        nfr = 0;
    }

    //----------------------------------------------------------------------
    /**
     * Register polygon node as start fronts.
     */
    void setupFronts(final Vector3[] coord, final int[] conn) throws GeomException {

        // Starting with vprev set to the last node also checks the closing edge, so a last node
        // equal to the first drops the first.
        clearFronts();
        int n = conn.length;
        Vector3 vprev = coord[conn[n - 1]];
        for(int i = 0; i < n; i++) {
            Vector3 v = coord[conn[i]];
            // Points within minFrontLength of the last kept point are skipped, so repeated
            // consecutive nodes give one front.
            if(Vect.squareDistance(v, vprev) > (minFrontLength * minFrontLength)) {
                addFront(new FrontSeg(conn[i], v));
                vprev = v;
            }
        }
        // Angles are computed only after the loop is complete, because each angle needs both
        // neighbours.
        for(int i = 0; i < nfr; i++) {
            setAngle(i);
        }
    }

    void setupFronts(final Vector3[] coord) throws GeomException {

        clearFronts();
        int n = coord.length;
        Vector3 vprev = coord[n - 1];
        for(int i = 0; i < n; i++) {
            Vector3 v = coord[i];
            if(Vect.squareDistance(v, vprev) > (minFrontLength * minFrontLength)) {
                // The node index is the node count before addNode, the same convention genNode
                // uses.
                addFront(new FrontSeg(getNumberOfNodes(), v));
                addNode(v);
                vprev = v;
            }
        }
        for(int i = 0; i < nfr; i++) {
            setAngle(i);
        }
    }

    //----------------------------------------------------------------------
    /** Delete closed corner */
    void deleteIllegalFronts() {

        // Set whenever a degenerate corner was removed or an error was tolerated, so one message
        // is printed.
        boolean flag = false;
        try {
        loop: while(true) {
            // The scan restarts from 0 after each removal, because deleting fronts shifts every
            // later index.
            for(int i = 0; i < nfr; i++) {
                if(nfr < 3)
                    break loop;

                FrontSeg trio[] = getFrontTrio(i);

                // An angle near 0 or above 359 degrees marks a spike where the loop folds back on
                // itself.
                if(trio[1].angle < 0.001f  || trio[1].angle > 359.0f) {
                    // The second call reuses the same expression with the reduced nfr, so it
                    // removes the front that shifted into the vacated position; the angle at that
                    // index is then recomputed.
                    deleteFront((i + nfr - 1) % nfr);
                    deleteFront((i + nfr - 1) % nfr);
                    setAngle((i + nfr - 1) % nfr);
                    flag = true;
                    continue loop;
                }
            }
            break;
        }

        } catch(GeomException ex) {
            // Tolerated at level 0 or when the loop is already too small to mesh; otherwise
            // history is dumped and a RuntimeException is thrown.
            if(errorCheckLevel == 0  ||  nfr < 3)
                flag = true;
            else {
                try {
                ex.printStackTrace();
                addHistory();
                saveHistory();

                throw new RuntimeException("Bug!");
                } catch(NullPointerException ex2) {
                    D.b("StandardTriGenerator.deleteIllegalFronts(): Error in handling exception !");
                    ex2.printStackTrace(Msg.out);
                }
            }
        }
        catch(NullPointerException ex) {
            D.b("StandardTriGenerator.deleteIllegalFronts(): Null pointer exception!");
            ex.printStackTrace(Msg.out);
        }
        if(flag) {
            D.b("Pol " + currentProgress + ": Illegal front deletion applied!");
        }

    }

    //------------------------------------------------------------
    /**
     * Start mesh generation and generates elements.
     * @return true if generation has failed (too many elements or algorithm error).
     */
    public boolean startGeneration() throws GeomException {

        final int noPhases = MAX_PHASE;

        int ifr;
        int level;  	// 1 ~ Max.level
        int numElements = 0;

        // Per-front rejection level; mostConvexFront skips fronts whose value is at least the
        // current level, so raising the level lets rejected fronts be tried again. nfr never grows
        // in this loop, because node introduction moves a front instead of adding one, so the
        // array stays large enough.
        int[] fle = new int[nfr];	// Level at which each front was rejected
        if(Debug.debug)
            addHistory();

        try {
            if(Debug.debug)
                history.removeAllElements();

        // Stops at three fronts; the remaining triangle is closed after the loop.
        while(nfr > 3 && !cancelMode) {

            // numElements counts steps, not triangles; exceeding the limit reports failure, which
            // makes generate enlarge the mesh size.
            if(numElements > maxElemsPerPolygon)
                return true;

            level = 1;

            Msg.dbgln("Number of fronts is " + nfr);

        // Repeats the search until one step changes the loop.
        outer: while(true) {

            // ==================================================
            // Search most-convex corner
            // ==================================================
            ifr = mostConvexFront(fle, level);

            // When nothing is eligible at the current level, the level is raised once and the
            // search repeats.
            if(ifr == -1 && level < noPhases) {
                ifr = mostConvexFront(fle, ++level);
            }

            if(nodeGenerationEnabled){
	            // Wide corners first try a new interior node; narrow corners go straight to the
	            // corner-cut check.
	            if(!isNarrowCorner(ifr)) {  	// Wide corner -> node generation
	                // ==================================================
	                // Node introduction
	                // ==================================================
	                Vector3 vctx = introduceNewNode(ifr);
	
	                // Two triangles are added, and the corner front is moved to the new node, so
	                // nfr is unchanged; its angle and both neighbours' angles change.
	                if(vctx != null) {  //With node generation
	                    int a = genNode(vctx);
	
	                    genElement2(ifr, a);
	
	                    //change front
	                    FrontSeg fr = (FrontSeg)frontList.elementAt(ifr);
	                    fr.coord = vctx;
	                    fr.index = a;
	                    setAngle((ifr - 1 + nfr) % nfr);
	                    setAngle(ifr);
	                    setAngle((ifr + 1 + nfr) % nfr);
	                    break outer;
	                }
	                else {
	                    // Node introduction failed -> Intersecting check
	                    fle[ifr] = level;
	                    // At level 1 another front is tried; at higher levels the same front falls
	                    // through to a corner cut.
	                    if(level == 1)
	                        continue outer;
	                }
	            }
            }
            // A corner is cut only if its triangle contains no front node and its chord crosses no
            // front.
            if(isIntersecting(ifr)) {  // Intersecting check
                fle[ifr] = level;
                continue outer;
            }

            // One triangle prev-corner-next is added, then the corner front is removed.
            genElement1(ifr);

            deleteFront(ifr);

            // The former neighbours are now at ifr-1 and ifr; the modulo covers the case where the
            // removed front was the last one.
            setAngle((ifr - 1 + nfr) % nfr);

            setAngle(ifr % nfr);

            break outer;
        }

            if(Debug.debug)
                addHistory();

            // Rejections are cleared after each step, because the loop has changed.
            for(int j = 0; j < nfr; j++)
                fle[j] = 0;

            // Throws GeomException if the loop has flipped; generate catches it.
            if(clockwiseFrontCheck)
                checkClockwiseFront();

            numElements++;
        }
        // Closes the last three fronts.
        genElement1(0);
        return false;

        } catch(AlgorizmException ex) {
            Msg.err(ex);
            // In debug mode the history is saved and the process exits with status 2; otherwise
            // true makes generate retry.
            if(Debug.debug) {
                saveHistory();
                System.exit(2);
            }
            return true;
        }
    }

    //----------------------------------------------------------------------
    /**
     * Compute new node position inward from the corner of fronts.
     * @param ifr Front number.
     * @return new node position, or null if no position was found.
     */
    protected Vector3 introduceNewNode(final int ifr) throws GeomException {

        // a holds previous, corner and next fronts from the shared trio buffer.
        FrontSeg a[] = getFrontTrio(ifr);

        Vector3 new_node;
        // v1 and v2 follow the loop direction into and out of the corner.
        Vector3 v1 = Vect.subtract(a[1].coord, a[0].coord);
        Vector3 v2 = Vect.subtract(a[2].coord, a[1].coord);
        // normal x edge is perpendicular to the edge in the plane and, for a loop
        // counter-clockwise about normal, points inward; the sum of the two unit normals bisects
        // the corner.
        Vector3 v = Vect.add(getEdgeNorm(v1), getEdgeNorm(v2));
        v.normalize();
        // The first try places the node one curMeshSize from the corner.
        float adjustScale = curMeshSize;
        v.scale(adjustScale);

        int count;
        for(count = 0 ; count <= nodeIntroLimitCount ; count++) {
            new_node = Vect.add(a[1].coord,v);
            // Each try is accepted as soon as the test quadrangle and extended segment are clear
            // of the front.
            if(!isIntersecting(new_node,a,ifr,count))
                return new_node;
            // Move the node closer to the corner and retry
            v.scale(nodeIntroModRatio);
        }
        // All tries failed; with the standard set of 11 tries, the last offset is about 0.00977 of
        // curMeshSize.
        return null;	// could not introduce node
    }

    //----------------------------------------------------------------------
    // buffer
    private Vector3[] _quadBuf = new Vector3[4];

    /**
     * getAngle wraps values below this by +360 and above 360 minus this by -360, so rounding just
     * under 0 stays near 0.
     */
    static final float MINUS_ANGLE_LIMIT = -0.01f ;

    /**
     * Checks intersection between a modified front and fronts.
     * @return true if intersecting.
     */
    protected boolean isIntersecting(final Vector3 new_node, final FrontSeg[] fs, final int front_num, final int count) throws GeomException {

        // Coordinates of every front except front_num, starting at its successor.
        Vector3[] nodes = getFrontNodeList(front_num);

        Vector3 p1, p2, p3;

        // p1 is the test point built from the corner and the candidate node with
        // checkExtentionRatio.
        p1 = Vect.interpolation(fs[1].coord, new_node, checkExtentionRatio);

        p2 = fs[0].coord;
        p3 = fs[1].coord;

        // Is any front node inside the new quadrangle?
        Vector3 []tmpBuf = _quadBuf;
        // Uses the shared _quadBuf, so this method must not be re-entered while the buffer is in
        // use.
        tmpBuf[0] = p1;
        tmpBuf[1] = p2;
        tmpBuf[2] = p3;
        tmpBuf[3] = fs[2].coord;
        // Skips the first and last entries, the corner's two neighbours, which are quadrangle
        // corners themselves.
        for(int i = 1 ; i < nodes.length - 1 ; i++)
            if(QuadrangleTools.isInside(nodes[i],tmpBuf,normal,false,epsilon))
                return true;

        // With at most four fronts, every segment touches the corner's neighbours, so the crossing
        // test is skipped.
        if(nodes.length <= 3)
            return(false);

        Vector3 v1 = fs[1].coord, v2 = p1;
        Vector3 vDir = Vect.subtract(v2, v1);
        float vLenDs = vDir.length();
        if(vLenDs == 0.0f)  		return false;

        vDir.scale(1.0f / vLenDs);
        // nDir is the unit in-plane perpendicular to corner to p1, as doesCross requires.
        Vector3 nDir = Vect.outerProduct(normal, vDir);
        float nLen = nDir.length();
        if(nLen == 0.0f)  		return false;

        nDir.scale(1.0f / nLen);

        // Tests the extended segment against every front segment from the next front round to the
        // previous one.
        for(int i = 0; i < nodes.length - 1; i++) {
            if(doesCross(v1, v2, nodes[i], nodes[i + 1], vDir, nDir, vLenDs, false, true))
                return true;
        }

        return false;
    }

    //----------------------------------------------------------------------
    // WARNING: VERY HOT ROUTINE!!
    // "frontNorm"ためRect.orthonormalVector()の引数normalは
    // 正規化されていること!!!
    protected boolean doesCross(final Vector3 v1, final Vector3 v2, final Vector3 w1, final Vector3 w2, final Vector3 dirVect, final Vector3 frontNorm,
                                final float vLenDs, final boolean noCross, final boolean checkAngle) {
        // v1w1 and v1w2 are the segment w1-w2 relative to the line start.
        Vector3 v1w1 = Vect.subtract(w1, v1);
        Vector3 v1w2 = Vect.subtract(w2, v1);
        // lane is w1's signed distance from the v1-v2 line, and lanv is the change in that
        // distance from w1 to w2.
        float lane = v1w1.x * frontNorm.x + v1w1.y * frontNorm.y + v1w1.z * frontNorm.z;
        float lanv = (v1w2.x * frontNorm.x + v1w2.y * frontNorm.y + v1w2.z * frontNorm.z) - lane;
        // dis1 and dis2 are the positions of w1 and w2 along the line direction.
        float dis1 = v1w1.x * dirVect.x + v1w1.y * dirVect.y + v1w1.z * dirVect.z;
        float dis2 = v1w2.x * dirVect.x + v1w2.y * dirVect.y + v1w2.z * dirVect.z;

        // r1 is the fraction along w1-w2 where it meets the line; a parallel segment gets -9999
        // and is rejected.
        float r1 = (lanv == 0.0f ? -9999.0f : -lane / lanv);

        // Both branches reject crossings at or beyond either end of w1-w2.
        if(noCross && checkAngle) {
            if(r1 <= 0.0f || r1 >= 1.0f)
                return false;
        }
        else {
            if(r1 <= 0.0f)
                return false;
            if(r1 >= 1.0f)
                return false;
        }
        // Position of the crossing along v1-v2. For v1 (0,0,0), v2 (4,0,0) and normal z, with w1
        // (2,-1,0) and w2 (2,1,0), r1 is 0.5 and the position is 2, inside (epsilon, 4 - epsilon),
        // so true.
        r1 = dis1 * (1.0f - r1) + dis2 * r1;

        // noCross accepts endpoints of v1-v2; otherwise crossings within epsilon of either end are
        // ignored.
        if(noCross) {
            if(r1 >= 0.0f && r1 <= vLenDs) {
                return true;
            }
        }
        else {
            if(r1 >= epsilon && r1 <= vLenDs - epsilon)
                return true;
        }

        return(false);
    }

    //----------------------------------------------------------------------
    /**
     * Does intersect front line and ....
     */
    protected boolean isIntersecting(final int ifr) throws GeomException {

        // a is the shared trio buffer, and its coordinates are copied into buf before other calls
        // can overwrite it.
        FrontSeg a[] = getFrontTrio(ifr);
        Vector3[] nodes = getFrontNodeList(ifr);
        Vector3[] buf = new Vector3[3];
        buf[0] = a[0].coord;
        buf[1] = a[1].coord;
        buf[2] = a[2].coord;
        // Any other front node inside the triangle prev-corner-next blocks the cut.
        for(int i = 1 ; i < nodes.length - 1 ; i++)
            if(TriangleTools.isInside(nodes[i], buf, normal, false, epsilon))
                return true;

        // With four or fewer fronts, no segment avoids the chord's end points.
        if(nodes.length <= 3)
            return false;

        // The chord runs from the previous to the next front, which becomes the new front edge
        // after the cut.
        Vector3 v1 = a[0].coord, v2 = a[2].coord;
        Vector3 vDir = Vect.subtract(v2, v1);
        float vLenDs = vDir.length();
        if(vLenDs == 0.0f)
            return false;

        vDir.scale(1.0f / vLenDs);
        Vector3 nDir = Vect.outerProduct(normal, vDir);
        float nLen = nDir.length();
        if(nLen == 0.0f)
            return false;

        nDir.scale(1.0f / nLen);

        // With the standard ratio 0.02 and curMeshSize 10, nodes within 0.2 of the chord are too
        // close.
        float minDistance = minLimitNodeEdgeDistRatio * curMeshSize;

        // Segments from nodes[1] to nodes[length-2], leaving out those touching the chord ends.
        for(int i = 1 ; i < nodes.length - 2 ; i++) {

            Vector3 w1 = nodes[i], w2 = nodes[i + 1];
            float w1v1x = w1.x - v1.x, w1v1y = w1.y - v1.y, w1v1z = w1.z - v1.z;
            float w2v1x = w2.x - v1.x, w2v1y = w2.y - v1.y, w2v1z = w2.z - v1.z;

            // Distances from the v1-v2 line
            float dis1, dis2, lanv2;
            // Signed distances from the chord; for a loop counter-clockwise about normal,
            // non-negative values lie on the side away from the corner.
            dis1 = w1v1x * nDir.x + w1v1y * nDir.y + w1v1z * nDir.z;
            dis2 = w2v1x * nDir.x + w2v1y * nDir.y + w2v1z * nDir.z;
            lanv2 = dis2 - dis1;

            // Positions along the v1-v2 line
            float lane1, lane2;
            // Positions along the chord, measured from its start.
            lane1 = w1v1x * vDir.x + w1v1y * vDir.y + w1v1z * vDir.z;
            lane2 = w2v1x * vDir.x + w2v1y * vDir.y + w2v1z * vDir.z;

            // Fraction along w1-w2 where it meets the chord line; -9999 when the segment is
            // parallel to it.
            float r1 = (lanv2 == 0.0f ? -9999.0f : -dis1 / lanv2);

            // A segment crossing the chord strictly inside (epsilon from each end) blocks the cut;
            // otherwise an end point that projects inside the chord and lies within minDistance on
            // the far side blocks it if inTriArea holds.
            if(r1 >= 0.0f && r1 <= 1.0f) {
                // Crossing point of w1-w2 with the v1-v2 line
                float r2 = lane1 * (1.0f - r1) + lane2 * r1;
                if(r2 >= epsilon && r2 <= vLenDs - epsilon)
                    return true;
            }
            else if((lane1 >= epsilon && lane1 <= vLenDs - epsilon) || (lane2 >= epsilon && lane2 <= vLenDs - epsilon)) {
                // Checks neighborhood
                if(dis1 >= 0.0f && dis1 < minDistance && inTriArea(w1v1x, w1v1y, w1v1z, vDir, w1, v2))
                    return true;
                if(dis2 >= 0.0f && dis2 < minDistance && inTriArea(w2v1x, w2v1y, w2v1z, vDir, w2, v2))
                    return true;
            }
        }

        return false;
    }

    //----------------------------------------------------------------------
    protected boolean inTriArea(final float vx, final float vy, final float vz, final Vector3 v2v1, final Vector3 v1Pos, final Vector3 v2Pos) {

        // Angle between front and neighborhood
        float len = (float)Math.sqrt(vx * vx + vy * vy + vz * vz);
        // A node at the chord start has no direction.
        if(len == 0)
            return false;
        // v2v1 is a unit vector, so ip is the cosine of the angle between the chord and the
        // direction from its start to the point.
        float ip = (v2v1.x * vx + v2v1.y * vy + v2v1.z * vz) / len;
        if(ip < minLimitNeighborTriAngleCos)
            return false;

        // Line Angle check
        Vector3 v = Vect.subtract(v2Pos, v1Pos);
        // A point at the chord end has no second direction.
        float d = v.length();
        if(d == 0.0f)
            return false;
        // Both the start-to-point and point-to-end directions must be within about 4 degrees of
        // the chord, so only points in a thin lens along it count.
        ip = Vect.innerProduct(v2v1, v) / d;
        if( ip < minLimitNeighborTriAngleCos)
            return false;

        return true;
    }

    //----------------------------------------------------------------------
    /**
     * Find most convex corner (minimum angle), skipping fronts with fle[front] >= level.
     * @return front number, or -1 if none.
     */
    protected int mostConvexFront(final int[] fle, final int level) {
        // Only angles below 179.999 compete, so straight or reflex corners are never chosen; -1
        // means none was eligible.
        float mini = Float.POSITIVE_INFINITY;

        int back = -1;
        for(int i = 0 ; i < nfr ; i++) {
            if (fle[i] >= level)
                continue;
            FrontSeg fr = (FrontSeg)frontList.elementAt(i);
            // A corner of about 180 degrees or more cannot be closed by a triangle, so it is
            // skipped.
            if (fr.angle >= 179.999) {
                // do nothing
            } else if (fr.angle < mini) {
                mini = fr.angle;
                back  = i;
            }
        }
        return back;

    }

    //----------------------------------------------------------------------
    protected final Vector3 getEdgeNorm(final Vector3 e) throws GeomException {

        // In-plane unit perpendicular to e; it points to the interior side when the loop runs
        // counter-clockwise about normal.
        Vector3 norm = Vect.outerProduct(normal, e);
        norm.normalize();
        return norm;
    }

    //----------------------------------------------------------------------
    /**
     * Returns list of coordinate of front line.
     * @param ax Front number; the list starts at the next front.
     */
    protected final Vector3[] getFrontNodeList(final int ax) {
        // One entry per front except ax, e.g. nfr 5 and ax 3 gives fronts 4, 0, 1, 2; the length
        // uses frontList.size() and the wrap uses nfr, which stay equal.
        int n = frontList.size() - 1;
        Vector3[] nodes = new Vector3[n];
        for(int i = 0 ; i < n ; i++) {
            int a = (i + ax + 1) % nfr;
            nodes[i] = ((FrontSeg)frontList.elementAt(a)).coord;
        }
        return nodes;
    }

    //----------------------------------------------------------------------
    /**
     * Checks that the front list has not become clockwise.
     */
    protected void checkClockwiseFront() throws GeomException {

        // Collects the current loop coordinates in order.
        int n = frontList.size();
        Vector3[] coord = new Vector3[n];
        for(int i = 0 ; i < n ; i++) {
            coord[i] = ((FrontSeg)frontList.elementAt(i)).coord;
        }
        Vector3 norm = PolygonTools.getNormal(coord, coord.length);
        float ip = Vect.innerProduct(normal, norm);

        // A non-positive dot product means the loop no longer winds the same way as the original
        // polygon around normal.
        if(ip <= 0) {
            showFronts();
            throw(new GeomException("Front-list has become clockwise!"));
        }
    }

    //----------------------------------------------------------------------
    public void showFronts() {
        // Debug listing of every front.
        D.b("Current fronts = " + nfr);
        for(int i = 0 ; i < nfr ; i++) {
            D.b("Front " + i + ":" + frontList.elementAt(i));
        }
    }

    //----------------------------------------------------------------------
    protected void deleteFront(final int ix) {

        frontList.removeElementAt(ix);
        // Resyncs nfr; indices after ix shift down by one.
        nfr = frontList.size();
    }

    //----------------------------------------------------------------------
    protected final boolean isNarrowCorner(final int ifr) {

        FrontSeg a[] = getFrontTrio(ifr);
        // The distance between neighbours in mesh-size units; e.g. with curMeshSize 10, neighbours
        // 8 apart give 0.8, which is below 1.2, so any corner under 130 degrees is narrow, while
        // 20 apart gives 2.0, so only corners under 20 degrees are narrow.
        float minSize = Vect.distance(a[0].coord, a[2].coord) / curMeshSize;

        if(minSize < cornerClosingLimitRatio) {
            if (a[1].angle < maxLimitTriAngle)		return true;
        }
        else {
            if (a[1].angle < minLimitTriAngle)		return true;
        }

        return false;
    }

    //----------------------------------------------------------------------
    //Set angle
    // 1:Calc angle 2:Set Angle
    protected final void setAngle(final int ix) throws GeomException {

        // The angle depends on both neighbours, so it must be recomputed whenever either one moves
        // or is deleted.
        FrontSeg fs = getFront(ix);
        fs.angle = getAngle(ix);
    }

    //----------------------------------------------------------------------
    protected final float getAngle(final int ix) throws GeomException {

        // Angle at the corner between its previous and next fronts.
        FrontSeg a[] = getFrontTrio(ix);
        return getAngle(a[0].coord, a[1].coord, a[2].coord, normal);
    }

    //----------------------------------------------------------------------
    protected static final float getAngle(final Vector3 v1, final Vector3 v2, final Vector3 v3, final Vector3 normal) throws GeomException {

        // v is the unit direction to the next point and w the unit direction to the previous
        // point; norm is normal x v, the in-plane perpendicular that sets the sign.
        Vector3 v = Vect.subtract(v3, v2);
        v.normalize();
        Vector3 norm = Vect.outerProduct(normal, v);
        Vector3 w = Vect.subtract(v1, v2);
        w.normalize();
        float ang = Vect.computeAngle(w, v, norm);
        // Compared against degree limits elsewhere, so the result is kept within about -0.01 to
        // 360.01.
        if(ang < MINUS_ANGLE_LIMIT)
            ang += 360.0f;
        else if(ang > 360.0f + -MINUS_ANGLE_LIMIT)
            ang -= 360.0f;


        return ang;

    }

    //----------------------------------------------------------------------
    protected final int genNode(final Vector3 it) {

        // The new node's index is the count before it is added.
        int p = getNumberOfNodes();
        addNode(it);
        return p;
    }

    //----------------------------------------------------------------------
    protected final void genElement1(final int ix) {

        // Triangle previous, corner, next, in loop order.
        FrontSeg is[] = getFrontTrio(ix);
        genElement(is[0].index, is[1].index, is[2].index);
    }

    //----------------------------------------------------------------------
    protected final void genElement2(final int ix, final int ia) {

        // Triangles (previous, corner, new) and (corner, next, new) share the new node and keep
        // the loop's orientation.
        FrontSeg is[] = getFrontTrio(ix);
        genElement(is[0].index, is[1].index, ia);
        genElement(is[1].index, is[2].index, ia);
    }

    //----------------------------------------------------------------------
    private Vector3[] tmp = new Vector3[3];

    protected final void genElement(final int v1, final int v2, final int v3) {

        // New array for each element, since it is passed on to addElement.
        int pe[] = new int[3];
        pe[0] = v1;
        pe[1] = v2;
        pe[2] = v3;

        // When enabled, a triangle with an exactly zero area vector (collinear or repeated nodes)
        // is dropped and nothing is added.
        if(noBadElemGeneration) {
            Vector3 outerProd;

            // The shared tmp buffer holds the three node coordinates for the area test.
            tmp[0] = (Vector3) nodeList.elementAt(v1);
            tmp[1] = (Vector3) nodeList.elementAt(v2);
            tmp[2] = (Vector3) nodeList.elementAt(v3);
            outerProd = PolygonTools.getAreaVector(tmp);
            if (outerProd.x == 0 && outerProd.y == 0 && outerProd.z == 0)
                return;
        }
        addElement(pe, currentVal);
    }

    //----------------------------------------------------------------------
    //get Front
    protected final FrontSeg getFront(final int ix) {

        // Entry ix with no wrap; the caller must pass an index below nfr.
        return (FrontSeg)frontList.elementAt(ix);
    }

    /**
     * Shared result buffer for getFrontTrio.
     */
    private FrontSeg[] _bufFor3 = new FrontSeg[3];

    //get front trio(front 3 set) front to front+1 order
    protected final FrontSeg[] getFrontTrio(final int ix) {

        // Fronts ix-1, ix and ix+1 wrapped, e.g. nfr 5 and ix 0 gives 4, 0, 1; each call
        // overwrites the same array, so earlier results must be read first.
        FrontSeg[] trio = _bufFor3;
        for(int i = 0 ; i < 3 ; i++)
            trio[i] = (FrontSeg)frontList.elementAt((ix - 1 + nfr + i) % nfr);
        return(trio);
    }

    /**
     * Shared result buffer for getFront5.
     */
    private FrontSeg[] _bufFor5 = new FrontSeg[5];
    private static final boolean debug = false;
    //----------------------------------------------------------------------
    //get front five set
    protected final FrontSeg[] getFront5(final int ix) {

        // Fronts ix-2 to ix+2 wrapped, in the shared buffer, with the same reuse rule as
        // getFrontTrio.
        FrontSeg[] a = _bufFor5;
        for(int i = 0 ; i < 5 ; i++)
            a[i] = (FrontSeg)frontList.elementAt((ix - 2 + nfr + i) % nfr);
        return(a);
    }

    //----------------------------------------------------------------------
    void printCurrentFronts() {

        // Dumps the loop before a fatal error in generate.
        D.b("Current front************************");
        int n;
        n = nfr;
        for(int i = 0 ; i < n ; i++)
            D.b("  front " + i + "= " + frontList.elementAt(i));
    }

    //----------------------------------------------------------------------
    void printFront(final int ix) {

        // Shows one front and its trio for debugging.
        D.b("Front number "+ ix + "=" + frontList.elementAt(ix));
        FrontSeg trio[] = getFrontTrio(ix);
        D.b(" trio 0=" + trio[0]);
        D.b(" trio 1=" + trio[1]);
        D.b(" trio 2=" + trio[2]);
    }

    //----------------------------------------------------------------------
    protected void addHistory() {

        // Snapshots the current loop as a single-face Pol whose connectivity is 0 to nfr-1.
        Vector3[] coord = new Vector3[nfr];
        int[][] conn = new int[1][nfr];
        for (int k = 0; k < nfr; k++) {
            coord[k] = ((FrontSeg) frontList.elementAt(k)).coord;
            conn[0][k] = k;
        }
        Pol pol = new Pol(coord, conn);
        history.addElement(pol);
    }

    protected void saveHistory() {

        // Writes each snapshot to its own file named by its position in the history list.
        for(int i = 0 ; i < history.size() ; i++)
            ((Pol)history.elementAt(i)).testsave("tmp" + Str.toString(i, 3, '0') + ".pol");
    }



    //----------------------------------------------------------------------
    public static void main(final String[] args) {

        try {
        Pol pol = new Pol("testtest.pol");
        // Test driver: meshes a polygon file with a large mesh size and saves the result.
        MeshGenerator mg = new StandardTriGenerator();
        mg.setMeshSize(9999.f);
        mg.generate(pol);
        mg.getMus().save("out.mus");
        } catch(IOException ex) {
            ex.printStackTrace();
        }
    }
}
