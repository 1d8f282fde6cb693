/*
 * Groups surface elements into segments by normal direction and writes a segment number for each
 * element into ve.seg. apply prepares connectivity, normals and a seg array reset to -1, cuts
 * links between neighbours whose normals differ too much, then numbers segments node by node. At
 * each node it walks the fan of elements around that node through the connectivity table. The
 * command-line entry then also cuts links across segment borders and writes polygons.
 */
package agc.geoms.segment;

import com.lanlaren.pub.appl.MemoryManager;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Vect;
import std.geo.Geogroup;
import std.geo.Surf;
import std.geo.Xchg;

/**
	目的：たくさんのポリゴンをＳｕｐｅｒ−Ｃｅｌｌと言うポリゴンに纏める
	機能概要：
		１）法線のなす角がある一定値以内の隣接ポリゴンは同じＳｕｐｅｒ−Ｃｅｌｌに
			属するとみなす。
		２）同じスーパーセルに属すポリゴンに同じ番号＝スーパーセル番号を与える。	
*/

public class SurfSuperCell {

	
	/** 法線ベクトル同士の角度がいくつなら同じSeg#とみなすか */
	protected double maxPlanaryAngle = 20;
		

	/**
	 * Saves the numbered surface to tmp.mus before the divider cuts links between differing
	 * segments and the polygon output is written.
	 */
	public static void main( String[] args )throws IOException {
		Cmdline cmdl = new Cmdline( args );
		String outFn = cmdl.gout( "out.pol" );
		String surfFn = cmdl.gs( "Surf" );
		cmdl.setDescription( new String[] {
			"This program conbines group of pol elemenets into one",
			"to make so-called Super-Cell which is suitable for",
			"efficient View-Factor computation." } );
		cmdl.check();
		SurfSuperCell v = new SurfSuperCell();
		Surf surf = Geogroup.loadSurf( surfFn );
		int nseg = v.apply( surf );
		D.b( ""+nseg+" segments" );
		surf.save( "tmp.mus" );
		SegnumCnctDivider divider = new SegnumCnctDivider();
		divider.apply( surf );
		Xchg.surfToPol( surf ).save( outFn );
	}

	/** 隣り合う面の法線ベクトル同士の内積値の最小値
		この値以上ならば隣り合う面は同じSegmentと判定される
	*/
	public float getMinPlanaryIP(){
		// Turns the angle in degrees into a cosine: the default 20 gives about 0.9397. This is
		// compared against the raw inner product of two element normals.
		return (float)Math.cos( maxPlanaryAngle*Math.PI/180 );
	}
	
	/** segnum(ve.seg)を設定し、そのMaxValueを返す */
	public int apply( Surf surf ){
		surf.setCnct();
		if( surf.ve.nrm == null ){
			surf.setElemNormal();
		}
		if( surf.ve.seg == null ){
			surf.ve.seg = MemoryManager.getDefault().allocInt( surf.nelm );
		}
		// Every element must start at -1, because numbering only touches elements still at -1.
		for( int elem=0, nelm=surf.nelm; elem < nelm; ++elem ){
			surf.ve.seg[ elem ] = -1; // -1 means unsetted
		}
		disconnectAngledNeighbor( surf );
		return putSegmentNumbers( surf, surf.getNdElmLink() );
	}
	
	/** deviated negihbors are temporaly disconnected */
	void disconnectAngledNeighbor( Surf surf ) {
		float planaryIP = getMinPlanaryIP();
		for( int elem=0; elem<surf.nelm; ++elem ){
			for( int ii=0, ni=surf.cnct[elem].length; ii<ni; ++ii ){
				int neigh = surf.cnct[ elem ][ ii ];
				// Each linked pair is handled once, from its lower-numbered element, and the
				// reverse link must exist or the tables disagree.
				if( neigh == -1 || elem >= neigh ) continue;
				int neighInv = surf.findConnectedSide( neigh, elem );
				if( neighInv == -1 ) throw new RuntimeException( "Bug!" );
				if( Vect.innerProduct( surf.ve.nrm[ elem ],
									   surf.ve.nrm[ neigh ] ) < planaryIP ){
					surf.cnct[ elem ][ ii ] = -1;
					surf.cnct[ neigh ][ neighInv ] = -1;
				}
			}
		}
	}

