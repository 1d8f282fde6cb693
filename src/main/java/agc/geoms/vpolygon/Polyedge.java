package agc.geoms.vpolygon;

import java.io.PrintStream;
import java.util.Vector;

import std.basic.Epsilon;
import std.basic.Vector3;

/**
	A polygon edge. The edge list of a polygon.<br>
	このクラスは一続きの edge を表しているオブジェクトで、基本的には polygon のこのオブジェクトを用いる。<br>
	そして、<code>closed</code> のとき、 polygon edge のつながりが途切れていないことを、<code>!closed</code> のとき、 polygon edge が終端を持つ一続きであることを意味する。
*/
public class Polyedge extends Vector {
	/**
		<code>true</code> if this edge list is closed, <code>false</code> if open.<br>
		<code>closed==true</code> のとき閉路 edge を意味し、<code>closed==false</code> で連続した一続きを意味する。
		@see #isClosed()
	*/
	private boolean closed;
	
	/**
		epsilon of this polygon.
		@see #getEpsilon()
	*/
	private Epsilon eps;
	
	/**
		constructor, which you can make empty edge list of a given <code>closed</code>.<br>
		@param eps epsilon
		@param closed <code>true</code> if closed.
	*/
	public Polyedge(Epsilon eps, boolean closed) {
		super();
		this.eps = eps;
		this.closed = closed;
	}
		
	/**
		constructs a closed polygonal edge from an array of coordinates of vertex.<br>
		@param coord 2D array of each vertex's coodinates.
		*/
	public Polyedge(float[][] coord) {
		this(coord,true);
	}
	
	/**
		constructs a closed polygonal edge from an array of coordinates of vertex.<br>
		@param coord 2D array of each vertex's coodinates.
		@param eps epsilon
		*/
	public Polyedge(float[][] coord, Epsilon eps) {
		this(coord,eps,true);
	}

	/**
		constructs a closed polygonal edge from vertices selected by indexes.<br>
		@param indexes indexes into <code>vec</code>
		@param vec vertices
		@param eps epsilon
		*/
	public Polyedge(int[] indexes, Vector3[] vec, Epsilon eps) {
		this(indexes,vec,eps,true);
	}
	
	/**
		constructs a polygonal edge from an array of coordinates of vertex.<br>
		@param coord 2D array of each vertex's coodinates.
		@param c <code>true</code> if closed, otherwise <code>false</code> for opened
		@see #Polyedge(float[][],Epsilon,boolean)
		*/
	public Polyedge(float[][] coord, boolean c) {
		this(coord,Epsilon.getDefaultEpsilon(),c);
	}
	
	/**
		座標の配列から作る.<br>
		@param coord 2次元配列
		@param eps epsilon
		@param c closed or open
		@see #Polyedge(Vector3[],Epsilon,boolean)
	*/
	public Polyedge(float[][] coord, Epsilon eps, boolean c) {
		this(eps,c);
		Vector3[] tmp = new Vector3[coord.length];
		for(int i=0;i<coord.length;i++)
			tmp[i] = new Vector3(coord[i]);
		addVertices(tmp);
	}

	/**
		Vector3 の配列から作る.
		@param vertices Vector3 の配列
		@param eps epsilon
		@param c closed or open
		@see #addVertices(Vector3[])
	*/
	public Polyedge(Vector3[] vertices, Epsilon eps, boolean c) {
		this(eps,c);
		addVertices(vertices);
	}

	/**
		Vector3 の配列と index の配列から作る.
		@param indexes vertices への index の配列
		@param vertices Vector3 の配列
		@param eps epsilon
		@param c closed or open
		@see #addVertex(Vector3)
	*/
	public Polyedge(int[] indexes, Vector3[] vertices, Epsilon eps, boolean c) {
		this(eps,c);
		for(int i=0;i<indexes.length;i++)
			addVertex(vertices[indexes[i]]);
	}
	
	/**
		add a vertex of this ring.
		@param v an instance of Vector3 which is vertice.
	*/
	public void addVertex(Vector3 v) {
		Edgeobj e = new Edgeobj(v);
		if(isEmpty()) {
			// A lone vertex in a closed list links to itself, so next/prev walks around a
			// one-vertex ring; an open list leaves both links null, and null marks its ends.
			if(closed) e.prev = e.next = e;
			addElement(e);
			e.setList(this);
			return;
		}
		// Appending goes through the current last element's insertAt, which also links the new
		// edge to its neighbours and owner list.
		getEdge(size()-1).insertAt(e);
	}
	
