/*
 * Loads a solid mesh and a target Mt2 surface, cuts each into polygon patches, pairs patches that
 * have the same corner count and similar normals, and moves the solid's nodes onto the target.
 * proc calls setupFitsurf and then setupSolid; each reduces its patches to corner-only polygons.
 * getBestMatch then stores greedily chosen pairs in bestMatchList. applyFitting snaps the corners,
 * places and projects the edge nodes, smooths and projects the solid's surface, writes the
 * positions back into the solid and saves it to outFile. openWindows1 must run before setup,
 * because setup draws into the two wire boxes; in interactive mode execute answers Fit, Sol, Pair
 * and Do commands instead.
 */
package agc.prepost.meshfit;

import java.awt.Frame;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import std.awt3d.LineSegments3D;
import std.awt3d.View3D;
import std.awt3d.Wire3DBox;
import std.basic.Cmdline;
import std.basic.CommandExecuter;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Edg;
import std.geo.EdgOptimizer;
import std.geo.Geogroup;
import std.geo.Mt2;
import std.geo.Pol;
import agc.geoms.segment.SegDivider;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;
import std.math.geom3d.PlaneEdge;

public class FitSolidOnMt2 implements CommandExecuter {
	static boolean interactive = false;
	static boolean colorSegFlag = true;
	static boolean fitsurfReverseFlag = false;
	static float   fitsurfSegAngle = 120.0f, fitsurfEdgoptAngle = 170.0f;
	static float   solidSegAngle = 170.0f;
	/**
	 * A pair whose normal inner product is below minimumNormalIp scores 0; in getBestMatch a pair
	 * must score strictly above minimumScoreLimit to be taken.
	 */
	static float   minimumNormalIp = 0.3f, minimumScoreLimit = 0.001f;
	/**
	 * Passed as the distance limit to the Mt2 projection calls in projectSolsurf.
	 */
	static float   maxProjDist = Float.POSITIVE_INFINITY;
	static String outFile="Fit.mh3"; /**** output file name *****/
	/**
	 * The corner offset chosen by the last computeMatchFactor call that passed both rejection
	 * checks; getBestMatch reads it straight after each call.
	 */
	int curRote;

	/**** Main Procedures ****/
	private Solid solid;
	/**
	 * Maps each solsurf node to its solid node. fitSolid uses it to write positions back.
	 */
	private int[] solidIdx;
	private Surf  solsurf;
	private Mt2   fitsurf;
	private Pol   fitpol, solpol, fitpolmin, solpolmin;
	private Edg   fitsurfTopEdg, solTopEdg;
	/**
	 * Each row is {fit element, sol element, corner offset}, and no fit or sol index appears
	 * twice.
	 */
	private int[][] bestMatchList;
	/**
	 * The last shown fit and sol elements, -1 until shown; once both are set, a Show command also
	 * returns their score.
	 */
	private int   last_i=-1, last_j=-1;

	/**** GUIs ****/
	private View3D 	view;
	private NextButtonWindow fitPanel, solPanel, matchPanel, doPanel;
	private Wire3DBox fitsurf3DBox;
	private Frame fitsurfFrame;
	private Wire3DBox solsurf3DBox;
	private Frame solsurfFrame;

	static void doOptions(Cmdline cmdline) {
		outFile = cmdline.gsf("-o", outFile, "Output file name");
		interactive = cmdline.gb("-interactive", "Interactive operation");
	}

	public static void main(String argv[]) {
		Cmdline cmdline=new Cmdline("java agc.prepost.meshfit.FitsolidOnMt2",argv);
		FitSolidOnMt2.doOptions(cmdline);
		String fSolid=cmdline.gs("<Solid>");
		String fMt2=cmdline.gs("<Mt2>");
		// Runs after every option and positional argument has been read, so all of them are known
		// when it checks.
		cmdline.check();

		FitSolidOnMt2 me = new FitSolidOnMt2();
		me.proc(fSolid, fMt2);
	}

