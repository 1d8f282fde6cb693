/*
 * Splits each triangle of an Mt2 surface into bands of a per-node scalar and returns a new Mt2
 * whose elements carry their band's centre value. execute rejects non-Mt2 input and calls
 * doDivide. It then optionally merges coincident nodes and drops tiny elements. doDivide sorts
 * each triangle's values and classifies every band with decideCutCase. It emits cut nodes and
 * triangles through genNode and genElem into shared vectors. initNewGeoms resets those vectors and
 * convertToMt2 turns them into the result, so initNewGeoms must run before any genNode or genElem
 * call.
 */
package agc.prepost.tools;

import java.util.Vector;

import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Surf;

public class Mt2ContourDivider extends ContourDivider {
    /**
     * When true, execute keeps only elements whose area is strictly greater than minArea.
     */
    public boolean deleteZeroArea = false;
    public float minArea = 1e-6f;

    /** functions **/
    public Surf execute(Surf s, float val[]) {
	if (!(s instanceof Mt2)) {
	    throw new IllegalArgumentException(s.toString());
	}

	Surf res = doDivide((Mt2)s, val);

	// genNode makes a fresh node for every cut, so an edge shared by two triangles gets two
	// coincident nodes. This joins nodes closer than one hundred-thousandth of the result's
	// largest box size, given the original and added node counts.
	if (!noMerge) {
	    MinmaxBox box = res.getDimension();
	    int orignnd = s.nnd, newnnd = res.nnd - s.nnd;
	    res.mergeCloseNodes(box.getMaxSize()/100000f, 
				orignnd, newnnd, mergeScope);
	}

	if (deleteZeroArea) {
	    // 面積を算出
	    float area[] = new float[res.nelm];
	    res.setArea(area);
	    Vector v = new Vector();
	    for (int i = 0; i < area.length; i++) {
		if (area[i] > minArea) 
		    v.addElement(new Integer(i));
	    }

	    int sub[] = new int[v.size()];
	    for (int i = 0; i < sub.length; i++) {
		sub[i] = ((Integer)v.elementAt(i)).intValue();
	    }

	    return (Surf)res.valuedSubset(sub);
	} else {
	    return res;
	}
    }

