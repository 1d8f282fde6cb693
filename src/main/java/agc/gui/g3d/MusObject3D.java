package agc.gui.g3d;

import agc.geoms.segment.AngleCnctDivider;
import agc.geoms.segment.CnctSegnumAttacher;
import agc.geoms.segment.GridSegnumAttacher;
import agc.geoms.segment.NodeRenumberer;
import agc.geoms.segment.SegnumCnctDivider;

import java.awt.Color;

import std.basic.D;
import std.basic.Msg;
import std.basic.NamedValues;
import std.basic.NodeSharing;
import std.basic.SharedNodes;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;

/**
 * A GraphicsObject to draw the polygon(surface) data (Mus).
 *
 */
public class MusObject3D extends LayeredObject3D {
    // in debug mode, print progress messages
    public static boolean debug = false;

    // copy element and node arrays so the original arrays are not modified.
    public static boolean doNotModifyOriginal = false;

    protected MusObject3D() {
    }

    /**
     *
     * @param   mus  geometry data.
     */
    public MusObject3D(Mus mus) {
        this(mus, 0);
    }

    public MusObject3D(Mus mus, int gridDiv) {
        this(mus, gridDiv, 1);
    }

    public MusObject3D(Mus mus, int gridDiv, int sortgroupType) {
        setModel(mus, gridDiv, sortgroupType);
    }

    /**
     * Set geometry data to this.
     *
     * @param  mus  geometry data.
     * @param  gridDiv   division in grid.
     * @param  sortgroupType  type of the sort group.
     * @see    GridSegnumAttacher
     */
    public void setModel(Mus mus, int gridDiv, int sortgroupType) {
        // first, set foreground.
        if (mus.foreground != null) {
            setForeground(mus.foreground);
        }

        //------------------------------------------------------
        // step 1: data type conversion (Solid -> Surf)
        //------------------------------------------------------

        // temporary, keep segnum and cnct info.
        int[][] oldcnct = mus.cnct;
        // Saved before conversion because the segment steps below overwrite cnct and ve.seg; both
        // are put back on mus at the end of setModel.
        int[] oldseg = mus.ve.seg;

        // do this for non-destructive.
        if (doNotModifyOriginal) {
            // Copies only the outer arrays: element rows and node vectors stay shared with the
            // caller, so only reassigning rows or nodes leaves the original alone.
            int[][] elm = new int[mus.nelm][];
            System.arraycopy(mus.elm, 0, elm, 0, mus.nelm);

            Vector3[] nd = new Vector3[mus.nnd];
            System.arraycopy(mus.nd, 0, nd, 0, mus.nnd);

            // shallow copy modified parts of mus, for the original is
            // non-destroyed and rather memory efficient.
            mus.elm = elm;
            mus.nd = nd;
        }

        sortGroup.setType(sortgroupType);

        // get surface data.
        Surf surf;
        if (mus instanceof Solid) {
            surf = Xchg.solidToSurf((Solid) mus);
        }
        else if (mus instanceof Surf) {
            surf = (Surf) mus;  // no need to convert.
        }
        else {
            // Only Solid and Surf are accepted; any other Mus subtype fails before any geometry
            // work is done.
            throw new IllegalArgumentException(mus + ": unsupported data type!");
        }

        // move segment and index data to the named values.
        if (surf.ve.seg != null) {
            // Moved into named values so getSubset later splits them per segment; nulling the
            // field keeps the raw copy from being handled twice.
            surf.ve.addNamedData("segment", surf.ve.seg);
            surf.ve.seg = null;
        }
        if (surf.ve.idx != null) {
            surf.ve.addNamedData("index", surf.ve.idx);
            surf.ve.idx = null;
        }

        // if gridDiv >= 2, divide surf spatially. (optional)
        if (gridDiv > 1) {
            // Grid division applies only for gridDiv of 2 or more; 0 and 1 (the defaults) leave
            // the surface undivided spatially.
            new GridSegnumAttacher(surf.getDimension(), gridDiv).apply(surf);
            new SegnumCnctDivider().apply(surf);
        }

        // divide surf by angle.
        new AngleCnctDivider(160.0f).apply(surf);

        // divide cnct to segnum.
        int nseg = new CnctSegnumAttacher().apply(surf);

        if (debug) {
            D.b("Geom data " + mus.pathname + " div into " + nseg + " segs.");
        }

        //------------------------------------------------------
        // step 2: generate Pol data.
        //------------------------------------------------------

        // transfer surf to Pol.
        Pol pol = Xchg.surfToPol(surf);

        // optimize major data structure.
        pol.optimize(170.0f);

        // renumber nodes.
        new NodeRenumberer().applyForBaseAndElemSeg(pol, surf);

        // set topology data.
        SharedNodes sharedNd = new SharedNodes(pol.nd);

        // The whole-model sharing uses -2 as its id, a value outside the 0..nseg-1 range given to
        // per-segment sharings.
        setData(pol, new NodeSharing(sharedNd, pol.elm, -2));
        setNumSubdata(pol.nelm);

        // transform colors to utility-form.
        if (surf.ve.vcol != null) {
            // One color per element, indexed like surf.elm, so subsets line up with segment
            // element lists.
            Color[] matColor = new Color[surf.nelm];
            for (int i = 0; i < matColor.length; i++) {
                matColor[i] = surf.ve.vcol[i].getColor();
            }
            surf.ve.addNamedData("RealColor", matColor);
        }
        if (surf.ve.col != null) {
            Color[] matColor = new Color[surf.nelm];
            for (int i = 0; i < matColor.length; i++) {
                matColor[i] = new Color(surf.ve.col[i]);
            }
            surf.ve.addNamedData("MaterialColor", matColor);
        }
        if (surf.ve.flag != null) {
            surf.ve.addNamedData("MatParam", surf.ve.flag);
        }

        // link with sub data of each segment.
        int[] slst = new int[surf.nelm];
        NamedValues sv = surf.ve.getNamedValues();
        sharedValues = sv;

        for (int iseg = 0; iseg < nseg; iseg++) {
            if (debug) {
                Msg.info(".");
            }

            // scan segnum for this element's seg and pick up to slst.
            int ncnt = 0;

            // Each segment rescans all elements, so this loop costs nseg times nelm.
            for (int i = 0; i < surf.nelm; i++) {
                if (surf.ve.seg[i] == iseg) {
                    slst[ncnt++] = i;
                }
            }

            // copy elm[] for this segment.
            int[][] elm = new int[ncnt][];

            for (int i = 0; i < ncnt; i++) {
                // Rows are shared with surf, not copied, so edits through a segment touch the full
                // model.
                elm[i] = surf.elm[slst[i]];
            }

            // Only the first ncnt indices of slst are used, which skips stale entries left from
            // earlier segments.
            NamedValues sv2 = sv.getSubset(slst, ncnt, true);

            NodeSharing sub2dim = new NodeSharing(sharedNd, elm, iseg);

            // set data to SubData(Cast).
            MultiPolygon3D subdata = new MultiPolygon3D(sub2dim, elm, sv2);

            subdata.propShared = true;
            subdata.setSharedTarget(this);
            setSubdata(iseg, subdata);
        }

        // restore for avoiding destroy values.
        mus.cnct = oldcnct;
        // Restores the saved arrays even when doNotModifyOriginal is false, so callers see their
        // own cnct and seg again.
        mus.ve.seg = oldseg;
    }
}