	void proc(String fSolid, String fMt2) {
		try {
			openWindows1();
			solid = Geogroup.loadSolid(fSolid);
			fitsurf = new Mt2(fMt2);
			if (fitsurfReverseFlag)
				fitsurf.reverseElems();


			// Make Fitpol from Fitsurf
			setupFitsurf(fitsurf);
			// Make Solpol from Solid
			setupSolid(solid);

			// Needs both fitpolmin and solpolmin, so it must follow both setup calls.
			bestMatchList = getBestMatch();

			if (interactive) {
				openWindows2();
			} else {
				applyFitting();
			}

		} catch(IOException e) {
			Msg.err(e);
			return;
		}
	}



	public synchronized String execute(Object context, String line) {
		System.err.println("command=" + line);
		StringTokenizer st = new StringTokenizer(line);
		int argc = st.countTokens();
		String command = st.nextToken();
		String arg1=null;
		if (argc >= 2)
			arg1 = st.nextToken();

		if (command.equalsIgnoreCase("Fit-Show")) {
			int idx = Integer.valueOf(arg1).intValue();
			showFitpol(idx);
			last_i = idx;
			if (last_j != -1) {
				float score = computeMatchFactor(last_i, last_j);
				return "Score=" + score;
			} else
				return "OK";
		} else if (command.equalsIgnoreCase("Sol-Show")) {
			int idx = Integer.valueOf(arg1).intValue();
			showSolpol(idx);
			last_j = idx;
			if (last_i != -1) {
				float score = computeMatchFactor(last_i, last_j);
				return "Score=" + score;
			} else
				return "OK";
		} else if (command.equalsIgnoreCase("Pair-Show")) {
			int id = Integer.valueOf(arg1).intValue();
			// -1 is the lowest value of the Pair panel and shows every element left out of the
			// pairs.
			if (id == -1) {
				showUnselectedPols();
				return "OK";
			} else {
				// Pair indices also address fitpol and solpol, because makeMinimumPol clones its
				// input and keeps one element row per element.
				int i = bestMatchList[id][0];
				int j = bestMatchList[id][1];

				Msg.infoln("******************************************");
				Msg.infoln("Matching pair " + i + " (seg=" + fitpolmin.ve.seg[i] + ") "
					   + j + " (seg=" + solpolmin.ve.seg[j] + ")");
				Msg.infoln("******************************************");
				last_i = i;
				last_j = j;
				showFitpol(i);
				showSolpol(j);
				float score = computeMatchFactor(i, j);
				return "Score=" + score;
			}
		} else if (command.equalsIgnoreCase("Do-Show")) {
			// The id is read but not used; Do always runs the full fitting.
			int id = Integer.valueOf(arg1).intValue();

			applyFitting();
		} else {
			System.err.println(line);
		}
		return "OK";
	}

	/**
	 * Shows every element that has no partner.
	 */
	void showUnselectedPols() {
		boolean fitFlg[] = new boolean[fitpol.nelm];
		boolean solFlg[] = new boolean[solpol.nelm];

		for (int i = 0; i < bestMatchList.length; i++) {
			fitFlg[bestMatchList[i][0]] = true;
			solFlg[bestMatchList[i][1]] = true;
		}

		// The sizes hold because getBestMatch never repeats an index in either column. For
		// example, with 10 fit elements and 7 pairs there are exactly 3 unmatched fit indices.
		int fitArray[] = new int[fitpol.nelm - bestMatchList.length];
		int solArray[] = new int[solpol.nelm - bestMatchList.length];
		int k = 0;
		for (int i = 0; i < fitpol.nelm; i++) {
			if (fitFlg[i] == false) fitArray[k++] = i;
		}
		k = 0;
		for (int i = 0; i < solpol.nelm; i++) {
			if (solFlg[i] == false) solArray[k++] = i;
		}
		showFitpol(fitArray);
		showSolpol(solArray);
	}

	/****** GUI functions ******/
	void showFitpol(int i) {
		int array[] = {i};
		showFitpol(array);
	}
	void showFitpol(int nries[]) {
		// Takes only the chosen elements and drops other nodes, then replaces whatever the box
		// showed before.
		Pol p = (Pol) fitpol.subset(nries);
		p.deleteUnlinkedNodes();
		LineSegments3D seg3d = new LineSegments3D("fitpol", p);
		fitsurf3DBox.removeAllData();
		fitsurf3DBox.addData("fitpol", seg3d);
		fitsurf3DBox.redraw();
	}

