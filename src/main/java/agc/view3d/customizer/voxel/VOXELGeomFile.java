/*
 * Loads a voxel post file and turns slices of it into viewable geometry. load must run first: it
 * keeps the PostFile as the slicer, takes its outline edges and derives the model bounds from
 * them. The control panel calls executeSlice, which caches the slice parameters and skips
 * reslicing when only the outline toggle changed. Otherwise it sets the contour range from the
 * current colorbar, slices, can turn the slice into segments scaled by the node velo vectors,
 * passes the result to sceneGenerator and refreshes the viewers. createGeometry reslices with the
 * cached parameters when coloring has changed, then puts the outline and the sliced plane into one
 * reused geometry.
 */
package agc.view3d.customizer.voxel;

import agc.datatype.ikawa.PostFile;
import agc.view3d.customizer.loaders.AdvancedGeomFile;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.GeomFile;
import com.lanlaren.pub.visualizer.GeomModelData;
import com.lanlaren.pub.visualizer.SolidPostProcesser;

import java.io.IOException;
import java.util.Hashtable;

import std.basic.D;
import std.basic.GeomDimension;
import std.basic.OrderedHashtable;

/**
 * A class for loading a voxel post file and showing
 * sliced planes or vectors of it.
 */

public class VOXELGeomFile implements GeomFile {
    String name;
    SolidPostProcesser solidSlicer;
    /**
     * Outline toggle read by createGeometry. Every slice call updates it, even when the reslice is
     * skipped.
     */
    boolean outlineMode = true;
    AEdg outline;
    ModelObject outlineModel;
    Minmax3D minmax;
    /**
     * Builds the model named sliced-plane from the latest slice passed through setMus.
     */
    AdvancedGeomFile sceneGenerator;
    SliceControlPanel controlPanel;
    String valueName;
    ColorbarData colorbarData;
    GeomModelData target;
    Hashtable valueList = new OrderedHashtable();
    /**
     * In vector mode, holds the node coordinates of the last slice before conversion; otherwise
     * null. edgStore keeps the matching vector edges.
     */
    float[] pointStore;
    AEdg edgStore;
    /**
     * Created on the first createGeometry call and emptied and refilled on later calls.
     */
    Geometry3D geometry;

    /**
     * Parameters of the last executed slice. doReslice replays them, and _executeSlice compares
     * against them to skip repeated work.
     */
    private String lastPlane;
    private float lastAlpha;
    private boolean lastVectorMode;
    private float lastVectLen;
    private boolean lastOutlineMode;
    private String lastValueName;
    private ColorbarData lastColorbarData;

    //########################################
    public VOXELGeomFile() {
        sceneGenerator  = new AdvancedGeomFile();
        sceneGenerator.setName("sliced-plane");
        sceneGenerator.setComputeNormals(false);
        controlPanel = new SliceControlPanel();
        controlPanel.setTarget(this);
    }

