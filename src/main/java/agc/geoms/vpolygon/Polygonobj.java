package agc.geoms.vpolygon;

import java.io.PrintStream;

import std.basic.Epsilon;
import std.basic.Vector3;

/**
	A polygon object. It contains a closed polygonal edge list.<br>
	@see Polyedge
*/
public class Polygonobj implements Cloneable {
	/**
		A polygonal edge list of this polygon object.<br>
		@see Polyedge
		@see #getPolyedge()
	*/
	private Polyedge edgelist;
	
	/**
		@see #markXYoutsider(Polygonobj)
	*/
	public static final int OUTSIDE = 1;
	
	/**
		@see #markXYoutsider(Polygonobj)
	*/
	public static final int INSIDE = -1;
	
	/**
		@see #markXYoutsider(Polygonobj)
	*/
	public static final int ONLINE = 0;
	
	/**
		@see #markXYoutsider(Polygonobj)
	*/
	public static final int CROSSING = 2;	
	
	/**
		@see #xyOutOrIn(Vector3)
	*/
	private static final int UNDER = -1;

	/**
		@see #xyOutOrIn(Vector3)
	*/
	private static final int ZERO = ONLINE;
	
	/**
		@see #xyOutOrIn(Vector3)
	*/
	private static final int OVER = 1;

	/**
		constructor.
		@param coord 座標達の 2D array 
	*/
	public Polygonobj(float[][] coord) {
		edgelist = new Polyedge(coord);
	}

	/**
		constructor.
		@param indexes 座標達の index の配列
		@param vec 座標達 Vector3 の配列
		@param eps epsilon
	*/
	public Polygonobj(int[] indexes, Vector3[] vec, Epsilon eps) {
		edgelist = new Polyedge(indexes,vec,eps);
	}

	/**
		constructor. 閉じた edge list から作る
		@param el edge list
	*/
	public Polygonobj(Polyedge el) {
		// The in/out test and getMarkedAs walk the ring by next links, so only a closed list is
		// accepted.
		if(!el.isClosed()) throw new IllegalArgumentException("EdgeList is not closed"+el);
		edgelist = el;
	}
	
	/**
		頂点数を返す。<br>
		@return 頂点数
		@see #getEdge(int)
	*/
	public final int size() {
		return edgelist.size();
	}
	
	/**
		ith の edge を返す。<br>
		@param ith index
		@return ith edge
		@see #size()
	*/
	public final Edgeobj getEdge(int ith) {
		return edgelist.getEdge(ith);
	}
	
	/**
		edge list のクローンを返す。<br>
		@return edge list
	*/
	public final Polyedge getPolyedge() {
		// A clone is returned so callers can open or reverse it without touching this polygon.
		return (Polyedge)edgelist.clone();
	}

	///////////////////////////////////////////////////
	
	/**
		線分がこの Polygonobj の edge と交差しているかどうかを判定する。<br>
		@param coord2d 交差判定する線分の両端
		@return いずれかの edge と交差していれば <code>true</code>
	*/
	public boolean isCrossing(Vector3[] coord2d) {
		for(int i=0;i<size();i++) {
			Edgeobj f = getEdge(i);
			if(f.isCrossing(coord2d)) return true;
		}
		return false;
	}
	
	/**
		線分がこの Polygonobj の edge と交差しているかどうかを判定する。<br>
		@param coord2d 交差判定する線分の両端
		@param avoids 判定から外したい edge 達
		@return avoids 以外のいずれかの edge と交差していれば <code>true</code>
		@see #isCrossing(Vector3[])
	*/
	public boolean isCrossing(Vector3[] coord2d, Edgeobj[] avoids) {
		for(int i=0;i<size();i++) {
			Edgeobj f = getEdge(i);
			boolean hit = true;
			for(int j=0;j<avoids.length;j++) {
				if(f==avoids[j]) { hit = false; break; }
			}
			if(!hit) continue;
			if(f.isCrossing(coord2d)) return true;
		}
		return false;
	}
			
	///////////////////////////////////////////////////
		
