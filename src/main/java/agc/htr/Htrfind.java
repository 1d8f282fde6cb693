/*
 * Finds which hexahedral element holds a point: first by walking from the hint element along the
 * straight path to the point, then by testing every element in turn.
 */
package agc.htr;

import std.basic.Vect;
import std.basic.Vector3;

/** MH3 要素を使う限りでは幾何学データとしてVector3[], int[][]が使える。
 */

public class Htrfind {

  /** ベクトル start から ベクトルmagic の命中する要素を検索して
   * 命中している要素番号を返す。出発点は要素hintの内部にあるものとする。
   * 見つからない場合は -1 が返る。
   * @return 命中した要素番号。hint からの要素連結でたどり、
   *         たどれなければ全要素を順に調べる。
   */
  public static final int in_which_elem( Vector3 magic, Vector3 start,
						 int hint,
						 Vector3 [] nodes,
						 int nelem,
						 int [][] elm,
						 int [][] elsrd,
						 Htrsetup htrpars ) {
    Vector3 delta;
    if( hint != -1 ) {
      delta = Vect.subtract( magic, start );
      Htrparam param = new Htrparam();
      int ret = Htrlnr.linear_trace( param, start, delta, hint, nodes, elm, elsrd,
				     htrpars );
      // A return of 0 means the walk reached magic without leaving the mesh, so its last element
      // holds the point.
      if( ret == 0 )
	return param.nextelem;
    }
    // Reached with no hint or after the walk left the mesh; the lowest matching element index
    // wins.
    for( int i = 0; i < nelem; i++ ) {
      if( Htrsmpl.is_inside_elem8( magic, i, htrpars ) )
	return i;
    }
    return -1;
  }

}