	void showSolpol(int i) {
		int array[] = {i};
		showSolpol(array);
	}
	void showSolpol(int nries[]) {
		Pol p = (Pol) solpol.subset(nries);
		p.deleteUnlinkedNodes();
		LineSegments3D seg3d = new LineSegments3D("solpol", p);
		solsurf3DBox.removeAllData();
		solsurf3DBox.addData("solpol", seg3d);
		solsurf3DBox.redraw();
	}

	void openWindows1() {
		// One View3D is shared by both boxes, so the Fit and Sol panes keep the same camera.
		view = new View3D();
		view.setCenter(1.17f, 0.32f, 0.60f);
		view.viewdist = 4.0f;
		view.angz = 308.0f;
		view.angup = 16.0f;
		view.modeldim=4.0f;

		fitsurfFrame = new Frame("Fit");
		fitsurf3DBox = new Wire3DBox(this);
		fitsurf3DBox.outlineAlways = true;
		fitsurf3DBox.arrowDrawMode = true;
		fitsurf3DBox.setView(view);
		fitsurfFrame.add("Center", fitsurf3DBox);
		fitsurfFrame.resize(600, 500);

		solsurfFrame = new Frame("Sol");
		solsurf3DBox = new Wire3DBox(this);
		solsurf3DBox.outlineAlways = true;
		solsurf3DBox.arrowDrawMode = true;
		solsurf3DBox.setView(view);
		solsurfFrame.add("Center", solsurf3DBox);
		solsurfFrame.resize(600, 500);
	}

	void openWindows2() {
		fitPanel = new NextButtonWindow(this, "Fit", 0, fitpol.nelm-1);
		fitPanel.show();
		fitPanel.move(0, 500);
		solPanel = new NextButtonWindow(this, "Sol", 0, solpol.nelm-1);
		solPanel.show();
		solPanel.move(200, 500);
		matchPanel = new NextButtonWindow(this, "Pair", -1, bestMatchList.length-1);
		matchPanel.show();
		matchPanel.move(400, 500);
		doPanel = new NextButtonWindow(this, "Do", 1, 3);
		doPanel.show();
		doPanel.move(600, 500);
		fitsurfFrame.show();
		solsurfFrame.show();
		fitsurfFrame.move(0, 0);
		solsurfFrame.move(600, 0);
	}


	void setupFitsurf(Mt2 fmt) {
		// An identity vn.idx lets later steps trace pol and edge nodes back to fitsurf nodes;
		// makeMinimumPol compares these values.
		fmt.vn.idx = new int[fmt.nnd];
		for (int i = 0; i < fmt.nnd; i++)
			fmt.vn.idx[i] = i;

		if (fmt.isCnctValid() == false)
			fmt.setCnct();

		// Breaks each link between elements of different colour by writing -1, the same value a
		// missing neighbour already has.
		if (colorSegFlag) {
			for (int i = 0; i < fmt.nelm; i++) {
				for (int j = 0; j < fmt.cnct[i].length; j++) {
					int nxt = fmt.cnct[i][j];
					if (nxt != -1) {
						if (fmt.ve.col[i] != fmt.ve.col[nxt])
							fmt.cnct[i][j] = -1;
					}
				}
			}
		}
		SegDivider.segmentationForSurf(fmt, fitsurfSegAngle, false);
		Edg fedg = Xchg.surfToEdg(fmt, 0.0d);
		fedg.deleteUnlinkedNodes();
		fedg.removeDupplicatedElems(true);

		Edg fedg1 = EdgOptimizer.optimize(fedg, fitsurfEdgoptAngle);
		fedg1.removeDupplicatedElems(true);

		LineSegments3D fitsurfOutline = new LineSegments3D("fitsurfOutline", fedg1);
		fitsurf3DBox.setOutline(fitsurfOutline);

		// The nodes left in fitsurfTopEdg are the ones makeMinimumPol keeps as polygon corners.
		fitsurfTopEdg = EdgOptimizer.optimize(fedg1, 0.0d);
		fitsurfTopEdg.deleteUnlinkedNodes();

		fitpol = Xchg.surfToPol(fmt);
		fitpol.deleteUnlinkedNodes();
		Msg.infoln("Fit-surf-pol generated : " + fitpol.nelm + " pols\n");

		fitpolmin = makeMinimumPol(fitpol, fitsurfTopEdg);
		showFitpol(0);
	}