	/**
		複数の頂点を追加する.<br>
		@param vertices 頂点の配列
	*/
	public void addVertices(Vector3[] vertices) {
		// The tail is fetched once and then advanced with each insertAt result, so each new vertex
		// follows the one before it.
		Edgeobj tail = null;
		if(!isEmpty()) tail = getEdge(size()-1);

		for(int i=0;i<vertices.length;i++) {
			Edgeobj e = new Edgeobj(vertices[i]);
			// Only the first vertex of an empty list is stored directly and given this list as
			// owner; later ones go through insertAt.
			if(tail==null) {
				if(closed) e.prev = e.next = e;
				addElement(e);
				e.setList(this);
				tail = e;
			} else {
				tail = tail.insertAt(e);
			}
		}
	}
		
	/**
		edge の数を返す。<br>
		<code>closed==true</code> のとき、size()と同じ。<br>
		@return <code>closed==true</code> のとき size()。それ以外のとき size()-1
	*/
	public final int length() {
		// An open chain of n vertices has n-1 edges, e.g. 4 vertices give 3 edges; a closed ring
		// of 4 has 4.
		if(isClosed()) return size();
		else return size()-1;
	}
	
	/**
		<code>closed</code> の値を返す。<br>
			
		@return <code>true</code> if closed, otherwise <code>false</code> for opened
	*/
	public final boolean isClosed() {
		return closed;
	}

	/**
		eps の値を返す。<br>
			
		@return this の eps
	*/
	public final Epsilon getEpsilon() {
		return eps;
	}

	/**
		i 番目の edge を返す。<br>
		@param ind インデックス
		@return ind 番目の Edgeobj
	*/
	public final Edgeobj getEdge(int ind) {
		return (Edgeobj)elementAt(ind);	
	}
		
	/**
		一番目の edge を返す。<br>
		<code>closed==false</code> のときのみ可能。<br>
		@return 一番目の edge
		@see #getLastEdge()
		@see #isClosed()
	*/
	public Edgeobj getFirstEdge() {
		if(isClosed()) {
			throw new RuntimeException
			("Try to apply getFirstEdge method to a closed polygon edge!");
		}

		// Element 0 need not be the start of the chain after inserts or openAt, so walk prev links
		// back to the edge whose prev is null.
		Edgeobj first = getEdge(0);
		for(;;first = first.prev) {
			if(first.prev==null) break;
		}
		return first;
	}
	
	/**
		最後の edge (終端の一つ前) を返す。<br>
		<code>closed==false</code> のときのみ可能。<br>
		@return 最後の edge
		@see #getFirstEdge()
		@see #isClosed()
	*/
	public Edgeobj getLastEdge() {
		if(isClosed()) {
			print(System.err,"Polyedge which caused problem:");
			throw new RuntimeException
			("Try to apply getLastEdge method to a closed polygon edge!");
		}
		
		// The final element in next order is the terminator holding only the end vertex; the last
		// real edge is the one before it.
		Edgeobj last = getEdge(0);
		for(;;last = last.next) {
			if(last.next==null) break;
		}
		
		return last.prev;
	}

	/**
		両端がつなげられるかどうか。<br>
		@see #closeEnds()
	*/
	public boolean isClosable() {
		Edgeobj first = getFirstEdge();
		Edgeobj last = getLastEdge();
		// The ends meet when the start of the first edge lies within epsilon of the end of the
		// last edge.
		if(eps.isVeryClose(first.getNode0(),last.getNode1()))
			return true;
		else return false;
	}

	/**
		両端をつなげて <code>closed</code> にする。 <br>
		両端をつなげた後、 <code>closed == true</code> となる。<br>
		終端の頂点が削除されるので size が -1 される。<br>
		@see #isClosable()
		@see #openAt(Edgeobj)
	*/
	public void closeEnds() {
		Edgeobj first = getFirstEdge();
		Edgeobj last = getLastEdge();
		// The terminator's vertex duplicates the first vertex once the ends meet, so it is dropped
		// and size falls by one.
		removeElement(last.next);	// delete the last edge.
		last.next = first; first.prev = last; // connect the ends.
		closed = true;
	}
	
