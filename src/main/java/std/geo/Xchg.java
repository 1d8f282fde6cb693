/*
 * Converts between mesh forms. It turns surfaces into edge sets (outer boundary, borders between
 * ve.seg groups, or sharp edges by face angle), solids into their uncovered faces, surfaces into
 * polygons by merging neighbours, and quads into triangles. Each method reads element-node rows
 * and the cnct table, where -1 means no neighbour across that side. The result takes the source's
 * node count, coordinates and node values by reference. surfToPol rewrites elm and cnct rows in
 * place through connectElems, getSide and removeDup, then compacts the survivors.
 */
package std.geo;

import java.io.IOException;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Util;
import std.basic.Vector3;

public class Xchg {

	/**
	 * Drops unused nodes both before and after the EdgOptimizer pass, which runs with a fixed
	 * 179.0.
	 */
	public static Edg surfToOptimizedEdg(Surf sf, double surfAngle){
		Edg edg = Xchg.surfToEdg(sf, surfAngle);
		edg.deleteUnlinkedNodes();
		edg = EdgOptimizer.optimize(edg, 179.0);
		edg.deleteUnlinkedNodes();
		return edg;
	}
	
	/**
	 * Emits one edge for each side on the outer boundary and for each side shared by two elements
	 * whose ve.seg labels differ.
	 */
	public final static Edg segboundToEdg(Surf sf){
		if(!sf.isCnctValid()) sf.setCnct();
		Edg edg = new Edg();
		int [] cluster = sf.ve.seg;
		if(cluster == null) throw new IllegalArgumentException("surf without ve.seg!");
		for(int i=0; i<sf.nelm; i++){
			int ne = sf.cnct[i].length;
			for(int j=0; j<ne; j++){
				// A shared side is added only from its lower-indexed element, so it appears once.
				// Side j runs from node j to node (j+1)%ne, so side 3 of a quad joins nodes 3 and
				// 0.
				if(sf.cnct[i][j] == -1 || (sf.cnct[i][j] > i && 
											cluster[sf.cnct[i][j]] !=
												cluster[i]) )
					edg.addElement(sf.elm[i][j], sf.elm[i][(j+1)%ne]);
			}
		}
		edg.reallocElements(edg.nelm);
		// Node arrays are shared rather than renumbered, so the edge node indices stay valid.
		edg.pathname = sf.pathname;
    	edg.nnd  = sf.nnd;
		edg.nd   = sf.nd;
		edg.vn   = sf.vn;
		Msg.sayln(edg.nelm + " edges generated");
		return edg;
	}
	
	public final static Edg surfboundToEdg(Surf sf){
		return Xchg.surfToEdg(sf, 0.0);
	}
	
	/**
	 * Mode depends on surfAngle: at 179.9999 or above, every side of every element; above 1e-6,
	 * boundary sides plus interior sides at sharp enough faces; otherwise boundary sides only.
	 */
	public final static Edg surfToEdg(Surf sf, double surfAngle){
		boolean lessimal=false;			//  check angle also(true)
		boolean outline=false;			//  all element's shape
		double angk=-1.0; 		// c=-cos(pi*angle/180)
		if(surfAngle >= 179.9999){
			outline=true;
			Msg.sayln("Extracting outline edges (For all elements' shape)..");
		}else if(surfAngle > 1e-6){
			lessimal=true;
			// With unit normals, a dot product below -cos(surfAngle) means the faces meet at less
			// than surfAngle. For example, 30 gives angk of about -0.866, which flags normals more
			// than 150 degrees apart.
			angk=-Math.cos(Math.PI*surfAngle/180);
			Msg.sayln("Extracting outline edges (Face Angle="
						+surfAngle+"[cos="+angk+"])..");
			if(sf.ve.nrm == null) sf.setElemNormal();
		}else{					// surfAngle=0
			Msg.sayln("Extracting outline edges (Only for boundaries)..");
		}
		if(!sf.isCnctValid()) sf.setCnct();
		Edg edg = new Edg();
		for(int i=0; i<sf.nelm; i++){
			int ne = sf.cnct[i].length;
			for(int j=0; j<ne; j++){
				// Outline mode has no cnct > i test, so a side shared by two elements is emitted
				// once from each element.
				if(  outline || sf.cnct[i][j] == -1 
					|| ( lessimal && sf.cnct[i][j] > i 
						&& is_edgang(sf.ve.nrm, i, sf.cnct[i][j],angk))	) 
					edg.addElement(sf.elm[i][j], sf.elm[i][(j+1)%ne]);
			}
		}
		edg.reallocElements(edg.nelm);
		edg.pathname = sf.pathname;
    	edg.nnd  = sf.nnd;
		edg.nd   = sf.nd;
		edg.vn   = sf.vn;
		Msg.sayln(edg.nelm + " edges generated");
		return edg;
	}
	