	///// call in proc()
	void setupSolid(Solid solid) {
		// With identity indices, solsurf.vn.idx after solidToSurf holds the solid node for each
		// surface node; it is saved into solidIdx before being reset.
		solid.vn.idx = new int[solid.nnd];
		for (int i = 0; i < solid.nnd; i++)
			solid.vn.idx[i] = i;

		solsurf = Xchg.solidToSurf(solid);
		solsurf.deleteUnlinkedNodes();
		solidIdx = solsurf.vn.idx;

		// After the reset solsurf numbers its own nodes, so solpol.vn.idx maps pol nodes to
		// solsurf nodes, as fitSolsurf expects.
		solsurf.vn.idx = new int[solsurf.nnd];
		for (int i = 0; i < solsurf.nnd; i++)
			solsurf.vn.idx[i] = i;
		Edg sedg = Xchg.surfToEdg(solsurf, solidSegAngle);
		sedg.deleteUnlinkedNodes();
		Edg sedg1 = EdgOptimizer.optimize(sedg, 179.0d);
		sedg1.deleteUnlinkedNodes();

		LineSegments3D solsurfOutline = new LineSegments3D("solsurfOutline", sedg1);
		solsurf3DBox.setOutline(solsurfOutline);

		solTopEdg = EdgOptimizer.optimize(sedg1, 0.0d);
		solTopEdg.deleteUnlinkedNodes();

		SegDivider.segmentationForSurf(solsurf, solidSegAngle, false);
		solsurf.testsave("solsurf0.mq2");
		solpol = Xchg.surfToPol(solsurf);
		solpol.testsave("solpol.first.pol");
		solpol.deleteUnlinkedNodes();
		Msg.infoln("Sol-surf-pol generated : " + solpol.nelm + " pols\n");

		solpolmin = makeMinimumPol(solpol, solTopEdg);

		showSolpol(0);
	}

	/*** make minimum angle polygon from topedg ***/
	///// called from setupFitsurf() and setupSolid()
	Pol makeMinimumPol(Pol wpol, Ary ary) {
		// For each element, keeps in their original order the nodes whose vn.idx appears among
		// ary's nodes. Each test is a linear search over ary. For example, a 6-node patch with 4
		// nodes on the top edge becomes a 4-corner polygon.
		int eary[][] = new int[wpol.nelm][];

		for (int j = 0; j < wpol.nelm; j++) {
			Vector vec = new Vector();
			for (int i = 0; i < wpol.elm[j].length; i++) {
				int answer = wpol.vn.idx[wpol.elm[j][i]];
				for (int k = 0; k < ary.nnd; k++) {
					if (answer == ary.vn.idx[k]) {
						vec.addElement(new Integer(wpol.elm[j][i]));
						break;
					}
				}
			}
			int size = vec.size();
			// Fewer than three corners cannot form a polygon, so this stops the whole run.
			if (size < 3)
				throw new RuntimeException("Cannot make minimum pol at elem " + j + " (size=" + size + ")");
			int earray[] = new int[size];
			for (int k = 0; k < earray.length; k++)
				earray[k] = ((Integer) vec.elementAt(k)).intValue();
			eary[j] = earray;
		}
		// Set before the clone, so minpol.vn.seg maps each minpol node to its node in wpol.
		// applyFitting and projectPolsOnPols rely on this mapping.
		wpol.vn.seg = new int[wpol.nnd];
		for (int i = 0; i < wpol.nnd; i++)
			wpol.vn.seg[i] = i;

		// Only the element lists are replaced; areas go into ve.v and normals into ve.nrm for
		// computeMatchFactor.
		Pol minpol = (Pol) wpol.clone();
		minpol.elm = eary;
		minpol.ve.v = new float[minpol.nelm];
		minpol.setElemNormal();
		minpol.setArea(minpol.ve.v);
		return minpol;
	}

