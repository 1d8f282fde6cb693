/*
 * Clips a triangle mesh against the region given by an inequality, X>0 unless -area sets another,
 * and keeps the part inside. ConverterApp calls procOptions for the options and convert for each
 * file. convert first copies all original nodes so that old indices stay valid. It then sorts each
 * element by how many corners satisfy the inequality: it drops the element, keeps it, or replaces
 * it with one or two triangles that use two new crossing nodes appended from index nextNode.
 * Vertex colours are interpolated for the new nodes. The arrays are then rebuilt and only vcol
 * and, with -keepseg, ve.seg are kept.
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
import std.geo.Mt2;
import std.geo.Values;

public class CutMt2 extends ConverterApp {
    /**
     * Set by -keepseg; convert clears it when the input has no ve.seg, so the seg array is never
     * read when absent.
     */
    static boolean keepSeg;

    public static void main(String[] args) {
        CutMt2 command = new CutMt2();
        command.appMain("CutMt2", args);
    }

    /**
     * Points that satisfy this inequality count as inside and are kept.
     */
    Inequality ineq = new Inequality("X>0");
    boolean delUnlinked = true;

    public void procOptions(Cmdline cmdline) {
        delUnlinked = cmdline.gboff("-nodel", "do not delete unlinked nodes");
        ineq = cmdline.gineq("-area", ineq, "extracting area");
        keepSeg = cmdline.gb("-keepseg", "Keep ve.seg number");
    }

    public void convert(String inFile, String outFile) throws IOException {
        Mt2 mt = new Mt2(new File(inFile));
        Vector elems = new Vector();
        if (mt.ve.seg == null && keepSeg)
            keepSeg = false;
        int curSeg = -1;
        Vector segs = new Vector();
        Vector nodes = new Vector();
        Vector colors = mt.vn.vcol == null ? null : new Vector();
        // Copying every original node first keeps element indices valid; nodes outside the region
        // stay in the list unreferenced.
        for (int i = 0; i < mt.nnd; ++i) {
            nodes.addElement(mt.nd[i]);
            if (colors != null)
                colors.addElement(mt.vn.vcol[i]);
        }
        // Index the next crossing node will get, since new nodes are appended after the originals.
        int nextNode = mt.nnd;
        for (int i = 0; i < mt.nelm; ++i) {
            int inside = 0;
            int pivot = -1;
            int outside = -1;
            Vector3 p = null;
            // Counts inside corners; pivot ends as the last inside corner and outside as the last
            // outside one.
            for (int k = 0; k < mt.elm[i].length; ++k) {
                p = mt.nd[mt.elm[i][k]];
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
                curSeg = mt.ve.seg[i];
            // 0 inside drops the element, 3 keeps it as is, and 1 or 2 cut it.
            switch (inside) {
                case 0: {
                    break;
                }
                case 1:
                case 2: {
                    Vector3 cp1;
                    Vector3 cp2;
                    // The other two corners in cyclic order after pivot, which keeps the winding;
                    // pivot 2 gives nx 0 and pv 1.
                    int nx = (pivot + 1) % 3;
                    int pv = (pivot + 2) % 3;
                    int n0 = mt.elm[i][pivot];
                    int n1 = mt.elm[i][nx];
                    int n2nd = mt.elm[i][pv];
                    Vector3 p0 = mt.nd[n0];
                    Vector3 p1 = mt.nd[n1];
                    Vector3 p2 = mt.nd[n2nd];
                    // Parameters that place the cut points on edges p0–p1 and p0–p2 through
                    // Vect.interpolation, reused for colours so each colour matches its node.
                    float a1 = ineq.getAlpha(p1, p0);
                    float a2 = ineq.getAlpha(p2, p0);
                    cp1 = Vect.interpolation(p0, p1, a1);
                    cp2 = Vect.interpolation(p0, p2, a2);
                    // cp1 gets index nextNode and cp2 gets nextNode+1, matching the triangles
                    // built below.
                    nodes.addElement(cp1);
                    nodes.addElement(cp2);
                    if (colors != null) {
                        Vcolor vcol = new Vcolor(mt.vn.vcol[n0]);
                        vcol.interpolate(mt.vn.vcol[n1], a1);
                        Vcolor vcol2 = new Vcolor(mt.vn.vcol[n0]);
                        vcol2.interpolate(mt.vn.vcol[n2nd], a2);
                        colors.addElement(vcol);
                        colors.addElement(vcol2);
                    }
                    if (inside == 1) {
                        // One corner inside: keep the small triangle pivot, cp1, cp2, in the order
                        // pivot, nx, pv.
                        elems.addElement(new int[]{n0, nextNode, nextNode + 1});
                        if (keepSeg)
                            segs.addElement(new Integer(curSeg));
                    } else {
                        // Two inside: pivot is the outside corner, and the quadrilateral n1, n2nd,
                        // cp2, cp1 is split into two triangles along n2nd–cp1.
                        int[] tri1 = new int[]{n1, n2nd, nextNode};
                        int[] tri2 = new int[]{n2nd, nextNode + 1, nextNode};
                        elems.addElement(tri1);
                        elems.addElement(tri2);
                        if (keepSeg) {
                            segs.addElement(new Integer(curSeg));
                            segs.addElement(new Integer(curSeg));
                        }
                    }
                    // Each cut element adds its own two nodes, so neighbouring cut elements do not
                    // share their crossing nodes.
                    nextNode += 2;
                    break;
                }
                case 3: {
                    elems.addElement(mt.elm[i]);
                    if (keepSeg)
                        segs.addElement(new Integer(curSeg));
                    break;
                }
                default: {
                    // Reached when more than three corners satisfy the inequality, which only an
                    // element with over three corners can give.
                    throw new RuntimeException("?");
                }
            }
        }
        mt.nnd = nodes.size();
        mt.nelm = elems.size();
        Msg.infoln("New nnd = " + mt.nnd);
        Msg.infoln(mt.nelm + " elements selected.");
        mt.nd = new Vector3[mt.nnd];
        nodes.copyInto(mt.nd);
        mt.elm = new int[mt.nelm][];
        elems.copyInto(mt.elm);
        // A new Values replaces vn because the node count changed; only colours are carried over.
        Values vn = new Values();
        if (colors != null) {
            vn.vcol = new Vcolor[mt.nnd];
            colors.copyInto(vn.vcol);
        }
        mt.vn = vn;
        mt.ve = new Values();
        if (keepSeg) {
            mt.ve.seg = new int[mt.nelm];
            for (int i = 0; i < mt.ve.seg.length; ++i)
                mt.ve.seg[i] = (Integer)segs.elementAt(i);
        }
        mt.save(new File(outFile));
    }
}