	/**
	 * True when the dot product of the normals of elements i and j is below angk.
	 */
	private final static boolean is_edgang(Vector3[] a,int i,int j,double angk){
		Vector3 ai = a[i]; Vector3 aj = a[j];
		double dot = ai.x*aj.x + ai.y*aj.y + ai.z*aj.z;
		/* cosine of the angle between the two normals */
		return (dot < angk);
	}
	
	public static Surf solidToOptimizedSurf(Solid sd){
		Surf surf = solidToSurf(sd);
		surf.deleteUnlinkedNodes();
		return surf;
	}

	public static Surf solidToSurf(Solid sd){
		return solidToSurf(sd, null);
	}
	
	/**
	 * Only Mh3 is handled. Each element side with no neighbour becomes a face whose nodes follow
	 * the side table. ve.idx stores the source element's ve.idx, or its index when absent, and
	 * ve.seg stores the loop position n.
	 */
	public static Surf solidToSurf(Solid sd, int[] sideMap){
		if (sd instanceof Mh3) {
			Mq2 ans = new Mq2();
			int [][] str = sd.getSideTable();
			if(! sd.isCnctValid()) sd.setCnct();
			Vector tmpidx = new Vector();
			Vector tmpseg = new Vector();
			for(int i=0; i<sd.nelm; i++){
				int idx = (sd.ve.idx==null) ? i : sd.ve.idx[i];
				for(int n=0; n<str.length; n++){
					// sideMap chooses which side is tested at step n, but seg records n. For
					// example, sideMap[0]=2 tests side 2 and labels its faces 0.
					int m = (sideMap==null) ? n : sideMap[n];
					if(sd.cnct[i][m] == -1){
						int[] sfidx = new int[str[m].length];
						for(int j=0; j<sfidx.length; j++) sfidx[j] = sd.elm[i][str[m][j]];
						ans.addElement(sfidx);
						tmpidx.addElement(new Integer(idx));
						tmpseg.addElement(new Integer(n));
					}
				}
			}
			ans.reallocElements(ans.nelm);
			ans.ve.idx = Util.toIntArray(tmpidx);
			ans.ve.seg = Util.toIntArray(tmpseg);
			ans.pathname = sd.pathname;
	    	ans.nnd  = sd.nnd;
			ans.nd   = sd.nd;
			ans.vn   = sd.vn;
			Msg.sayln(ans.nelm + " surfaces generated");
			return ans;
		}else{
			throw new RuntimeException("Algorithm for "+sd+" not implemented");
		}
	}
	