	// called from proc()
	int[][] getBestMatch() {
		// The score matrix and, beside it, the corner offset found for each pair.
		float peary[][] = new float[fitpolmin.nelm][solpolmin.nelm];
		int reary[][] = new int[fitpolmin.nelm][solpolmin.nelm];
		System.err.println("Computing score matrix.");
		for (int i = 0; i < fitpolmin.nelm; i++) {
			for (int j = 0; j < solpolmin.nelm; j++) {
				peary[i][j] = computeMatchFactor(fitpolmin.nd, fitpolmin.elm[i], solpolmin.nd, solpolmin.elm[j],
								 fitpolmin.ve.v[i], solpolmin.ve.v[j], fitpolmin.ve.nrm[i], solpolmin.ve.nrm[j]);
				// A call that returns 0 early leaves curRote stale, but such a pair scores 0 and
				// can never exceed minimumScoreLimit, so its offset is never used.
				reary[i][j] = curRote;
			}
		}

		System.err.println("Selecting best pairs");
		Vector pairsVec = new Vector();
		boolean finished;
		// Greedy choice: take the highest score left, then set that row and column to -1 so
		// neither element is paired again. With scores {{5,2},{4,1}}, (0,0) is taken first, then
		// (1,1) with score 1. The loop stops when nothing is above the limit.
		do {
			finished = true;
			float bestScore = minimumScoreLimit;
			int idx1 = -1, idx2=-1;
			for (int i = 0; i < peary.length; i++) {
				for (int j = 0; j < peary[i].length; j++) {
					if (peary[i][j] > bestScore) {
						bestScore = peary[i][j];
						idx1 = i;
						idx2 = j;
					}
				}
			}
			if (idx1 != -1) {
				finished = false;
				int pair[] = {idx1, idx2, reary[idx1][idx2]};
				pairsVec.addElement(pair);

				for (int i = 0; i < peary.length; i++)
					peary[i][idx2] = -1.0f;
				for (int i = 0; i < peary[idx1].length; i++)
					peary[idx1][i] = -1.0f;
			}

		} while (finished == false);

		int pairs[][] = new int[pairsVec.size()][];
		pairsVec.copyInto(pairs);
		return pairs;
	}

	// Just call computeMatchFactor (element)
	float computeMatchFactor(int fitpolElmIdx, int solpolElmIdx) {
		System.err.println("Area= " + fitpolmin.ve.v[fitpolElmIdx] + " " + solpolmin.ve.v[solpolElmIdx]);
		return computeMatchFactor(fitpolmin.nd, fitpolmin.elm[fitpolElmIdx],
					  solpolmin.nd, solpolmin.elm[solpolElmIdx],
					  fitpolmin.ve.v[fitpolElmIdx], solpolmin.ve.v[solpolElmIdx],
					  fitpolmin.ve.nrm[fitpolElmIdx], solpolmin.ve.nrm[solpolElmIdx]);
	}

	/*** returns score. Higher means more similar.   0.0 means totally different (can not be matching) ***/
	float computeMatchFactor(Vector3 fitnd[], int fitelm[], Vector3 solnd[], int solelm[],
				 float a1, float a2, Vector3 nrm1, Vector3 nrm2) {
		int cnt = fitelm.length;
		// Only polygons with the same corner count can be matched corner by corner.
		if (cnt != solelm.length) return 0.0f;

		/*** check normal inner product ***/
		float ip = Vect.innerProduct(nrm1, nrm2);
		if (ip < minimumNormalIp) return 0.0f;

		// Try rotations to minimize the node distances; the best one is kept in curRote
		float bestDist = Float.POSITIVE_INFINITY;
		int bestRote = 0;
		// Tries each cyclic offset i, pairing fit corner j with sol corner (j+i)%cnt, and keeps
		// the offset with the smallest sum of squared distances.
		for (int i = 0; i < cnt; i++) {
			float dist = 0.0f;
			for (int j = 0; j < cnt; j++) {
				Vector3 s1 = fitnd[fitelm[j]];
				int aa = j + i;
				int aaa = aa%cnt;
				Vector3 s2 = solnd[solelm[aaa]];
				float sub = Vect.squareDistance(s1, s2);
				dist += sub;
			}
			if (dist < bestDist) {
				bestDist = dist;
				bestRote = i;
			}
		}
		this.curRote = bestRote;
		// The score falls as the mean corner distance grows. For example, with ip=1, cnt=4 and
		// bestDist=0.04: sqrt gives 0.2, divided by 4 gives 0.05, and the score is about 20. The
		// small constant keeps identical corners from dividing by zero.
		return (float) (ip / ( (Math.sqrt(bestDist)/cnt) + 1.0E-6f));
	}