    /** main driver **/
    final Mt2 doDivide(Mt2 s, float val[]) {
	int nd[] = new int[3];
	float vj[] = new float[3];

	initNewGeoms(s);
	for (int i = 0; i < s.nelm; i++) {
	    Msg.dbgln("Processing on element "+i+" delta="+delta);
	    // Orders 0 to 2 are rotations of the node list and 3 to 5 swap two nodes, so isRev flags a
	    // mirrored winding for genElem to undo.
	    int order = decideValOrder(s.elm[i], val);
	    boolean isRev = (order >= 3);
	    for (int j = 0; j < 3; j++) {
		nd[j] = s.elm[i][orderTbl[order][j]];
		vj[j] = val[nd[j]];
	    }
	    
	    // For max 10, min 0 and delta 2 this is round(12/2) = 6 bands, centred at 10, 8, 6, 4, 2
	    // and 0.
	    int divCnt = Math.round((minmax.max -minmax.min + delta)/delta);
	    for (int k = 0; k < divCnt; k++) {
		int celCase = 0;
		float ratio = (float)k/(float)(divCnt-1);
		float cntVal = (1-ratio)*minmax.max + ratio*minmax.min;
		float maxVal = cntVal + delta/2;
		float minVal = cntVal - delta/2;
		// The first and last bands are open upward and downward, so values beyond the range still
		// fall in a band.
		if (k == 0) {
		    maxVal = Float.MAX_VALUE;
		} else if (k == divCnt-1) {
		    minVal = -Float.MAX_VALUE;
		}

		// With vj sorted descending, cases 1 to 3 have node 0 inside the band, 4 to 6 have it
		// above, and 7 and 8 have nodes 0 and 1 above. Cases 0 and 9 miss the triangle and add
		// nothing.
		celCase = decideCutCase(maxVal, minVal, vj);

		switch (celCase) {
		// Only node 0 is inside, giving a corner triangle cut at minVal.
		case 1:
		    {
			int out0 = genNode(s, i, order, minVal, 0, 1, vj);
			int out2 = genNode(s, i, order, minVal, 0, 2, vj);
			genElem(nd[0], out0, out2, isRev, cntVal);
			break;
		    }
		case 2:
		    {
			int out1 = genNode(s, i, order, minVal, 1, 2,  vj);
			int  out0 = genNode(s, i, order, minVal, 0, 2,  vj);
			genElem(nd[0], nd[1], out1, isRev, cntVal);
			genElem(out1, out0, nd[0], isRev, cntVal);
			break;
		    }
		case 3:
			// whole element lies inside the band
			genElem(nd[0], nd[1], nd[2], isRev, cntVal);
			break;
		// Node 0 is above and nodes 1 and 2 are below, so the band is a strip across edges 0-1 and
		// 0-2 split into two triangles.
		case 4:
			{
			    int out0 = genNode(s, i, order, maxVal, 0, 1,  vj);
			    int  out1 = genNode(s, i, order, maxVal, 0, 2,  vj);
			    int  in0 = genNode(s, i, order, minVal, 0, 1,  vj);
			    int  in1 = genNode(s, i, order, minVal, 0, 2,  vj);
			    genElem(out0, in0, in1, isRev, cntVal);
			    genElem(in1, out1, out0, isRev, cntVal);
			}
			break;
		// One node above, one inside and one below give a pentagon, fanned into three triangles.
		case 5:
			{
			    int out0 = genNode(s, i, order, maxVal, 0, 1,  vj);
			    int  out1 = genNode(s, i, order, maxVal, 0, 2,  vj);
			    int  in0 = genNode(s, i, order, minVal, 1, 2,  vj);
			    int  in1 = genNode(s, i, order, minVal, 0, 2,  vj);
			    genElem(out0, nd[1], in0, isRev, cntVal);
			    genElem(out0, in0, out1, isRev, cntVal);
			    genElem(in0, in1, out1, isRev, cntVal);
			}
			break;
		case 6:
			{
			    int out0 = genNode(s, i, order, maxVal, 0, 1,  vj);
			    int  out1 = genNode(s, i, order, maxVal, 0, 2,  vj);
			    genElem(out0, nd[1], nd[2], isRev, cntVal);
			    genElem(nd[2], out1, out0, isRev, cntVal);
			}
			break;
		// Nodes 0 and 1 are above and node 2 is below, giving a strip across edges 1-2 and 0-2.
		case 7:
			{
			    int out0 = genNode(s, i, order, maxVal, 1, 2,  vj);
			    int out1 = genNode(s, i, order, maxVal, 0, 2,  vj);
			    int  in0 = genNode(s, i, order, minVal, 1, 2,  vj);
			    int  in1 = genNode(s, i, order, minVal, 0, 2,  vj);
			    genElem(in0, out1, out0, isRev, cntVal);
			    genElem(in0, in1, out1, isRev, cntVal);


			}
			break;
		case 8:
			{
			    int out0 = genNode(s, i, order, maxVal, 1, 2,  vj);
			    int out1 = genNode(s, i, order, maxVal, 0, 2,  vj);
			    genElem(nd[2], out1, out0, isRev, cntVal);
			}
			break;
		case 9:
		default:
		    break;
		}
	    }
	}

	return convertToMt2();
    }

    /**
     * Returns the orderTbl row listing local nodes by descending value. For example, values 3, 7,
     * 5 give order 1, row {1, 2, 0}, that is 7, 5, 3.
     */
    final int decideValOrder(int ind[], float val[]) {
	float v0 = val[ind[0]];
	float v1 = val[ind[1]];
	float v2 = val[ind[2]];
	if (v0 >= v1) {
	    if (v1 >= v2) {
		return 0;
	    } else if (v0 >= v2) {
		return 3;
	    } else /* if (v0 < v2) */ {
		return 2;
	    }
	} else /* if (v0 < v1) */ {
	    if (v0 > v2) {
		return 4;
	    } else if (v1 > v2) {
		return 1;
	    } else {
		return 5;
	    }
	}
    }