	/**
	 * Repeatedly merges each live element with any live neighbour whose shared side runs in the
	 * opposite direction, until no side qualifies. It then compacts the survivors and keeps only
	 * ve.seg.
	 */
	public static Pol surfToPol(Surf a){
		Pol ans = new Pol();
    	ans.nnd = a.nnd;
		ans.nd  = a.nd;
		ans.nelm= a.nelm;
		ans.elm = new int[a.nelm][];
		System.arraycopy(a.elm, 0, ans.elm, 0, a.nelm);
		// Without valid source connectivity, the table is built on the copy. Otherwise the row
		// references are copied.
		if(! a.isCnctValid()) ans.setCnct();
		else{
			ans.cnct= new int[a.nelm][];
			System.arraycopy(a.cnct, 0, ans.cnct, 0, a.nelm);
		}
		ans.vn = a.vn;
		ans.ve = a.ve;				  /* same vals and refs */

		// Starts as the identity; each absorbed element then records the element that absorbed it.
		int[] eIndex = new int[ans.nelm];

		/* For direct container elem-ownership info. */
		for(int i=0; i<ans.nelm; i++) eIndex[i] = i;
		
		int createdCount = 0;
		for(int i=0; i<ans.nelm; i++){
			/* Lookup all the potential non-triangle elements */
			if(ans.elm[i] != null){
				int offs = 0;
				/* Offset to jump next connectivity check from (for efficiency) */
				ijr:for(int n=0; n<ans.cnct[i].length; n++){
					/* Loop again to get any potential adjacent */
					int j = (n+offs)%ans.cnct[i].length;
					int nextElm = ans.cnct[i][j];
					/* -> Next check may be zeroed as poss. */
					if(nextElm != -1 && nextElm != i &&
							  ans.elm[nextElm] != null){
						/* Potential adjacent candidate is registered */
						int nplus = ans.elm[nextElm].length;	 /* (for back-clearance of potential owned adjacent) */
						/* Check for tri-quad relations */
						if(Xchg.connectElems(ans,i, j, nextElm, eIndex)){
							/* !!New quad created */
							eIndex[nextElm] = i;
							// Nulled rows are skipped by the neighbour test and dropped during
							// compaction. Each merge removes exactly one element, which
							// createdCount tracks.
							ans.elm[nextElm] = null;
							ans.cnct[nextElm] = null;
							/* Clear de-owned quad */
							offs = j+nplus;
							/* update (back-cleared..) offset value before */
							createdCount ++;
							/* restart the scan of the merged element */
							n = -1;
							continue ijr;
						}else{
							/* Try next segment */
						}
					}
				}
			}
		}
		
		/* Check remaining elements: create array */
		int[][] cutelm = new int[ans.nelm-createdCount][]; int[] cutseg=null;
		if (ans.ve.seg != null) {
			cutseg = new int[ans.nelm-createdCount];
		}		
		int cutp = 0;
		for(int i=0; i<ans.nelm; i++){
			if(ans.elm[i] != null){
				cutelm[cutp] = ans.elm[i];
				if (ans.ve.seg != null) {
					cutseg[cutp] = ans.ve.seg[i];
				}
				cutp ++;
			}
		}
		
		// Replaces the shared Values, so only seg survives, realigned to the compacted order.
		ans.ve = new Values();
		ans.ve.seg = cutseg;

		ans.elm = cutelm;
		// Rows still hold neighbour indices from before compaction.
		ans.cnct= null;				/* Invalidate no longer usable table */
		ans.nelm= cutelm.length;
      	
		Msg.sayln("Pol generated (" + ans.nelm + " elems)");
		return(ans);
	}
	
	/**
	 * Finds the neighbour's side running j to i, the shared side in reverse order. For example,
	 * i=5, j=7 and nodes [7,5,9] give 0. Returns -1 when no side matches.
	 */
	private final static int getSide(int[] kindvtx, int len,int i,int j){
		int reverseSide = -1;
		/* Identify opponent segment registered differently: */
		for(int n=0; n<len; n++){
			if(kindvtx[n] == j && kindvtx[(n+1)%len] == i){
				reverseSide = n;
				break;
			}
		}
		if(reverseSide == -1){
			Msg.infoln("Surf-to-pol: Elem not connected to me!!");
			return -1;
		}
		return reverseSide;
	}
	
	/**
	 * Splices nextElm into side i of pre, giving nbase+nplus-2 nodes. For pre [a,b,c] with i=1 and
	 * nextElm [c,b,d] matched at side 0, the result is [a,b,d,c], with cnct entries taken from the
	 * matching sides.
	 */
	private final static boolean connectElems(Pol ans, int pre,int i,int nextElm,int[] eIndex){
		int[][] ansBase = ans.elm;		 /* shortcut */
		int[][] ansCnct = ans.cnct;
		int nbase = ansBase[pre].length;
		int nplus = ansBase[nextElm].length;
		int np = ansBase[pre].length+nplus-2;
		int[] newelm = new int[np];
		int[] newcnc = new int[np];
		
		/* Get suitably connecting side of nextElm */
		int reverseSide = getSide(ansBase[nextElm], nplus, 
						ansBase[pre][i], ansBase[pre][(i+1)%nbase]);

		if(reverseSide == -1) return(false);
		
		int p=0;
		for(int n=0; n<i; n++){
			newelm[p] = ansBase[pre][n];
			newcnc[p] = ansCnct[pre][n];
			p++;
		}
		for(int n=0; n<nplus-1; n++){
			newelm[p] = ansBase[nextElm][(reverseSide+n+1)%nplus];	/* -side */
			newcnc[p] = ansCnct[nextElm][(reverseSide+n+1)%nplus];
			p++;
		}
		for(int n=i+1; n<nbase; n++){
			newelm[p] = ansBase[pre][n];
			newcnc[p] = ansCnct[pre][n];
			p++;
		}
		ansBase[pre] = newelm;
		ansCnct[pre] = newcnc;

		/* Remove duplicated consecutive */
		/* (CAS-series like, every-3nodes, returnig, double-elems..) */
		Xchg.removeDup(ansBase,ansCnct, pre);
		return(true);
	}
	