	void applyFitting() {
		Msg.infoln("Fitting minimum angle nodes.");
		solpol.testsave("solpol0.pol");

		// Moves each matched sol corner onto its fit corner.
		for (int i = 0; i < bestMatchList.length; i++) {
			fittingMinimum(bestMatchList[i][0], bestMatchList[i][1], bestMatchList[i][2]);
		}

		solpolmin.testsave("solpolmin.pol");

		// Fit Pol nodes to non-minimum nodes
		Msg.infoln("Fitting full-pol nodes.");
		// The 0x80 flag marks solpol nodes that now hold a corner position; spanNodesOnALine keys
		// on it.
		solpol.vn.bflag = new byte[solpol.nnd];
		// Copies the corners of every solpolmin element, so corners of unmatched elements keep
		// their old positions.
		for (int i = 0; i < solpolmin.nelm; i++) {
			for (int j = 0; j < solpolmin.elm[i].length; j++) {
				int idx = solpolmin.elm[i][j];
				int realIdx = solpolmin.vn.seg[idx]; // node index in solpol
				solpol.nd[realIdx] = solpolmin.nd[idx];
				solpol.vn.bflag[realIdx] = (byte) 0x80;
			}
		}

		solpol.testsave("solpol1.pol");

		// Make non-minumum nodes span on line between minimum nodes.
		spanNodesOnALine(solpol);

		solpol.testsave("solpol2.pol");

		// Project all non-minimum nodes by scanning element edges
		projectPolsOnPols(solpol, solpolmin, fitpol, fitpolmin);

		solpol.testsave("solpol3.pol");

		Msg.infoln("Fitting solid surf nodes.");
		fitSolsurf();

		Msg.infoln("Projecting solid surf on fitsurf.");
		projectSolsurf();
		solsurf.testsave("solsurf.mq2");

		// Fit internal nodes of solid to surf
		Msg.infoln("Fitting solid nodes.");
		fitSolid();

		solid.testsave(outFile);
	}

	//// called from applyFitting() ////
	void fittingMinimum(int fitIdx, int solIdx, int rote) {
		// Fit corner nodes of Sol to ones of Fit using pairs
		int cnt = fitpolmin.elm[fitIdx].length;
		for (int j = 0; j < cnt; j++) {
			int idx = fitpolmin.elm[fitIdx][j];
			Vector3 node = fitpolmin.nd[idx];
			// Uses the same offset as computeMatchFactor. For example, with cnt 4 and rote 1, fit
			// corner 0 goes to sol corner 1 and fit corner 3 goes to sol corner 0.
			int i = (j + rote) % cnt;
			idx = solpolmin.elm[solIdx][i];
			solpolmin.nd[idx] = node;
		}
	}

	//// called from applyFitting() ////
	void spanNodesOnALine(Pol pol) {
		for (int i = 0; i < pol.nelm; i++) {
			Vector posVec = new Vector();
			// check minimum nodes
			for (int j = 0; j < pol.elm[i].length; j++) {
				int nnd = pol.elm[i][j];
				if (pol.vn.bflag[nnd] != 0) {
					posVec.addElement(new Integer(j));
				}
			}

			// Elements with fewer than three flagged nodes are left as they are.
			if (posVec.size() < 3) continue; // No need for the element to do anything

			// Do Span
			for (int j = 0; j < posVec.size(); j++) {
				do_span(((Integer) posVec.elementAt(j)).intValue(),
					((Integer) posVec.elementAt((j+1)%posVec.size())).intValue(),
					pol, i);
			}
		}
	}

