/*
 * Walks a point through a mesh of six-faced elements along a straight segment. linear_trace copies
 * the start into param and calls trace_one_step, which calls trace_delta until the segment ends or
 * leaves the mesh. Each trace_delta call moves the point inside one element, either to the segment
 * end or to the nearest exit face. Through the neighbour table elsrd it then names the next
 * element and the face it was entered by. Htrsetup supplies the face normals used to find that
 * exit face.
 */
package agc.htr;

import std.basic.Vect;
import std.basic.Vector3;

public class Htrlnr {

  static boolean DEBUG = true;

  final static float BIG = 1.e15f;

  final static float EPS = 0.005f;

  final static int NFACE = 6;

  /**
   * For face i, the element-local node index used as a point on that face when measuring the
   * distance to its plane.
   */
  final static int [] toptbl = { 0, 4, 0, 1, 2, 3 };

  /**
   * 点 point から方向 direc に沿って要素 startelm から追跡する。
   *
   * @return 0: 目標点に到達, -1: メッシュの外へ出た
   */
  public static final int linear_trace( Htrparam param, Vector3 point,
			      Vector3 direc, int startelm,
			      Vector3 [] nodes, int [][] elm, int [][] elsrd,
			      Htrsetup htrpars ) {
    param.pt.set( point );
    // Face -1 matches no face index, so no face of the first element is skipped.
    return trace_one_step( param, direc, startelm,
			   -1,
			   nodes, elm, elsrd, htrpars );
  }

  /**
   * 要素 startelm 内で方向 point に沿って param.pt を進める。
   * @return 0: maxdelta 分進んでも要素内に留まる,
   *	1: 隣の要素へ移った (nextelem, nextface は移動先の要素と入った面),
   *	-1: メッシュの外へ出た (nextface は外側の面)
   */
  public static final int trace_delta( Htrparam param, Vector3 point,
				       float maxdelta,
				       int startelm, int face,
				       Vector3 [] nodes, int [][] elm, int [][] elsrd,
				       Htrsetup htrpars ) {
    Vector3 faceg;
    Vector3 delta = new Vector3();
    float dist;
    float mindelta = 1.e30f;
    int nextface = -1;
    int minface = -1;
    boolean beforeflow = false;

    for( int i = 0; i < NFACE; i++ ) {
      /* 入ってきた面は調べない */
      if( i == face ) continue;

      faceg = htrpars.area_norm[startelm][i];
      // The normals are not unit length, but the same normal scales both fs and dist, so their
      // ratio is still the fraction of the direction needed to reach the plane.
      float fs = Vect.innerProduct( faceg, point );
      /* 進行方向がこの面へ向かっていなければ飛ばす */
      if( fs <= 0.f ) continue;

      /* 現在点からこの面上の節点へのベクトル */
      int topn = elm[startelm][toptbl[i]];
      delta.x = nodes[topn].x - param.pt.x;
      delta.y = nodes[topn].y - param.pt.y;
      delta.z = nodes[topn].z - param.pt.z;

      // e.g. fs = 2 and dist = 1 give a crossing after 0.5 of the direction; the smallest such
      // value over all faces picks the exit face.
      dist = Vect.innerProduct( faceg, delta );
      /* 現在点がすでにこの面上か外側にある */
      if( dist <= 0.f ) {
	// The point is taken to leave through face i without moving, and deltadone becomes 0.
	mindelta = 0.f;
	nextface = i;
	beforeflow = true;
	break;
      }
      /* この面に達するまでの移動割合の最小を取る */
      dist /= fs;
      if( dist < mindelta ) {
	mindelta = dist;
	minface = i;
      }
    }

    // If every face was skipped, as for a zero direction, mindelta stays 1e30, so the point moves
    // by maxdelta and 0 is returned.
    if( !beforeflow ) {
      nextface = minface;
      /* 面に達する前に目標点に着く */
      if( mindelta > maxdelta ) {
	param.pt.x += maxdelta*point.x;
	param.pt.y += maxdelta*point.y;
	param.pt.z += maxdelta*point.z;
	return 0;
      }
      param.pt.x += mindelta*point.x;
      param.pt.y += mindelta*point.y;
      param.pt.z += mindelta*point.z;
    }

    /* 横切る面の隣の要素 */
    int nexte = elsrd[startelm][nextface];

    param.deltadone = mindelta;

    /* -1 ... 外部メッシュへ出る*/
    if( nexte < 0 ) {
      param.nextface = nextface;
      return -1;
    }

    param.nextelem = nexte;
    int i;
    // Finds the face of the new element that leads back to startelm; the next trace_delta call
    // skips it so the point is not sent straight back.
    for( i = 0; i < NFACE; i++ )
      if( elsrd[nexte][i] == startelm ) {
	param.nextface = i;
	break;
      }

    if( i != NFACE )
      return 1;

    // Reached only when nexte does not list startelm as a neighbour in elsrd.
    throw new RuntimeException( "Program error!! #1 elemno="+
				startelm+" face="+i+" ne="+nexte );

  }

  /**
   * 方向 point の移動が終わるかメッシュの外へ出るまで trace_delta を繰り返す。
   */
  public static final int trace_one_step( Htrparam param, Vector3 point,
					  int nextelem, int nextface,
					  Vector3 [] nodes, int [][] elm, 
					  int [][] elsrd, Htrsetup htrpars ) {
    int ret;

    Htrparam loc_ctrl = new Htrparam();
    // loc_ctrl shares param's point object, so each in-place move made by trace_delta also moves
    // param.pt.
    loc_ctrl.pt = param.pt;
    loc_ctrl.nextelem = nextelem;
    loc_ctrl.nextface = nextface;

    // deltab is the fraction of the direction still to travel, and deltac the fraction travelled;
    // e.g. a crossing at 0.4 leaves 0.6 for the next element.
    float deltab = 1.f;
    float deltac = 0.f;

    for( ; ; ) {
      ret = trace_delta( loc_ctrl, point, deltab,
			 loc_ctrl.nextelem, loc_ctrl.nextface,
			 nodes, elm, elsrd, htrpars );
      deltac += loc_ctrl.deltadone;

      if( ret == -1 ) {
	// outside mesh, stop tracing here
	param.pt = loc_ctrl.pt;
	param.deltadone = deltac;
	param.nextelem = loc_ctrl.nextelem;
	param.nextface = loc_ctrl.nextface;
	return -1;
      } else if( ret == 0 ) {
	// target reached inside the element
	param.pt = loc_ctrl.pt;
	param.deltadone = deltac;
	param.nextelem = loc_ctrl.nextelem;
	param.nextface = loc_ctrl.nextface;
	return 0;
      } else {
	// go on inside mesh
	deltab -= loc_ctrl.deltadone;
      }

    }
		
  }

}