	/**
	 * Removes out-and-back spikes where na[i] equals na[i+2] (A,B,A), dropping two nodes and
	 * stepping back two to recheck. For example, [a,b,x,b,c] becomes [a,b,c]. It throws if every
	 * node cancels, then trims to nz.
	 */
	private final static void removeDup(int[][] ansBase, int[][] ansCnct, int e){
		int[] na = ansBase[e];
		int[] b  = ansCnct[e];
		int nz = na.length;
		int i=0;
		while(i<nz){
			if(nz==0) throw new RuntimeException("surfToPol: Vertices vanished! (Segmentation may be unappropriate)");
			if(na[i] == na[(i+2)%nz]){
				// When i is nz-2, neither branch shifts; reducing nz alone drops the last two
				// nodes.
				if(i<nz-2){
					for(int n=i+2; n<nz; n++){
						na[n-2] = na[n];
						b[n-2] = b[n];
					}
				}else if(i==nz-1) {
					for(int n=1; n<nz-1; n++){
						na[n-1] = na[n];
						b[n-1] = b[n];
					}
				}
				/* Strange pattern, (but immanent) */
				/* I=0: (A,B,A) */
				/* I=1: (B,A,B) */
				nz-=2;
				i-=2;
				if(i<0) i+=nz;
				/* reversion & cancellation */
				continue;
			}
			i++;
		}
		int[] fa = new int[nz];
		int[] fb = new int[nz];
		for(int n=0; n<nz; n++){
			fa[n] = na[n];
			fb[n] = b[n];
		}
		ansBase[e] = fa;
		ansCnct[e] = fb;
	}

	/**
	 * Splits each quad [a0,a1,a2,a3] along a0-a2 into (a0,a1,a2) and (a0,a2,a3), stored as
	 * triangles 2i and 2i+1. ve is not carried over.
	 */
	public final static Mt2 mq2ToMt2(Mq2 s1){
		Mt2 s = new Mt2();					/* Making Triangle2 object */
		s.elm = new int[s1.nelm*2][];
		for(int i=0; i<s1.nelm; i++){
			int[] a1 = s1.elm[i];
			int[] c = new int[]{			/* simple triangular division */
				a1[0],
				a1[1],
				a1[2]
			};
			int[] b = new int[]{
				a1[0],
				a1[2],
				a1[3]
			};

			s.elm[i*2+0] = c;
			s.elm[i*2+1] = b;		/* 2 sets of Element for each recti. */
		}
		s.nelm = s1.nelm*2;
		s.nd   = s1.nd;
		s.nnd  = s1.nnd;
		s.vn   = s1.vn;
		return(s);
	}	
	/**
	 * Builds a closed six-quad box, saves it, converts it to a Pol, saves that and runs a Checker
	 * over it.
	 */
	public static void main(String[] args) throws IOException {
		Mq2 mq = new Mq2( new double[]{
				0.075,  0.20999998, 0.84000003, -0.075,  0.20999998, 0.84000003,
				-0.075,  -0.21000004, 0.84000003,  0.075,  -0.21000004, 0.84000003,
				0.07499997,   0.20999995,   1.46, -0.07500003, 0.20999995,   1.46,
				-0.07500003, -0.21000007,  1.46,   0.07499997,  -0.21000007,  1.46,
		},		
		new int[][]{
				{3, 2, 1, 0}, {4, 5, 6, 7}, {5,4,0,1},{6,5,1,2},{2,3,7,6},{3,0,4,7}
		}
		);
		mq.testsave("tmp.orig");
		Pol pol = Xchg.surfToPol(mq);
		pol.testsave("test.pol");
		Checker checker = new Checker("Minimum");
		checker.checkAll(pol);
	}
}
