/*
 * Meshes one polygon by advancing a front: each pass asks mostConvexFront for a front node, then
 * either cuts that node off with a triangle (genElement1 and deleteFront), or, when the corner is
 * wide and node generation is enabled, moves the node to a new interior point and adds a triangle
 * with genElement2. A phase counter relaxes the acceptance rules step by step, and phaseList marks
 * nodes already rejected in the current phase. After each accepted step, setAngle refreshes the
 * angles around the changed node before the next pass.
 */
package agc.geoms.meshgen;

import std.basic.D;
import std.basic.Debug;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vector3;

/**
 * A front-advancing triangle mesh generator which may introduce new nodes.
 * 
 */
public class AdvancedTriGenerator extends StandardTriGenerator{
	public AdvancedTriGenerator(boolean self){
		super(self);
	}

	public boolean startGeneration() throws GeomException{
		boolean result = false;
		int nTotalElem = 0;
		// Rejection marks, one per front index; they are cleared after every accepted step so
		// every node is a candidate again.
		int[] phaseList = new int[nfr];
		if (Debug.debug){
			addHistory();
		}
try{
		if (Debug.debug){
			history.removeAllElements();
		}
		// Stops at three fronts, which the final genElement1(0) closes; returns true early once
		// the pass count exceeds maxElemsPerPolygon.
		while (nfr>3 && !cancelMode) {
			if (nTotalElem > maxElemsPerPolygon) {
				return true;
			}
			int phase = 1;
			Msg.dbgln("Number of fronts is "+nfr);
			int i;
			while (true){
				i = mostConvexFront(phaseList, phase);
				if(debug)
					D.b("  phase="+phase+" ...target="+i);
				// No candidate is left in this phase, so the next phase is tried, up to phase 4; a
				// miss in phase 4 throws a GeomException, which the AlgorizmException handler
				// below does not catch.
				if(i == -1){
					if(phase < 4)	phase++;
					else throw new GeomException("Max num of failures reached! " + 4);
				} else if (!nodeGenerationEnabled ||
					   isNarrowCorner(i)){
					if (debug) {
						D.b("  it is narrow!");
					}
					if (isIntersecting(i)) {
						if (debug) {
							D.b("Intersection detected!");
						}
						phaseList[i] = phase;
					} else if (isNarrowAdjacentAngle(i, phase)) {
						if (debug) {
							D.b("Intersection(5) detected!");
						}
						phaseList[i] = phase;
					} else {
						genElement1(i);
						deleteFront(i);
						// After node i is removed, its old neighbors sit at i-1 and i (wrapped),
						// so only those two angles change.
						setAngle((i - 1 + nfr) % nfr);
						setAngle(i % nfr);
						break;
					}
				} else {
					if (debug) {
						D.b("  it is not narrow!");
					}
					// Phase 1 accepts only narrow corners; wide corners wait for phase 2 or later,
					// where node insertion is tried.
					if (phase == 1) {
						phaseList[i] = phase;
						continue;
					}
					Vector3 node5 = introduceNewNode(i);
					// Falls back to cutting the corner when no new node was found, or when the new
					// node would make a neighboring angle too small or wider than before.
					if (node5 == null || isNarrowAdjacentAngle(i, node5, phase)) {
						if (debug) {
							D.b("  it is narrow!");
						}
						if (isIntersecting(i)) {
							if (debug) {
								D.b("Intersection detected!");
							}
							phaseList[i] = phase;
						} else if (isNarrowAdjacentAngle(i, phase)) {
							if (debug) {
								D.b("Intersection(5) detected!");
							}
							phaseList[i] = phase;
						} else {
							genElement1(i);
							deleteFront(i);
							setAngle((i - 1 + nfr) % nfr);
							setAngle(i % nfr);
							break;
						}
					} else {
						// Front node i is replaced in place by the new node, so the front keeps
						// its length and the angles at i and at both neighbors are recomputed.
						int k = genNode(node5);
						genElement2(i, k);
						FrontSeg fseg = (FrontSeg)frontList.elementAt(i);
						fseg.coord = node5;
						fseg.index = k;
						setAngle((i - 1 + nfr) % nfr);
						setAngle(i);
						setAngle((i + 1 + nfr) % nfr);
						break;
					}
				}
			}
			if(Debug.debug)
				addHistory();
			for (int k = 0; k < nfr; k++) {
				phaseList[k] = 0;
			}
			nTotalElem++;
			if(clockwiseFrontCheck){
				checkClockwiseFront();
			}
			if(Debug.debug&&nTotalElem%10==9){
				Msg.infoln("Elements generated " + getNumberOfElements());
			}
		}
		genElement1(0);
		result = false;
}catch(AlgorizmException e){
		Msg.err(e);
		if(Debug.debug){
			saveHistory();
			System.exit(2);
		}
		result = true;
}
		return result;
	}
	private static boolean debug = false;
	/**
	 * Minimum angles in degrees, indexed by phase minus one: phase 1 needs 20, phase 2 needs 5,
	 * phase 3 needs 1, and phase 4 or later almost zero.
	 */
	private float[] minAngleList = {
		  20.0f,
		   5.0f,
		  1.0f
		  ,0.0001f
	};
	/**
	 * Tests whether dropping frontSeg5[2] leaves too small an angle on either side: at [1] toward
	 * [3], and at [3] between [1] and [4]. Example: phase 2 clamps to index 1, so any angle under
	 * 5 rejects the node.
	 */
	boolean isNarrowAdjacentAngle(int i, int icout) throws GeomException{
		icout--;
		if(icout < 0) icout = 0;
		else if(icout >= minAngleList.length)
			icout = minAngleList.length-1;
		FrontSeg[] frontSeg5 = getFront5(i);
		if(debug)
			D.b("isNarrowAdja... phase="+icout);
		float ang1 = StandardTriGenerator.getAngle(frontSeg5[0].coord,
							   frontSeg5[1].coord,
							   frontSeg5[3].coord, normal);
		if(debug)
			D.b("  ang1="+ang1);
		if(ang1 < minAngleList[icout])
			return true;
		float ang2 = StandardTriGenerator.getAngle(frontSeg5[1].coord,
							   frontSeg5[3].coord,
							   frontSeg5[4].coord,
							   normal);
		if(debug)
			D.b("  ang2="+ang2);
		if(ang2 < minAngleList[icout])
			return true;
		return false;
	}
	/**
	 * Same test with node5 standing in for the middle node. A side is checked only when its
	 * current angle is under 180, and it fails if the new angle is below the phase threshold or
	 * larger than the current angle.
	 */
	boolean isNarrowAdjacentAngle(int i, Vector3 node5, int icout) throws GeomException{
		icout--;
		if(icout < 0) icout = 0;
		else if(icout >= minAngleList.length)
			icout = minAngleList.length-1;
		FrontSeg[] fseg = getFront5(i);
		if(fseg[1].angle < 180.0f){
		float ang1 = StandardTriGenerator.getAngle(fseg[0].coord,
							   fseg[1].coord,
							   node5, normal);
		if(ang1 < minAngleList[icout])
			return true;
		if(ang1 > fseg[1].angle){
			return true;
		}
		}
		if(fseg[3].angle < 180.0f){
		float ang2 = StandardTriGenerator.getAngle(node5,
							   fseg[3].coord,
							   fseg[4].coord,
							   normal);
		if(ang2 < minAngleList[icout])
			return true;
		if(ang2 > fseg[3].angle){
			return true;
		}
		}
		return false;
	}
}