	/**
		mask の各 edge がこの polygon の XY方向 で外側にあるかを判定し、外側にある edge をマークする。<br>
		@param mask 判定される polygon

		@return 三つの定数の中のどれかの int を返す。<br>
		外側の edge がひとつもない <code>INSIDE</code><br>
		全ての edge が外側にある <code>OUTSIDE</code><br>
		それ以外 <code>CROSSING</code>
	*/
	public int markXYoutsider(Polygonobj mask) {
		int sz = mask.size();
		boolean oinside = true;
		boolean oout = true;
		for(int i=0;i<sz;i++) {
			Edgeobj mask1 = mask.getEdge(i);
			if(isXYoutside(mask1)) {
				mask1.mark = true;
				if(oout) oout = false;
			} else if(oinside) oinside = false;
		}

		// oout is still true only when no mask edge was outside.
		if(oout) return INSIDE;
		if(oinside) return OUTSIDE;
		
		return CROSSING;
	}
	
	/**
		edge が XY方向 でこの polygon の外側にあるかどうか。<br>
		@param side2D side check 対象 (grobal coordinates)
		@see #xyOutOrIn(Edgeobj)
		@see #markXYoutsider(Polygonobj)
	*/	
	public final boolean isXYoutside(Edgeobj side2D) {
		if(xyOutOrIn(side2D)!=OUTSIDE) return false;
		return true;
	}
	
	/**
		check the side is in/out position.<br>
		両端の判定が食い違えば <code>CROSSING</code>、片方が線上ならもう片方の判定を返す。<br>
		@param f in global coord(z=0)
		@see #isXYoutside(Edgeobj)
		@see #xyOutOrIn(Vector3)
	*/
	public final int xyOutOrIn(Edgeobj f) {
		Vector3 p0 = f.getNode0();
		Vector3 p1 = f.getNode1();
		int ret0 = xyOutOrIn(p0);
		int ret1 = xyOutOrIn(p1);
		// When both ends agree, that result is used; a point on the boundary gives way to the
		// other end, e.g. ONLINE and OUTSIDE give OUTSIDE.
		if(ret0==ret1) return ret0;
		if(ret0==ZERO) return ret1;
		if(ret1==ZERO) return ret0;
		return CROSSING;
	}
	
	/**
		check the point is in/out position.<br>
		点から +x 方向へ延ばした半直線と edge の交差数の偶奇で判定する。<br>
		@param p in global coord(z=0)
		@see #isXYoutside(Edgeobj)
		@see #xyOutOrIn(Edgeobj)
	*/
	public final int xyOutOrIn(Vector3 p) {
		float x0 = p.x;
		float y0 = p.y;
		
		int n_edge = size();
		
		/*** check the point is over or under the lines */
		int[] under_over = new int[n_edge];
		int n_over = 0; int n_under = 0;
		Edgeobj first = getEdge(0);
		Edgeobj f = first;
		
		for(int i=0;i<n_edge;i++) {
			// A point on any edge counts as on the boundary before any crossing is counted.
			if(f.isOnLine(p)) return ZERO;

			float h = f.getNode0().y-y0;
			// A vertex within epsilon of the point's height is ZERO and counts toward neither
			// side.
			if(edgelist.getEpsilon().isVeryClose(h)) {
				under_over[i] = ZERO;
			} else if(h<0) {
				under_over[i] = UNDER;
				n_under++;
			} else {
				under_over[i] = OVER;
				n_over ++;
			}
			f = f.next;
		}
		// After n_edge steps along next a closed ring must be back at its first edge.
		if(f!=first) throw new RuntimeException("me != first: maybe algorism error!");
		// With all vertices on one side of y0, or level with it, the horizontal ray cannot cross
		// the polygon.
		if(n_under==0||n_over==0) return OUTSIDE;

		/*** find the first under point */
		int under_ind = -1;
		// Counting starts at a vertex below the line so each change from UNDER to OVER, ZERO
		// vertices skipped, is one crossing of y0.
		Edgeobj me = first;
		for(int i=0;i<n_edge;i++) {
			if(under_over[i]==UNDER) {
				under_ind = i; 
				break;
			}
			me = me.next;
		}

		/*** analize the lines at the under point side and get crossing number */
		int crossnum = 0; 
		
		int status=UNDER; // the start point is under
		Vector3 p00 = me.getNode0();
		f = me;
		for(int i=0;i<n_edge;i++) {
			Vector3 p1 = f.getNode1();
			// The status of the edge's end vertex is read, wrapping around the ring with the
			// modulo.
			int stat = under_over[(i+1+under_ind)%n_edge];
			// vertices at the same height (ZERO) leave the status unchanged
			switch(status) {
				case UNDER:
					switch(stat) {
						case UNDER:
							status = stat;
							p00 = p1;
							break;
						case OVER:
							if(p00.x>=x0 || p1.x>=x0) {
								// only edges reaching the right side can cross the ray
								Vector3 lp00 = f.getYCrossPoint(y0);
								if(lp00.x>x0) {
									crossnum++;
								}
							}
							status = stat;
							p00 = p1;
							break;
					}
					break;
				case OVER:
					switch(stat) {
						case UNDER:
							if(p00.x>=x0 || p1.x>=x0) {
								// only edges reaching the right side can cross the ray
								Vector3 lp00 = f.getYCrossPoint(y0);
								if(lp00.x>x0) {
									crossnum++;
								}
							}
							status = stat;
							p00 = p1;
							break;
						case OVER:
							status = stat;
							p00 = p1;
							break;
					}
					break;
			}
			f = f.next;
		}
		// An even crossing count puts the point outside, e.g. 0 or 2 crossings, and an odd count
		// puts it inside.
		if(crossnum % 2 ==0) {	// OUTSIDE 
			return OUTSIDE;
		}
		return INSIDE;
	}

