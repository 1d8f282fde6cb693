/*
 * Turns a point into local coordinates (u, v, w) of a six-faced element, tests whether they lie in
 * the cube [-1, 1]^3 within a small tolerance, and interpolates nodal values trilinearly at them.
 * get_UVW_elem8 reads the normals, face centres and kval computed by Htrsetup. The interpolators
 * weight the element's eight nodes taken from elm.
 */
package agc.htr;

import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;

public class Htrsmpl {

  /**
   * With this margin, a point on a face shared by two elements passes the test for both.
   */
  final static float eps = 1.e-4f; // tolerance for the -1..1 range check

  /**
   * 点 magic の要素 currelm 内での局所座標 (u,v,w) を uvw に求める。
   */
  public static final void get_UVW_elem8( float [] uvw, Vector3 magic, final int currelm,
					  final Htrsetup htrpars ) {
    float [] t = new float[6];
    Vector3 fg;
    int err = 0;

    /* 各面の法線で相対ベクトルを点乗して、桁を補正する */
    for( int i = 0; i < 6; i++ ) {
      fg = htrpars.area_norm[currelm][i];
      Vector3 vec = htrpars.face_gp[currelm][i];
      /* 距離の計算 */
      float fs = Vect.innerProduct( fg, Vect.subtract( vec, magic ) );
      /* 補正 */
      fs *= htrpars.kval[currelm][i];
      // kval scales the signed distance so that t[i] is 0 on face i; in a unit cube it is 1 at the
      // opposite face centre: 0.5 × 2 × 1 = 1.
      t[i] = fs;
    }

    float t0, t1, t2, t3, t4, t5;
    t0 = t[5] + t[3];
    t1 = t[2] + t[4];
    t2 = t[0] + t[1];
    t3 = t[5] - t[3];
    t4 = t[2] - t[4];
    t5 = t[0] - t[1];

    float u, v, w;
    // On face 5 t[5] is 0 and u = -t[3]/t[3] = -1, while on face 3 u = 1; likewise v is 1 on face
    // 4 and -1 on face 2, and w is 1 on face 1 and -1 on face 0.
    if( t0 != 0.f )
      u = t3/t0;
    else {
      u = 0.f;
      err++;
    }
    if( t1 != 0.f )
      v = t4/t1;
    else {
      v = 0.f;
      err++;
    }
    if( t2 != 0.f )
      w = t5/t2;
    else {
      w = 0.f;
      err++;
    }
    // A zero sum leaves that coordinate at 0 and is only logged; the caller still gets the result.
    if( err != 0 ) {
      Msg.infoln( "Sampling error coccured at element "+currelm+" !" );
      Msg.infoln( "Sampling point is "+magic );
    }
    uvw[0] = u; uvw[1] = v; uvw[2] = w;
  }

  /** 節点値 data の要素内トリリニア補間
   */
  public static final float interp_elem8_f( float [] data, final int currelm,
					    float u, float v, float w,
					    final int [][] elm ) {
    float []f = new float[8];
    for( int i = 0; i < 8; i++ )
      f[i] = data[elm[currelm][i]];
    // Node 0 sits at u = v = w = -1, node 1 at u = 1, node 2 at u = v = 1 and node 3 at v = 1;
    // nodes 4 to 7 repeat that pattern with w = 1. The weights always sum to 8, and at a node that
    // node alone gets weight 8, so dividing by 8 returns its value.
    float fs =
      (
       (f[0]*(1.f-u)+f[1]*(1.f+u))*(1.f-v)
       +(f[3]*(1.f-u)+f[2]*(1.f+u))*(1.f+v)
       )*(1.f-w)+
      (
       (f[4]*(1.f-u)+f[5]*(1.f+u))*(1.f-v)
       +(f[7]*(1.f-u)+f[6]*(1.f+u))*(1.f+v)
       )*(1.f+w);
    return fs/8.f;
  }

  /** 節点ベクトル data の要素内トリリニア補間を ans に入れる
   */
  public static final void interp_elem8_v3( Vector3 ans, Vector3 [] data, final int currelm,
					    float u, float v, float w,
					    final int [][] elm ) {
    // Same weights as interp_elem8_f, applied separately to x, y and z.
    Vector3 [] f = { data[elm[currelm][0]], data[elm[currelm][1]], data[elm[currelm][2]],
		     data[elm[currelm][3]], data[elm[currelm][4]], data[elm[currelm][5]],
		     data[elm[currelm][6]], data[elm[currelm][7]] };
    ans.x =
      (
       (f[0].x*(1.f-u)+f[1].x*(1.f+u))*(1.f-v)
       +(f[3].x*(1.f-u)+f[2].x*(1.f+u))*(1.f+v)
       )*(1.f-w)+
      (
       (f[4].x*(1.f-u)+f[5].x*(1.f+u))*(1.f-v)
       +(f[7].x*(1.f-u)+f[6].x*(1.f+u))*(1.f+v)
       )*(1.f+w);
    ans.x /= 8.f;
    ans.y =
      (
       (f[0].y*(1.f-u)+f[1].y*(1.f+u))*(1.f-v)
       +(f[3].y*(1.f-u)+f[2].y*(1.f+u))*(1.f+v)
       )*(1.f-w)+
      (
       (f[4].y*(1.f-u)+f[5].y*(1.f+u))*(1.f-v)
       +(f[7].y*(1.f-u)+f[6].y*(1.f+u))*(1.f+v)
       )*(1.f+w);
    ans.y /= 8.f;
    ans.z =
      (
       (f[0].z*(1.f-u)+f[1].z*(1.f+u))*(1.f-v)
       +(f[3].z*(1.f-u)+f[2].z*(1.f+u))*(1.f+v)
       )*(1.f-w)+
      (
       (f[4].z*(1.f-u)+f[5].z*(1.f+u))*(1.f-v)
       +(f[7].z*(1.f-u)+f[6].z*(1.f+u))*(1.f+v)
       )*(1.f+w);
    ans.z /= 8.f;
  }

  public static final boolean is_inside_UVW( float u, float v, float w ) {
    return ( u >= -1.f-eps && u <= 1.f+eps ) && // < is error on bdy
      ( v >= -1.f-eps && v <= 1.f+eps ) &&
      ( w >= -1.f-eps && w <= 1.f+eps );
  }

  /**
   * 点 magic が要素 currelm の内部にあるかを局所座標で判定する。
   */
  public static final boolean is_inside_elem8( Vector3 magic, final int currelm,
					       final Htrsetup htrpars ) {
    float [] uvw = new float[3];
    float u, v, w;
    get_UVW_elem8( uvw, magic, currelm, htrpars );
    u = uvw[0];
    v = uvw[1];
    w = uvw[2];
    // Same range test as is_inside_UVW, applied to the computed coordinates.
    return ( u >= -1.f-eps && u <= 1.f+eps ) && // < is error on bdy
      ( v >= -1.f-eps && v <= 1.f+eps ) &&
      ( w >= -1.f-eps && w <= 1.f+eps );
  }
  
}