    //########################################
    void _executeSlice(String plane, float alpha, boolean vectorMode,
                       float vectLen, boolean outlineMode, boolean updateView) {
        // Stored before the early-return test, so createGeometry sees the new outline state even
        // when no reslice happens.
        this.outlineMode = outlineMode;

        // nothing but the outline may have changed since the last slice
        if (isEqual(this.lastPlane, plane) &&
            (this.lastAlpha == alpha) &&
            (this.lastVectorMode == vectorMode) &&
            (this.lastVectLen == vectLen) &&
            isEqual(lastValueName, valueName) &&
            isEqual(lastColorbarData, colorbarData)) {
            // Only the outline toggle differs, so the viewers are refreshed to add or drop the
            // outline without slicing again. If nothing differs, the call does nothing.
            if (lastOutlineMode != outlineMode) {
                if (target != null) {
                    target.updateViewers(false);
                }
                this.lastOutlineMode = outlineMode;
            }
            return;
        }

        this.lastPlane = plane;
        this.lastAlpha = alpha;
        this.lastVectorMode = vectorMode;
        this.lastVectLen = vectLen;
        this.lastValueName = valueName;
        if (colorbarData == null) {
            lastColorbarData = null;
        }
        else {
            // Keeps a new ColorbarData built from the current one, rather than the same reference,
            // for needReslice and for the comparison above.
            lastColorbarData =
                    new std.awt.ColorbarData(colorbarData);
        }
        this.lastOutlineMode = outlineMode;

        // The contour step spreads numColors levels across the range from min to max: min 0, max
        // 10 and 11 colors give a step of 1. numColors is raised to at least 2 so the divisor is
        // never zero or negative.
        if (colorbarData != null) {
            solidSlicer.setContourMinmax(colorbarData.getMin(), colorbarData.getMax());
            int numColors = colorbarData.getNumColors();
            if (numColors < 2)  {
                numColors = 2;
            }
            solidSlicer.setContourDelta((colorbarData.getMax() - colorbarData.getMin()) /
                                        (numColors - 1));
        }

        // A null result or one with zero elements leaves the scene empty below.
        AMus s = solidSlicer.slicePlane(valueName, plane, alpha);

        pointStore = null;
        if ((s != null) && (s.nelm != 0)) {
            if (vectorMode) {
                pointStore = s.nd;
                s = toVector(s, vectLen);
                edgStore = (AEdg)s;
            }
        }

        if ((s == null) || (s.nelm == 0)) {
            sceneGenerator.setMus(null, false);
        }
        else {
            // Named values are set up per node with nnd items and per element with nelm items;
            // each tpv array must hold three floats per item.
            AGSValueManager.setupNamedValues(s.vn, s.nnd);
            AGSValueManager.setupNamedValues(s.ve, s.nelm);
            sceneGenerator.setMus(s, false);
        }

        // doReslice passes false here because it already runs inside createGeometry.
        if (updateView) {
            if (target != null) {
                target.updateViewers(false);
            }
        }
    }

    /**
     * creates the geometry that need to be distributed to
     * the viewers that are registered to this loader
     * by setTarget() method.
     *
     * @return the 3D scene object that is to be viewed.
     */
    public Geometry3D createGeometry() {
        // A coloring change since the last slice forces a reslice with the cached parameters
        // before the geometry is put together.
        if (needReslice()) {
            doReslice();
        }
        
        if (geometry == null) { // one time execution
            geometry = new BaseGeometry3D();
            geometry.setPrimaryDimension(minmax);
        }
        else {
            geometry.removeAllModelObjects();
        }
        
        // The outline joins the scene only while outlineMode is on; otherwise the clearing above
        // leaves it out.
        if (outlineMode) {
            geometry.setModelObject("outline", outlineModel);
        }

        Geometry3D scene = sceneGenerator.createGeometry();

        // The model is missing when the last slice was empty; then only the outline, if enabled,
        // is shown.
        ModelObject mo = scene.getModelObject("sliced-plane");
        if (mo != null) {
            geometry.setModelObject("sliced-plane", mo);
        }
        
        D.b(" ///////////////////////////////////////////////////////////////////");
        D.b(new StringBuffer("VOXELGeomFile.createGeometry(): ") .append("geometry=") .append(geometry) .toString());
        return geometry;
    }

    void doReslice() {
        if (lastPlane == null) {
            return; // command never occured
        }
        _executeSlice(lastPlane, lastAlpha, lastVectorMode,
                      lastVectLen, lastOutlineMode, false);
    }

    public void executeSlice(String plane, float alpha,
                             boolean vectorMode, float vectLen,
                             boolean outlineMode) {
        _executeSlice(plane, alpha, vectorMode, vectLen, outlineMode, true);
    }

    /** gets control panel to modify values */
    public Object getControlPanel() {
        return controlPanel;
    }

    public Minmax3D getModelDimension() {
        return minmax;
    }