	private void do_span(int p1, int p2, Pol pol, int ecnt) {
		int cnt = pol.elm[ecnt].length;
		Vector3 v1 = pol.nd[pol.elm[ecnt][p1]];
		Vector3 v2 = pol.nd[pol.elm[ecnt][p2]];
		int d1;
		// Counts forward around the element. For example, with cnt 8, p1 6 and p2 1, d1 is 3, and
		// positions 7 and 0 get the 1/3 and 2/3 points.
		if (p1 < p2)
			d1 = p2 - p1;
		else
			d1 = p2 + cnt - p1;
		for (int i = 1; i < d1; i++) {
			Vector3 node =  Vect.interpolation(v1, v2, (float) i/d1);
			pol.nd[pol.elm[ecnt][(p1+i)%cnt]] = node;
		}
	}

	//// called from applyFitting() ////
	void projectPolsOnPols(Pol solpol, Pol solpolmin, Pol fitpol, Pol fitpolmin) {

		for (int i = 0; i < bestMatchList.length; i++) {
			int solIdx = bestMatchList[i][1];
			int fitIdx = bestMatchList[i][0];
			int rote = bestMatchList[i][2];

			int cnt = solpolmin.elm[solIdx].length;
			int smap[] = new int[cnt];
			int last = -1;
			// Finds where each corner sits in the full solpol element. The search starts after the
			// previous hit, so corners must appear in the same cyclic order; otherwise the loop
			// runs out and the check below throws.
			for (int j = 0; j < cnt; j++) {
				int node1 = solpolmin.vn.seg[solpolmin.elm[solIdx][j]];
				int k;
				for (k = last+1; k < solpol.elm[solIdx].length; k++) {
					if (node1 == solpol.elm[solIdx][k]) {
						last = k;	smap[j] = k;
						break;
					}
				}
				if (last != k) throw new RuntimeException("Bug");
			}

			int fmap[] = new int[cnt];
			last = -1;
			for (int j = 0; j < cnt; j++) {
				int node1 = fitpolmin.vn.seg[fitpolmin.elm[fitIdx][j]];
				int k;
				for (k = last+1; k < fitpol.elm[fitIdx].length; k++) {
					if (node1 == fitpol.elm[fitIdx][k]) {
						last = k;	fmap[j] = k;
						break;
					}
				}
				if (last != k) throw new RuntimeException("Bug");
			}

			// Fit edge j to j+1 pairs with sol edge j+rote to j+rote+1. vec1 is that sol edge's
			// direction, taken from the corners already moved by fittingMinimum.
			for (int j = 0; j < cnt; j++) {
				Vector3 vec1 = Vect.subtract(solpolmin.nd[solpolmin.elm[solIdx][(j+1+rote)%cnt]],
							      solpolmin.nd[solpolmin.elm[solIdx][(j+rote)%cnt]]);
				do_proj(smap[(j+rote)%cnt], smap[(j+rote+1)%cnt], fmap[j], fmap[(j+1)%cnt], solpol, solIdx, fitpol, fitIdx, vec1);
			}
		}
	}

	private void do_proj(int p1, int p2, int p3, int p4, Pol spol, int sidx, Pol fpol, int fidx, Vector3 vec) {
		int cnt = spol.elm[sidx].length;
		int d1;
		if (p1 < p2)
			d1 = p2 - p1;
		else
			d1 = p2 + cnt - p1;
		// Adjacent corners have no nodes between them.
		if (d1 < 2) return;	// No nodes to do projection

		// Make ptList
		Vector3 ptlist[] = getPtlist(fpol, fidx, p3, p4);
		// Each interior sol node moves to where the plane given by its position and vec meets the
		// fit edge polyline.
		for (int i = 1; i < d1; i++) {
			int n = spol.elm[sidx][(p1+i)%cnt];
			Vector3 vec1 = proj_pt_on_edge(spol.nd[n], ptlist, vec);
			spol.nd[n] = vec1;
		}
	}

	private Vector3 proj_pt_on_edge(Vector3 pt, Vector3 ptlist[], Vector3 vec) {

		// Uses the first crossing polyline segment; with no crossing the node keeps its spanned
		// position.
		for (int m = 0; m < ptlist.length-1; m++) {
			if (PlaneEdge.doesPlaneEdgeCross(pt, vec, ptlist[m], ptlist[m+1])) {
				Vector3 vec2 = PlaneEdge.planeEdgeCrossPoint(pt, vec, ptlist[m], ptlist[m+1]);
				return vec2;
			}
		}
		System.err.println("Doet not cross!");
		return pt;
	}

