/*
 * Precomputes three values for every element and each of its six faces: an area normal, the face
 * centre and a scale factor kval. Htrlnr reads them when tracing and Htrsmpl when turning a point
 * into local coordinates. Faces come from the Mh3 side table, and degenerate or inverted elements
 * raise IllegalArgumentException.
 */
package agc.htr;

import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mh3;

public class Htrsetup {

  /** 体積ポジティブチェック */
  public static boolean volcheck = true;
  /**
   * When false, the zero-length checks on normals are skipped; volcheck likewise gates the sign
   * check on kval.
   */
  public static boolean error_exit = true;

  /**
   * Each row lists the four element-local node indices of one face, in the order used for the
   * cross products below.
   */
  final static int [][]face_of_mh3 = ( new Mh3() ).getSideTable();

  final static int []opposite_face = {
	Mh3.oppositeFace(0),
	Mh3.oppositeFace(1),
	Mh3.oppositeFace(2),
	Mh3.oppositeFace(3),
	Mh3.oppositeFace(4),
	Mh3.oppositeFace(5),
  };
  
  public Vector3 [][] area_norm;
  /** 面法線方向の距離を局所座標に換算する係数 */
  public float [][] kval;
  /** 各面の中心 */
  public Vector3 [][] face_gp;

  public Htrsetup( final Vector3 [] nodes,
		   final int nelms,
		   final int [][] elm ) {
    Msg.infoln( "Htrsetup("+nelms+" elems)" );
    area_norm = new Vector3[nelms][];
    face_gp = new Vector3[nelms][];
    kval = new float[nelms][];
    int if1, if2, if3, if4;
    Vector3 vec1, vec2, vec3, vec4, vec5, faceg;

    for( int i = 0; i < nelms; i++ ) {
      area_norm[i] = new Vector3[6];
      face_gp[i] = new Vector3[6];
      kval[i] = new float[6];

      /******ThisElement VerticesVector, AREA Normal ******/
      for( int st = 0; st < 6; st++ ) {
	if1 = elm[i][ face_of_mh3[st][0] ];
	if2 = elm[i][ face_of_mh3[st][1] ];
	if3 = elm[i][ face_of_mh3[st][2] ];
	if4 = elm[i][ face_of_mh3[st][3] ];

	vec1 = Vect.subtract( nodes[if2], nodes[if1] );
	vec2 = Vect.subtract( nodes[if3], nodes[if1] );
	vec3 = Vect.subtract( nodes[if4], nodes[if1] );

	// (p2-p1)x(p3-p1) plus (p3-p1)x(p4-p1) covers the quad as two triangles, so the sum is twice
	// the face's area vector, e.g. length 2 for a unit square.
	vec4 = Vect.outerProduct( vec1, vec2 );
	/* ThisElement Vertices Check-> */
	// chyk null vec
	if( error_exit && ( vec4.lengthSquared() == 0.f ) )
	  throw new IllegalArgumentException( "Faital warn: zero len edge at element "
					    +i+" face "+st+" !" );

	vec5 = Vect.outerProduct( vec2, vec3 );
	// chyk null vec
	if( error_exit && ( vec5.lengthSquared() == 0.f ) )
	  throw new IllegalArgumentException( "Faital warn: zero len edge at element "
					    +i+" face "+st+" !" );

	faceg = Vect.add( vec4, vec5 );
	// chyk null vec
	if( error_exit && ( faceg.lengthSquared() == 0.f ) )
	  throw new IllegalArgumentException( "Faital warn: face area zero at element "
					    +i+" face "+st+" !" );

	area_norm[i][st] = faceg;

      }	// end 6 faces for

      /****** AREA direct ******/

      for( int st = 0; st < 6; st++ ) {

	faceg = new Vector3();
	for( int ii = 0; ii < 4; ii++ ) {
	  faceg.add( nodes[elm[i][face_of_mh3[st][ii]]] );
	}
	faceg.scale( 0.25f );
	/* 面の4節点の平均を面の中心とする */
	face_gp[i][st] = faceg;

      }
      
      /****** delta calculation & chyk extrude ******/

      for( int st = 0; st < 6; st++ ) {
	faceg = face_gp[i][st];

	/* この面の中心から対面の中心へのベクトル */
	Vector3 delta = Vect.subtract( face_gp[i][opposite_face[st]], faceg );

	// With the normal pointing out of the element, delta points inward and fs is negative, so kval
	// comes out positive; a unit cube with normal length 2 and delta length 1 gives kval = -1/(-2)
	// = 0.5.
	float fs = Vect.innerProduct( area_norm[i][st], delta );
	if( fs == 0.f )
	  throw new IllegalArgumentException( "Straight adjacent faces at element "
					      +i+" !" );
	// k = -|delta| / (area_norm・delta)
	kval[i][st] = -delta.length()/fs;

	/* volume check */
	if( volcheck && kval[i][st] < 0.f )
	  throw new IllegalArgumentException( "Negative volume element or "
					      +"inconvex faces at element "
					      +i+" !" );

      } // end 6 faces loop
    } // end nelms loop
  }
}