	/**
		node を共有する要素を elem から両回りにたどり、segnum を設定する。
		接続のない辺か既に segnum が設定された要素に達すると止まる。
	*/
	static	void	segAroundANode( Surf surf, int node,
								int elem, int segnum ){
		int pos = findVertNum( surf, elem, node );
		surf.ve.seg[ elem ] = segnum;
		int elem0 = elem;
		int sz = surf.elm[ elem ].length;

		//	逆回りにたどる
		int index = (pos+sz-1)%sz;
		int nr;
		for( nr = surf.cnct[ elem ][ index ]; nr != -1 && nr != elem0;
				nr = surf.cnct[ elem ][ index ] ){
			int nrpos = surf.findConnectedSide( nr, elem );
			elem = nr;
			if( surf.ve.seg[ elem ] != -1 ) break;
			surf.ve.seg[ elem ] = segnum;
			index = (nrpos+sz-1)%sz;
		}

		// 一周した場合は終了
		if( nr == elem0 ) return;

		//	順回りにたどる
		elem = elem0;
		for( nr = surf.cnct[ elem ][ pos ]; nr != -1 && nr != elem0;
				nr = surf.cnct[ elem ][ index ] ){
			int nrpos = surf.findConnectedSide( nr, elem );
			elem = nr;
			if( surf.ve.seg[ elem ] != -1 ) return;
			surf.ve.seg[ elem ] = segnum;
			index = (nrpos+1)%sz;
		}
	}
	
	/**
		全ノードについてセグメント番号を付ける。

		@return n.seg の最大値+1 を返す。
	*/
	static int putSegmentNumbers( Surf surf, int[][] lnk ){
		// index doubles as the next free segment number, so the final value is the count of
		// numbers used; segments 0, 1 and 2 give 3.
		int index = 0;
		for( int nd=0; nd < surf.nnd; ++nd ){
			index = putSegmentNumbersOn( surf, lnk, nd, index );
		}
			
		return index;
	}

	//@returns the number of maxsegnum+1
	static int putSegmentNumbersOn( Surf surf, int[][] lnk,
										int nd, int segnum ){

		// Each element around nd that is still unlabelled starts a new segment, which
		// segAroundANode spreads around nd before the next element is checked.
		for( int k=0, nk = lnk[ nd ].length; k < nk; ++k ){//表面ごとに
			int to = lnk[ nd ][ k ];
			if( surf.ve.seg[ to ] == -1 ){
				segAroundANode( surf, nd, to, segnum );
				++segnum;
			}
		}

		int to_next = -1;
		int nd_next = -1;
		int nextseg = -1;
		for( int k=0, nk = lnk[ nd ].length; k < nk; ++k ){//表面ごとに
			int to = lnk[ nd ][ k ];
			int to_pos = findVertNum( surf, to, nd );
			int toSegnum = surf.ve.seg[ to ];
			int sz = surf.elm[to].length;
			for( int pos=1; pos < sz-1; ++pos ){
				int pos2 = (to_pos+1)%sz;
				int vec_i = surf.cnct[ to ][ pos2 ];
				int to2segnum;
				// -2 marks a missing neighbour, so it is treated as labelled yet stays apart from
				// -1.
				if( vec_i == -1 ) to2segnum = -2;
				else	to2segnum = surf.ve.seg[ vec_i ];
				// Until a labelled neighbour is met, the last unlabelled one is remembered. An
				// unlabelled neighbour met after a labelled one makes the method jump there at
				// once.
				if( nextseg == -1 ){
					if( to2segnum != -1 )	nextseg = to2segnum;
					else{
						nd_next = to;	// nd へのリンク
						to_next = vec_i;
					}
				}else{
					if( to2segnum == -1 ){
						int vec_i_pos = surf.findConnectedSide( vec_i, to );
						// Continues at the vertex two places after the shared side's index in the
						// neighbour, so numbering spreads to a node of that element.
						int nd0_pos = (vec_i_pos+2)%surf.elm[vec_i].length;
						int nd0 = surf.elm[ vec_i ][ nd0_pos ];
						return putSegmentNumbersOn( surf, lnk, nd0, segnum );
					}
					else	nextseg = to2segnum;
				}
			}
		}

		// If no unlabelled neighbour was remembered, the walk stops here and the counter is
		// returned.
		if( to_next == -1 )	return segnum;

		int to_next_pos = surf.findConnectedSide( to_next, nd_next );
		int nd0_pos =
			(to_next_pos+2)%surf.elm[to_next].length;
		int nd0 = surf.elm[ to_next ][ nd0_pos ];
		return putSegmentNumbersOn( surf, lnk, nd0, segnum );
	}
	
	//@returns local position of the 'node' in element 'elem'
	//@param surf
	//@param node natural number
	public final static int findVertNum( Surf surf, int elem, int node ){
		// Returns the first position holding node and throws if the element lacks it.
		int posMax = -1;
		for( int pos=0, sz=surf.elm[elem].length; pos < sz; ++pos ){
			if( surf.elm[ elem][pos] == node ){
				posMax = pos;
				break;
			}
		}
		if( posMax == -1 ){
			throw new RuntimeException( "Bug!" );
		}
		return posMax;
	}

}
