package agc.geoms.vpolygon;

import java.io.PrintStream;
import java.util.Vector;

import std.basic.Epsilon;
import std.basic.Msg;
import std.basic.Vector3;

/**
	A set of polygon edges.<br>
	open な polyedge 達を保持し、<code>combine()</code> でそれらをつなげて
	閉じた Polygonobj 達にする。<br>
	@see #combine(PolygonFragments)
*/
public class PolygonFragments extends Vector {
	/**
		このオブジェクトを複製し、その全ての polyedge の edge orientation を逆転させたものを返す。<br>
		@return reversed object
	*/
	public PolygonFragments getReversed() {
		PolygonFragments clone = (PolygonFragments)clone();
		reverse(clone);
		return clone;
	}

	/**
		reverses the orientation of every polyedge of <code>pf</code>.
	*/
	public static void reverse(PolygonFragments pf) {
		for(int i=0;i<pf.size();i++)
			pf.getPolyedge(i).reverse();
	}
	
	/**
		i 番目の polyedge を返す。<br>
		@param ind インデックス
		@return ind 番目の polyedge
	*/
	public final Polyedge getPolyedge(int ind) {
		return (Polyedge)elementAt(ind);	
	}
	
	/**
		最後にある polyedge を返し、それをここから削除する。
		@return 最後にあった polyedge
		@see #combine(PolygonFragments)
	*/
	public final Polyedge getNext() {
		// Taking from the end avoids shifting the remaining elements; an empty list makes this
		// throw.
		int ind = size()-1;
		Polyedge e = (Polyedge)elementAt(ind);
		removeElementAt(ind);
		return e;
	}

	/**
		edge の終点から続く閉じていない polyedge を取り出し、ここから削除する。<br>
		@param ts トレーリングセグメント
		@see #combine(PolygonFragments)
		@see #findTrailing(Edgeobj,boolean)
	*/	
	public Polyedge getTrailing(Edgeobj ts) {
		return findTrailing(ts,true);
	}

	/**
		edge の終点から始まる閉じていない polyedge を探す。<br>
		@param ts トレーリングセグメント
		@param delete <code>true</code> なら見つけた polyedge をここから削除する
		@return 見つからなければ <code>null</code>
		@see #combine(PolygonFragments)
	*/
	public Polyedge findTrailing(Edgeobj ts, boolean delete) {
		// The first open polyedge whose start lies within epsilon of the end of ts is chosen;
		// closed entries are skipped.
		Vector3 last = ts.getNode1();
		Epsilon eps = ts.getEpsilon();
		for(int i=0;i<size();i++) {
			Polyedge p = getPolyedge(i);
			if(p.isClosed()) continue;
			Vector3 first = p.getFirstEdge().getNode0();
			if(eps.isVeryClose(last,first)) {
				if(delete) removeElementAt(i);
				return p;
			}
		}
		return null;
	}
	
	/**
		ここにある polyedge それぞれに、<code>pf</code> の中から続く polyedge を
		順に連結していき、閉じたものを Polygonobj にして集めたものを返す。<br>
		ここにある polyedge は全て取り出され、使われた <code>pf</code> の polyedge はそこから削除される。<br>
		@param pf 連結に使う polyedge 達
		@return Closed されたエッジリストをもつ Polygonobj 達の配列
		@see #getTrailing(Edgeobj)
		@see Polyedge#isClosable()
	*/
	public Polygonobj[] combine(PolygonFragments pf) {
		Vector poly = new Vector();
		while(!isEmpty()) {
			Polyedge p = getNext();
			// Trailing pieces from pf are appended until the ends meet; a piece with no
			// continuation in pf throws rather than leaving the polygon open.
			while(!p.isClosed()) {
				Msg.infoln("In loop..");
				Edgeobj last = p.getLastEdge();
				Polyedge tseg = pf.getTrailing(last);
				if(tseg==null) {
					p.print(System.err,"Unresolved polyedge");
					last.print(System.err,"Unresolved last edge");
					throw new RuntimeException("PolygonFragments/combine(): can't resolve open edge!");
				}
				p.connectAtTail(tseg);
				// Closing is checked after each append, so a chain that returns to its start stops
				// taking pieces.
				if(p.isClosable()) p.closeEnds();
			}
			Msg.infoln("Out loop..");
			poly.addElement(new Polygonobj(p));
		}
		Polygonobj[] p = new Polygonobj[poly.size()];
		poly.copyInto(p);
		Msg.infoln("combine(): complete!");
		return p;
	}
	
	/**
		このクラスのオブジェクトを clone する。<br>
		Polyedge もクローンされ、クローンはこのオブジェクト側に置かれる。<br>
		@return このクラスの複製
	*/
	public Object clone() {
		// The copy and this object share one backing array until setElementAt replaces elements;
		// the cloned polyedges are placed here, and the returned copy keeps the originals.
		PolygonFragments clone = (PolygonFragments)super.clone();
		for(int i=0;i<clone.size();i++)
			setElementAt(
				(Polyedge)getPolyedge(i).clone(),
				i
			);
		return clone;
	}
	
	// toStringing
	
	/**
		見出しを表示する。<br>
		@param stream 出力先
		@param str 見出しの文字列
	*/
	public void printTitle(PrintStream stream, String str) {
		stream.println(new StringBuffer("------- ")
			.append(str).append(" ---------------------------").toString());
	}
	
	/**
		このインスタンスのデータ構造を表示する。<br>
		内部で <code>print(PrintStream)</code> を呼ぶ。
		@param stream 出力先
		@param str 先頭に表示させる任意の文字列
	*/
	public void print(PrintStream stream, String str) {
		printTitle(stream,str);
		print(stream);
	}
	
	/**
		このインスタンスのデータ構造を表示する。<br>
		@param stream 出力先
	*/
	public void print(PrintStream stream) {
		stream.println("Items="+size());
		for(int i=0;i<size();i++) {
			Polyedge p = (Polyedge)elementAt(i);
			stream.println("***Item "+i+"***");
			stream.println(p.getString());
		}
	}
}
