package std.geo;

import java.util.Vector;

import std.basic.Msg;

/**
 * Converts Solid elements to a list of node - node connections
 * (without elements).
 */
public class SolidToAllEdg {
	/** keeps original vn (if possible) */
	public boolean keep_vn = false;
	/** keeps original node number in the idx value */
	public boolean ndidx_save = false;
	/** keeps original element number in the idx value */
	public boolean elmidx_save = false;

	Solid solid;
	int[][] edgtbl;
	boolean[] edgflag;

	public SolidToAllEdg(Solid solid){
		this.solid = solid;
		edgtbl = this.solid.getEdgeTable();
		// All edges are enabled by default.
		edgflag = new boolean[edgtbl.length];
		for(int i = 0;i<edgflag.length;i++)
			edgflag[i] = true;
	}

	/**
	 * Specifies edges to be computed (default mode is all edges).
	 * @param edgeArg specifies the edges by a char letter ('0','1','2', ...
	 *                '9','A','B')
	 */
	public void setEdgeFlag(String edgeArg){
		// Clears all flags first, so only the listed edges stay enabled.
		for(int i = 0;i<edgflag.length;i++)
			edgflag[i] = false;
		int i;
		char c;
		int dum;
		for(i = 0;i<edgeArg.length();i++){
			c = edgeArg.charAt(i);
			if('0'<=c && c<='9'){
				dum = c-'0';
				// A digit beyond the edge count throws ArrayIndexOutOfBoundsException; 'A' and 'B'
				// stand for edges 10 and 11.
				edgflag[dum] = true;
			}else if('A'<=c && c<='B'){
				dum = c-'A'+10;
				edgflag[dum] = true;
			}else{
				throw new IllegalArgumentException("Bad edge parameter " + edgeArg
					+ " !");
			}
		}
		// Empty strings and strings longer than the edge count are rejected.
		if(i<1 || i>edgflag.length)
			throw new IllegalArgumentException("Bad edge parameter " + edgeArg + " !");
	}

	/** Gets an Edg. */
	public Edg apply(){
		Edg edg = new Edg();
		// This is a rough size estimate for logging only; int multiplication can overflow on large
		// meshes.
		long need_mb = ((solid.nelm*edgtbl.length*12)/1024/1024) + ((solid.nnd*18/1024/1024));
		Msg.infoln("SolidToAllEdg: Trying to allocate approximately " + need_mb + "M bytes of memory.");
		Vector vl = null;
		if(this.elmidx_save)
			vl = new Vector();
		int[][] ndElmLink = solid.getNdElmLink();

		for(int ielement = 0;ielement<solid.nelm;ielement++){
			if(((ielement+1)%10000)==0){
				Msg.sayln("Elem " + (ielement+1));
			}
			for(int ielement_sub = 0;ielement_sub<edgflag.length;ielement_sub++){
				if(!edgflag[ielement_sub]) continue;

				int ind_Start_dum = solid.elm[ielement][edgtbl[ielement_sub][0]];
				int ind_End_dum = solid.elm[ielement][edgtbl[ielement_sub][1]];
				int m;
				int l;
				boolean bflg;

				// the edge is skipped if an earlier element shares both nodes
				for(m = 0;m<ndElmLink[ind_Start_dum].length;m++){
					if(ndElmLink[ind_Start_dum][m]==ielement){
						continue;
					}
					// Only lower-numbered elements count, so each shared edge is emitted once, by
					// the first element that has it.
					if(ndElmLink[ind_Start_dum][m]>=ielement) continue;
					bflg = false;
					for(l = 0;l<ndElmLink[ind_End_dum].length;l++){
						if(ndElmLink[ind_Start_dum][m]==ndElmLink[ind_End_dum][l]){
							bflg = true;
						}
					}
					if(bflg) break;
				}
				// A full scan with no break means no earlier element shares both end nodes.
				if(m==ndElmLink[ind_Start_dum].length){
					edg.addElement(new int[] { ind_Start_dum, ind_End_dum });
					if(this.elmidx_save)
						vl.addElement(new Integer(ielement));
				}
			}
		}

		if(this.elmidx_save){
			edg.ve.idx = new int[edg.nelm];
			for(int i = 0;i<edg.nelm;i++)
				edg.ve.idx[i] = ((Integer)vl.elementAt(i)).intValue();
		}

		edg.nnd = solid.nnd;
		// The node array is shared with the solid, not copied.
		edg.nd = solid.nd;
		if(this.keep_vn)
			edg.vn = solid.vn;
		if(this.ndidx_save){
			if(solid.vn.idx!=null)
				edg.vn.idx = solid.vn.idx;
			else
				edg.vn.idx = new int[edg.nnd];
			for(int i = 0;i<edg.nnd;i++)
				edg.vn.idx[i] = i;
		}

		edg.deleteUnlinkedNodes();

		return edg;
	}
}