    // classifies how the band (minVal, maxVal] cuts the element whose
    // values are sorted in descending order
    final int decideCutCase(float maxVal, float minVal, float val[]) {
	// A node counts as inside when minVal <= value < maxVal; the nested tests place maxVal, then
	// minVal, among the sorted values.
	if (maxVal > val[0]) {
	    if (minVal > val[0]) {
		return 0;
	    } else if (minVal > val[1]) {
		return 1;
	    } else if (minVal > val[2]) {
		return 2;
	    } else {
		return 3;
	    }
	} else if (maxVal > val[1]) {
	    if (minVal > val[1]) {
		return 4;
	    } else if (minVal > val[2]) {
		return 5;
	    } else {
		return 6;
	    }
	} else if (maxVal > val[2]) {
	    if (minVal > val[2]) {
		return 7;
	    } else {
		return 8;
	    }
	} else {
	    return 9;
	}
    }

    /** output Node/Element **/
    Vector newNodes, newElems, newElemVals;
    Vector3 origNd[];
    int baseID;
    static final int orderTbl[][] = {
        {0, 1, 2}, {1, 2, 0}, {2, 0, 1}, {0, 2, 1}, {1, 0, 2}, {2, 1, 0} };

    final void initNewGeoms(Mus s) {
	baseID = s.nnd;
	newNodes = new Vector();
	newElems = new Vector();
	newElemVals = new Vector();
	origNd = s.nd;
    }

    // m < in < out
    final int genNode(Mus s, int ndi, int order, float cntVal, int m, int n, float val[]) {
	// alpha is the fraction from the m-th to the n-th sorted value where the cut level lies:
	// values 8 and 2 cut at 5 give (5-8)/(2-8) = 0.5. Equal values give 0 rather than dividing by
	// zero.
	float alpha = (val[n] - val[m] == 0) ? (0f) :
	    (cntVal - val[m])/(val[n] - val[m]);
	int orig0 = s.elm[ndi][orderTbl[order][m]], orig1 = s.elm[ndi][orderTbl[order][n]];
	int id = newNodes.size();
	InterNode node = new InterNode(orig0, orig1, alpha);
	newNodes.addElement(node);
	return baseID + id;
    }

    final void genElem(int el1, int el2, int el3, boolean rev, float val) {
	int elm[];
	// Reversing the node list restores the input element's winding when the sort permutation
	// mirrored it.
	if (rev) {
	    elm = new int[] { el3, el2, el1 };
	} else {
	    elm = new int[] { el1, el2, el3 };
	}
	newElems.addElement(elm);
	newElemVals.addElement(new Float(val));
    }

    final Mt2 convertToMt2() {
	Mt2 mt2 = new Mt2();

	// Every original node keeps its index, even if unused, so ids returned by genNode (baseID plus
	// creation index) stay valid.
	mt2.nnd = baseID + newNodes.size();
	mt2.nd = new Vector3[mt2.nnd];
	mt2.nelm = newElems.size();
	mt2.elm = new int[mt2.nelm][];
	mt2.ve.v = new float[mt2.nelm];

	System.arraycopy(origNd, 0, mt2.nd, 0, baseID);
	for (int i = 0, n = newNodes.size(); i < n; i++) {
	    InterNode node = (InterNode)newNodes.elementAt(i);
	    Vector3 pos = Vect.interpolation(origNd[node.n0], origNd[node.n1], node.alpha); 
	    mt2.nd[i+baseID] = pos;
	}

	newElems.copyInto(mt2.elm);
	for (int i = 0; i < mt2.nelm; i++) {
	    Float val = (Float)newElemVals.elementAt(i);
	    mt2.ve.v[i] = val.floatValue();
	}

	return mt2;
    }

    class InterNode {
	InterNode(int n0, int n1, float a) {
	    this.n0=n0; this.n1=n1; this.alpha=a;
	}
	int n0, n1;
	float alpha;		// 0〜1
    }
}