    public String getName() {
        return name;
    }
    public Hashtable getValueList() {
        return valueList;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private boolean isEqual(Object pbc, Object plc) {
        if(pbc == null) {
            if(plc == null) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            if(plc == null) {
                return false;
            }
            return pbc.equals(plc);
        }
    }

    public void load(String fileName) throws IOException {
        this.name = fileName;
        PostFile pf = new PostFile();
        pf.loadFile(fileName);
        this.valueList = pf.getValueList();
        // The cast requires getAGS to return an AEdg. Its node coordinates also set the model
        // bounds.
        outline = (AEdg)pf.getAGS();
        outline.foreground = 38293;
        GeomDimension pm = new GeomDimension(outline.nd);
        minmax = pm.getMinmax3D();
        outlineModel = new AGSModelObject(outline);
        // The loaded PostFile object is also the slicer used by _executeSlice.
        solidSlicer = pf;
    }

        /**
         * Reslices when coloring goes from none to some, or when active coloring differs from the
         * cached copy. It also reslices when coloring is now null or off but was on at the last
         * slice. When both are null, nothing is redone.
         */
        boolean needReslice() {
            if (lastColorbarData == null) {
                if (colorbarData == null) {
                    return false;
                }
                else {
                    return true;
                }
            }
            else if (colorbarData != null && colorbarData.getOnColor()) {
                return !isEqual(colorbarData, lastColorbarData);
            }
            else {
                return lastColorbarData.getOnColor();
            }
        }

    /**
     * Takes the colorbar from the caller, unlike setValueName. No reslice happens here;
     * createGeometry detects the change through needReslice.
     */
    public void setColoring(String valueName, ColorbarData colorbarData) {
        sceneGenerator.setColoring(valueName, colorbarData);
        this.valueName = valueName;
        this.colorbarData = colorbarData;
    }

    public void setName(String newname) {
        this.name = newname;
    }

    public void setTarget(GeomModelData target) {
        this.target = target;
    }

    /**
     * Looks up the colorbar stored under valueName. A null or unknown name leaves colorbarData
     * null, and a stored value that is not a ColorbarData makes the cast throw.
     */
    public void setValueName(String valueName) {
        this.valueName = valueName;
        Object o = null;
        if (valueName != null) {
            o = valueList.get(valueName);
        }
        D.b(new StringBuffer("######## valueName=") .append(valueName) .toString());
        D.b(new StringBuffer("######## o=").append(o) .toString());
        colorbarData = (ColorbarData)o;
        sceneGenerator.setColoring(valueName, colorbarData);
    }
    
    /**
     * Turns each slice node into a segment running from the node to the node plus velo times
     * vectLen. Nodes 0 to nnd-1 are the originals, nodes nnd to 2nnd-1 are the tips, and element i
     * joins node i to node nnd+i. Example: with nnd 2, node 0 at (1,0,0), velo (2,0,0) and vectLen
     * 0.5, node 2 lands at (2,0,0) and element 0 is (0, 2).
     */
    AEdg toVector(AMus patch, float vectLen) {
        AEdg rv = new AEdg();
        int nnd = patch.nnd;
        rv.nnd = nnd * 2;
        rv.nd = new float[nnd * 2 * 3];
        rv.nelm = nnd;
        rv.elm = new int[nnd * 2];
        // Element i belongs to node i, so the per-node tpv array lines up with the per-element
        // values.
        rv.ve.tpv = patch.vn.tpv; // share value
        System.arraycopy(patch.nd, 0, rv.nd, 0, nnd * 3);
        for (int i = 0; i < nnd; i++) {
            float dx = patch.vn.velo[i * 3] * vectLen;
            float dy = patch.vn.velo[i * 3 + 1] * vectLen;
            float dz = patch.vn.velo[i * 3 + 2] * vectLen;
            rv.nd[(nnd + i) * 3] = rv.nd[i * 3] + dx;
            rv.nd[(nnd + i) * 3 + 1] = rv.nd[i * 3 + 1] + dy;
            rv.nd[(nnd + i) * 3 + 2] = rv.nd[i * 3 + 2] + dz;
            rv.elm[i * 2] = i;
            rv.elm[i * 2 + 1] = nnd + i;
        }
        return rv;
    }

}