	// p3 may be bigger than p4
	private Vector3[] getPtlist(Pol pol, int fidx, int p3, int p4) {
		int cnt = pol.elm[fidx].length;
		int ptlen;
		// Counts inclusively with wraparound. For example, with cnt 6, p3 4 and p4 1, ptlen is 4,
		// covering positions 4, 5, 0 and 1.
		if (p3 < p4)
			ptlen = p4 - p3 + 1;
		else
			ptlen = p4 + cnt - p3 + 1;

		Vector3 ptlist[] = new Vector3[ptlen];
		for (int j = 0; j < ptlen; j++)
			ptlist[j] = pol.nd[pol.elm[fidx][(p3+j)%cnt]];
		return ptlist;
	}

	public void fitSolsurf() {
		boolean prot[] = new boolean[solsurf.nnd];
		// Fill prot and Solsurf node data
		for (int i = 0; i < solpol.nelm; i++) {
			for (int j = 0; j < solpol.elm[i].length; j++) {
				int n = solpol.elm[i][j];
				int nn = solpol.vn.idx[n];
				prot[nn] = true;
				solsurf.nd[nn] = solpol.nd[n];
			}
		}
		solsurf.testsave("fitsurf.before.smth.mq2");
		Msg.info("Smoothing on fitsurf...");
		solsurf.smoothing(200, 0.2f, prot);
		Msg.infoln("Done!");

		solsurf.testsave("fitsurf.after.smth.mq2");
	}

	public void projectSolsurf() {
		boolean pjbit[] = new boolean[solsurf.nnd];

		// Initialize
		solsurf.ve.idx = new int[solsurf.nelm];
		for (int i = 0; i < solsurf.nelm; i++)
			solsurf.ve.idx[i] = -1;

		// For each pair, only the fitsurf elements in the fit patch's segment are searched, along
		// the fit corner polygon's normal.
		for (int i = 0; i < bestMatchList.length; i++) {
			int i2 = bestMatchList[i][0];
			int s = fitpol.ve.seg[i2];
			int sary[] = new int[1];
			sary[0] = s;
			Mt2 fitsub = (Mt2) fitsurf.subset(fitsurf.ve.seg, sary);

			int i3 = bestMatchList[i][1];
			s = solpol.ve.seg[i3];
			Vector3 vec = fitpolmin.ve.nrm[i2];
			for (int j = 0; j < solsurf.nelm; j++) {
				if (solsurf.ve.seg[j] == s){
					Vector3 elmPt = new Vector3();
					for (int k = 0; k < solsurf.elm[j].length; k++) {
						int n = solsurf.elm[j][k];
						// pjbit makes sure each node is projected at most once, even when elements
						// share it; a null projection leaves the node in place.
						if (pjbit[n] == false) {
							pjbit[n] = true;
							Vector3 nd = solsurf.nd[n];
							Vector3 newnd = fitsub.getProjection(nd, vec, maxProjDist);
							if (newnd != null) {
								solsurf.nd[n] = newnd;
								elmPt.add(newnd);
							} else {
								elmPt.add(nd);
							}
						} else {
							elmPt.add(solsurf.nd[n]);
						}
					}
					// The mean of the element's nodes picks the fitsurf element stored in ve.idx;
					// -1 stays when none is found.
					elmPt.scale(1.0f/solsurf.elm[j].length);

					int best = fitsub.getProjectionElem(elmPt, vec, maxProjDist);
					if (best != -1)  solsurf.ve.idx[j] = best;
				}
			}
		}
	}


	public void fitSolid() {
		// Shared nodes are written once per element, but each time with the same solsurf position;
		// smoothing then moves the solid's nodes.
		for (int i = 0; i < solsurf.nelm; i++) {
			for (int j = 0; j < solsurf.elm[i].length; j++) {
				int nsol = solsurf.elm[i][j];
				solid.nd[solidIdx[nsol]] = solsurf.nd[nsol];
			}
		}

		Msg.info("Smoothing...");
		solid.smoothing(100, 0.2f);
		Msg.infoln("Done!");
	}
}
