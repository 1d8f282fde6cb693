/*
 * Cuts a Mus mesh, loaded through Geogroup.loadMus, to the region where an inequality holds (X>0
 * unless -area sets one). After ConverterApp has run procOptions, convert copies every original
 * node, then visits each triangle. A triangle with no inside corner is dropped and one with all
 * three is kept. Otherwise it is cut, which adds two interpolated crossing nodes, with colours
 * when present, and emits one or two new triangles. Node and element arrays are rebuilt from the
 * collected lists; vcol and, on request, ve.seg are the only values kept before saving.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Inequality;
import std.basic.Msg;
import std.basic.Vcolor;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.ConverterApp;
import std.geo.Geogroup;
import std.geo.Mus;
import std.geo.Values;

/**
 * Cut mus data.
 */
public class CutMus extends ConverterApp {
    /**
     * Set by -keepseg and reset to false in convert when the loaded data has no ve.seg.
     */
    static boolean keepSeg;

    public static void main(String[] args) {
        CutMus command = new CutMus();
        command.appMain("CutMus", args);
    }

    /**
     * Default region keeps points with positive X.
     */
    Inequality ineq = new Inequality("X>0");
    boolean delUnlinked = true;

    public void procOptions(Cmdline cmdline) {
        delUnlinked = cmdline.gboff("-nodel", "do not delete unlinked nodes");
        ineq = cmdline.gineq("-area", ineq, "extracting area");
        keepSeg = cmdline.gb("-keepseg", "Keep ve.seg number");
    }

    public void convert(String inFile, String outFile) throws IOException {
        Mus mus = Geogroup.loadMus(inFile);
        Vector elems = new Vector();
        if (mus.ve.seg == null && keepSeg)
            keepSeg = false;
        int curSeg = -1;
        Vector segs = new Vector();
        Vector nodes = new Vector();
        Vector colors = mus.vn.vcol == null ? null : new Vector();
        // All original nodes are kept at their old indices; those outside the region remain but no
        // kept element uses them.
        for (int i = 0; i < mus.nnd; ++i) {
            nodes.addElement(mus.nd[i]);
            if (colors != null)
                colors.addElement(mus.vn.vcol[i]);
        }
        // Next free node index; it grows by two for each cut element.
        int nextNode = mus.nnd;
        for (int i = 0; i < mus.nelm; ++i) {
            int inside = 0;
            int pivot = -1;
            int outside = -1;
            Vector3 p = null;
            // After this loop inside holds the count of satisfying corners, pivot the last inside
            // corner and outside the last outside corner.
            for (int k = 0; k < mus.elm[i].length; ++k) {
                p = mus.nd[mus.elm[i][k]];
                if (ineq.satisfies(p)) {
                    pivot = k;
                    ++inside;
                    continue;
                }
                outside = k;
            }
            // with two vertices inside, cut around the single outside vertex
            if (inside == 2)
                pivot = outside;
            if (keepSeg)
                curSeg = mus.ve.seg[i];
            // Chooses by inside count: drop at 0, keep whole at 3, cut at 1 or 2.
            switch (inside) {
                case 0: {
                    break;
                }
                case 1:
                case 2: {
                    Vector3 cp1;
                    Vector3 cp2;
                    // Following corners after pivot in cyclic order, so the new triangles keep the
                    // element's winding.
                    int nx = (pivot + 1) % 3;
                    int pv = (pivot + 2) % 3;
                    int n0 = mus.elm[i][pivot];
                    int n1 = mus.elm[i][nx];
                    int n2nd = mus.elm[i][pv];
                    Vector3 p0 = mus.nd[n0];
                    Vector3 p1 = mus.nd[n1];
                    Vector3 p2 = mus.nd[n2nd];
                    // Interpolation parameters from the inequality for edges pivot–nx and
                    // pivot–pv; the same values place both nodes and colours.
                    float a1 = ineq.getAlpha(p1, p0);
                    float a2 = ineq.getAlpha(p2, p0);
                    cp1 = Vect.interpolation(p0, p1, a1);
                    cp2 = Vect.interpolation(p0, p2, a2);
                    // The crossing on the pivot–nx edge gets index nextNode, the one on pivot–pv
                    // gets nextNode+1.
                    nodes.addElement(cp1);
                    nodes.addElement(cp2);
                    if (colors != null) {
                        // Each new colour starts from the pivot's colour and is interpolated
                        // toward the other end of its edge.
                        Vcolor vcol = new Vcolor(mus.vn.vcol[n0]);
                        vcol.interpolate(mus.vn.vcol[n1], a1);
                        Vcolor vcol2 = new Vcolor(mus.vn.vcol[n0]);
                        vcol2.interpolate(mus.vn.vcol[n2nd], a2);
                        colors.addElement(vcol);
                        colors.addElement(vcol2);
                    }
                    if (inside == 1) {
                        // Only the pivot is inside, so the triangle pivot, first crossing, second
                        // crossing remains.
                        elems.addElement(new int[]{n0, nextNode, nextNode + 1});
                        if (keepSeg)
                            segs.addElement(new Integer(curSeg));
                    } else {
                        // The pivot is the single outside corner; the remaining four-sided part
                        // becomes two triangles sharing the diagonal from n2nd to the first
                        // crossing.
                        int[] tri1 = new int[]{n1, n2nd, nextNode};
                        int[] tri2 = new int[]{n2nd, nextNode + 1, nextNode};
                        elems.addElement(tri1);
                        elems.addElement(tri2);
                        if (keepSeg) {
                            segs.addElement(new Integer(curSeg));
                            segs.addElement(new Integer(curSeg));
                        }
                    }
                    // Crossing nodes are made per element, so a cut edge shared by two elements
                    // gets separate nodes from each.
                    nextNode += 2;
                    break;
                }
                case 3: {
                    elems.addElement(mus.elm[i]);
                    if (keepSeg)
                        segs.addElement(new Integer(curSeg));
                    break;
                }
                default: {
                    // Only an element with more than three corners inside can reach this.
                    throw new RuntimeException("?");
                }
            }
        }
        mus.nnd = nodes.size();
        mus.nelm = elems.size();
        Msg.infoln("New nnd = " + mus.nnd);
        Msg.infoln(mus.nelm + " elements selected.");
        mus.nd = new Vector3[mus.nnd];
        nodes.copyInto(mus.nd);
        mus.elm = new int[mus.nelm][];
        elems.copyInto(mus.elm);
        // Fresh node values: the old arrays no longer match the new node count, so only colours
        // rebuilt in step are stored.
        Values vn = new Values();
        if (colors != null) {
            vn.vcol = new Vcolor[mus.nnd];
            colors.copyInto(vn.vcol);
        }
        mus.vn = vn;
        // Element values are replaced too; seg is refilled from segs, which has one entry per kept
        // or new element.
        mus.ve = new Values();
        if (keepSeg) {
            mus.ve.seg = new int[mus.nelm];
            for (int i = 0; i < mus.ve.seg.length; ++i)
                mus.ve.seg[i] = (Integer)segs.elementAt(i);
        }
        mus.save(new File(outFile));
    }
}