	/**
		指定された edge のところで閉路を開放する。<br>
		新しく open 端の頂点一つが append される。<br>
		開放後、指定された edge は first edge となり、その前にあった edge が last edge となる。<br>
	@param at 開放点の指定 edge
	@see #closeEnds()
	@see #isClosed()
	*/
	public void openAt(Edgeobj at) {
		// The edge before the cut becomes the last real edge of the open chain.
		Edgeobj first = at.prev;
		at.prev = null; // tag it as the first.
		// A new terminator repeats the vertex of the cut point, so the open chain ends where it
		// starts and size grows by one.
		Edgeobj last = new Edgeobj(at.getNode0());
		first.next = null; // tag it as the last.
		first.insertAt(last);
	}
	
	/**
		この edge list の最後と他方の edge list の最初を連結する。<br>
		<code>this.closed==false</code> かつ <code>other.closed==false</code><br>
		のとき可能。<br>
		@param plist 連結したい他方
	*/	
	public void connectAtTail(Polyedge plist) {
		if(isClosed()) {
			throw new RuntimeException
			("I am closed and therefor no connection is possible!");
		}
		if(plist.isClosed()) {
			throw new RuntimeException
			("You are is closed and therefor no connection is possible!");
		}

		Edgeobj last = getLastEdge();
		// The other list is walked up to, but not including, its terminator; the end vertex of
		// this list is taken as the start of the first appended edge.
		for(Edgeobj loop=plist.getFirstEdge();
			!loop.isTerminator();
			loop = loop.next) {
			
			last = last.appendAfter(loop);
		}
	}
	
	/**
		every edges' orientation is reversed.
	*/
	public void reverse() {
		// Swapping prev and next on every element reverses the walking order; the element order
		// inside the Vector is left unchanged.
		for(int i=0;i<size();i++) {
			Edgeobj f = getEdge(i);
			Edgeobj tmp = f.prev;
			f.prev = f.next;
			f.next = tmp;
		}
	}
	
	// toStringing
	
	/**
		このインスタンスのデータ構造を表示する。<br>
		内部で <code>print(PrintStream,String)</code> を呼ぶ。
		@param str 先頭に表示させる任意の文字列
	*/
	public void print(String str) {
		print(System.err,str);
	}
	
	/**
		このインスタンスのデータ構造を表示する。<br>
		内部で <code>print(PrintStream)</code> を呼ぶ。
		@param stream 出力先
		@param str 先頭に表示させる任意の文字列
	*/
	public void print(PrintStream stream, String str) {
		stream.println(str);
		print(stream);
	}

	/**
		このインスタンスのデータ構造を表示する。<br>
		@param stream 出力先
	*/
	public void print(PrintStream stream) {
		stream.println(getString());
	}

	/**
		このインスタンスが持つデータ構造の文字列を取得する。<br>
	*/
	public String getString() {
		String str = new StringBuffer("Size=").append(size()).append("\n").toString();
		
		for(int i=0;i<size();i++) {
			str = new StringBuffer(str).append("Edge ").append(i).append("= (")
				.append(getEdge(i)).append(")").append("\n").toString();
		}
		if(closed)
			str = new StringBuffer(str).append("<closed polyline>").toString();
		else str = new StringBuffer(str).append("<not closed>").toString();
		return str;
	}

	// Run Time Support
	
	/**
		クローンを作る.<br>
		複製された edge list の各 edge オブジェクトは、<br>
		元の edge オブジェクトの next / prev-link を trace する。<br>
		@return copy of this object	
	*/
	public Object clone() {
		// The Vector copy still shares the Edgeobj instances, so each element is cloned and given
		// the copy as its owner list.
		Polyedge clone = (Polyedge)super.clone();
		for(int i=0;i<clone.size();i++) {
			Edgeobj f = (Edgeobj)clone.getEdge(i).clone();
			f.list = clone; // 複製した edge は clone の list に属させる
			clone.setElementAt(f,i);
		}
		// Links are rewritten in a second pass because every element must be cloned first; each
		// next/prev is redirected through the cloned field to the copy, and null ends stay null.
		for(int i=0;i<clone.size();i++) {
			Edgeobj f = clone.getEdge(i);
			if(f.next!=null)
				f.next = f.next.cloned;
			if(f.prev!=null)
				f.prev = f.prev.cloned;
		}
		
		return clone;
	}
}
