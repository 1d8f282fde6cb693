package com.lanlaren.pub.geom.ags;

/**Polygon (triangle, quad, multi-sided polygon).<br>
 * The first nelm entries of elm hold the running total of vertices up to and
 * including each polygon; the node indices of all polygons follow them.
 */
public class APol extends ASurf {
	public final int getNVertAt(int nElement) {
		if (nElement == 0)
			return elm[nElement];
		else
			return elm[nElement] - elm[nElement - 1];
	}
	

	public final int elmAt(int nElement, int nVertex) {
		if (nElement == 0)
			return elm[nelm + nVertex];
		else
			return elm[nelm + elm[nElement - 1] + nVertex];
	}
	
	public final void setElmAt(int nNode,int nElement, int nVertex) {
		if (nElement == 0)
		elm[nelm + nVertex] = nNode;
		else
		elm[nelm + elm[nElement - 1] + nVertex] = nNode;
	}
	public final int indexAt(int nElement) {
		if (nElement == 0)
			return nelm;
		else
			return nelm + elm[nElement - 1];
	}
	
	public final int getNVertSum() {
		return elm[nelm - 1];
	}
}