	///////////////////////////////////////////////////
		
	/**
		マークされていない edge 達を連続した部分ごとに open な polyedge にして返す。<br>
		@return The each trancated edges are returned as a set of polyedges.
		@see #getMarked()
		@see #markXYoutsider(Polygonobj)
	*/
	public PolygonFragments getUnmarked() {
		return getMarkedAs(false);
	}
	
	/**
		マークされている edge 達を連続した部分ごとに open な polyedge にして返す。<br>
		@return The each trancated edges are returned as a set of polyedges.
		@see #getUnmarked()
		@see #markXYoutsider(Polygonobj)
	*/
	public PolygonFragments getMarked() {
		return getMarkedAs(true);
	}
	
	/**
		閉じたループの中で、mark が m である連続した edge 達を取ってきて open edge list をいくつか作る。<br>
		mark が m でない edge が少なくとも一つ存在しなければならず、それを出発点とする。<br>
		@param m マークの真偽
		@return Markの真偽が m な PolygonFragments
		@see Edgeobj#mark
	*/
	public PolygonFragments getMarkedAs(boolean m) {
		Edgeobj e = null;
		// The walk starts after an edge whose mark differs from m so that no run of matching edges
		// is split across the start.
		for(int i=0;i<size();i++) {
			Edgeobj f = getEdge(i);
			if(f.mark != m)
				{ e = f; break; }
		}
		if(e==null) throw new RuntimeException("All the edges are marked. Thus impossible to get open fragements!");
		PolygonFragments pf = new PolygonFragments();
		boolean make = false;
		Polyedge op=null;
		Edgeobj f = e;
		// Every edge except the start is visited; each run of matching edges becomes one open
		// polyedge, and a non-matching edge ends the run.
		for(int i=1;i<size();i++) {
			f = f.next;
			if(f.mark==m) {
				if(!make) {
					Vector3[] ver = f.getNodePair();
					op = new Polyedge(ver,f.getEpsilon(),false);
					pf.addElement(op);
					make = true;
				} else {
					op.addVertex(f.getNode1());
				}
			} else {
				make = false;
			}
		}
		return pf;
	}
				
	/**
		同一平面XY上でこの polygon と mask との位置関係を元に分割する。<br>
		mask が完全に内側にあるときは hole を作り、完全に外側にあるときはこの polygon だけを返す。<br>
		それ以外のときは edge を交点で分割し、fragments をつなげ直して二組の polygon にする。<br>
		@param mask 分割に使う polygon
		@see #markXYoutsider(Polygonobj)
		@see PolygonFragments#combine(PolygonFragments)
	*/
	public DividedPolygons zintersection(Polygonobj mask) {
		Polygonobj me;
		// Working on clones keeps this polygon and mask unchanged, since dividing and marking edit
		// edges.
		me = (Polygonobj)this.clone();
		Polygonobj you;
		you = (Polygonobj)mask.clone();
		
		// Edges are split at crossings before marking so each edge lies wholly inside or outside
		// the other polygon.
		me.divideZintersected(you);
		int uio = me.markXYoutsider(you);
		switch(uio) {
		/*** mask が完全に内側 */
		case INSIDE:{
			me.makeHole(you);
			Polygonobj yarr[] = {you};
			Polygonobj earr[] = {me};
			return new DividedPolygons(yarr,earr);
		}
		/*** mask が完全に外側 */
		case OUTSIDE:{
			Polygonobj earr[] = {me};
			return new DividedPolygons(earr,null);
		}
		}
		// The mask's own edges are marked against this polygon before its inside pieces are taken.
		you.markXYoutsider(me);

me.print(System.err,"Me");
you.print(System.err,"You");
		PolygonFragments myOuter = me.getMarked();
		PolygonFragments myInner = me.getUnmarked();
myOuter.print(System.err,"myOuter");	// marked
myInner.print(System.err,"myInner");	// unmarked

		PolygonFragments yourInner = you.getUnmarked();
		PolygonFragments reversedYou = yourInner.getReversed();
yourInner.print(System.err,"yourInner");
reversedYou.print(System.err,"reversedYou");
		
		// The inside pieces of this polygon join the mask's inside pieces into one set, and the
		// outside pieces join the same mask pieces reversed into the other.
		Polygonobj[] pA = myInner.combine(yourInner);
		Polygonobj[] pB = myOuter.combine(reversedYou);
		return new DividedPolygons(pA,pB);
	}
	
	////////////////////////////////////////

	/**
		この polygon の各 edge を mask の各 edge との交差点で分割する。<br>
		@param mask 分割に使う polygon
	*/
	public void divideZintersected(Polygonobj mask) {
		int sz = size(); int mz = mask.size();
		for(int i=0;i<sz;i++) {
			Edgeobj e = getEdge(i);
			for(int j=0;j<mz;j++) {
				Edgeobj m = mask.getEdge(j);
				e.divideZcross(m);
			}
		}
	}
	
	////////////////////////////////////////

	/**
		内側にある polygon を hole としてこの polygon に組み込む。<br>
		両方の polygon のどの edge とも交差しない頂点同士をつなぐ線を探し、
		そこで両方のループを開いて、相手を逆向きにして連結する。<br>
		@param yourPoly hole にする polygon
	*/
	public void makeHole(Polygonobj yourPoly) {
		for(int i=0;i<size();i++) {

			Edgeobj selfEdge = getEdge(i);
			for(int j=0;j<yourPoly.size();j++) {
				Edgeobj entEdge = yourPoly.getEdge(j);
				Vector3[] fromTo = {selfEdge.getNode0(),entEdge.getNode0()};
				// The joining segment must cross neither polygon; the two edges meeting at each
				// end vertex are left out because they touch it.
				if(isCrossing(fromTo,new Edgeobj[]{selfEdge,selfEdge.prev})
				|| yourPoly.isCrossing(fromTo,new Edgeobj[]{entEdge,entEdge.prev})
				) continue;

				Polyedge mine = getPolyedge();
				mine.openAt(selfEdge);
				Polyedge yours = yourPoly.getPolyedge();
				yours.openAt(entEdge);
				// The hole is walked in the opposite direction so the combined ring stays a single
				// consistent loop.
				yours.reverse(); // your は逆向きでつなぐ
				mine.connectAtTail(yours);
				mine.closeEnds();
				edgelist = mine;
				
				return;
			}
		}
		throw new RuntimeException("makeHole(): no cutting line exists!");
	}
	
	///////////////////////////////////////////////////

	/**
		Object's clone.
	*/
	public Object clone() {
		try {
			Polygonobj newOne = (Polygonobj)super.clone();
			// The edge list is cloned too, because the object copy alone would share it.
			newOne.edgelist = (Polyedge)edgelist.clone();
			return newOne;
		} catch(CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}
	}
	
	/**
		@see Polyedge
	*/
	public void print(PrintStream stream) {
		edgelist.print(stream);
	}
	
	/**
		@see Polyedge
	*/
	public void print(PrintStream stream, String mark) {
		stream.println(mark);
		edgelist.print(stream);
	}

	/**
		@see Polyedge
	*/
	public String toString() {
		return edgelist.toString();
	}

	public static void main(String args[]) {
		float coordA[][] = {
			{0,  0,  0},
			{1,  0,  0},
			{1,  1,  0},
			{0 , 1,  0},
		};
		float coordB[][]={
			{0.2f,0.2f,0},
			{0.8f,0.2f,0},
			{0.8f,0.8f,0},
			{0.2f,0.8f,0},
		};
		Polygonobj a = new Polygonobj(coordA);
		Polygonobj b = new Polygonobj(coordB);
		a.print(System.err);
		b.print(System.err);
		DividedPolygons dp = a.zintersection(b);
		dp.print(System.err);
	}
}
