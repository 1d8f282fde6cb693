/*
 * Represents a plane by a point on it and a normal, and sorts points by the sign of their offset
 * from that point along the normal, positive meaning front. On this test it builds side checks for
 * point sets, clipping of a polygon to the front half-space, projection of points along a
 * direction onto the plane, and unsigned distances. Clipping finds each edge crossing through the
 * single-point project and drops output vertices within polygonClippingEPS of the previous one.
 * Offsets and distances are true lengths only for a unit normal; the Inequality constructor
 * normalizes, while set stores the given vectors as they are.
 */
package agc.geoms.base;

import java.util.Vector;

import std.basic.D;
import std.basic.GeomException;
import std.basic.Inequality;
import std.basic.Vector3;

public class Plane {
  /**
   * Results of checkFrontOrBehind; NUETRAL comes only from the four-argument form, when no point
   * passes either threshold.
   */
  public final static int FRONT = 0;
  public final static int BEHIND = 1;
  public final static int BOTH = 2;
  public final static int NUETRAL = 3;


  public Vector3 point;
  public Vector3 normal;


  /**
   * Minimum spacing between consecutive clipped vertices, compared in squared form inside
   * farEnough.
   */
  float polygonClippingEPS = 0.0001f;


  public Plane() {
    point = new Vector3( 0, 0, 0 );
    normal = new Vector3( 0, 0, 1 );
  }

  public Plane( Inequality iq ) {
    float a = iq.a;
    float b = iq.b;
    float c = iq.c;
    float d = iq.d;
    float r = (float) Math.sqrt(a*a+b*b+c*c);
    if( r == 0.0f ) {
      throw new IllegalArgumentException("a=b=c=0!");
    }
    // The point is -d times the unit normal; for a=0, b=0, c=2, d=3, r is 2, the point is (0,0,-3)
    // and the normal (0,0,1).
    point = new Vector3( -a*d/r, -b*d/r, -c*d/r );
    normal = new Vector3(a, b, c); 
    try {
      normal.normalize();
    } catch( GeomException e ) {
      throw new RuntimeException("Bug!");
    }
  }

  public Plane( Vector3 point, Vector3 normal ) {
    set( point, normal );
  }

  public final int checkFrontOrBehind( Vector3[] vs,
    int[] pointIds ) {

    return checkFrontOrBehind( vs, pointIds, 0.0f );
  }

  /**
   * A point is front when its offset exceeds ratio and behind otherwise, so at ratio 0 a point on
   * the plane counts as behind; an empty pointIds gives BEHIND.
   */
  public final int checkFrontOrBehind( Vector3[] vs,
    int[] pointIds, float ratio ) {

    boolean front = false;
    boolean behind = false;
    for( int idx : pointIds ) {
      boolean flag = isFrontSide( vs[idx], ratio );
      if( flag ) {
        front = true;
      } else {
        behind = true;
      }
    }

    if( !front ) {
      return BEHIND;
    } else if( !behind ) {
      return FRONT;
    } else {
      return BOTH;
    }
  }



  /**
   * With ratioFront 0.1 and ratioBehind -0.1, a point at offset 0.05 counts as neither side; the
   * loop returns BOTH as soon as both sides are seen, and an empty pointIds gives NUETRAL.
   */
  public final int checkFrontOrBehind( Vector3[] vs,
    int[] pointIds, float ratioFront, float ratioBehind ) {

    boolean front = false;
    boolean behind = false;
    for( int idx=0; idx<pointIds.length; idx++) {
      boolean flag1 = isFrontSide( vs[pointIds[idx]],
        ratioFront );
      boolean flag2 = false;
      if( !flag1 ) {
        flag2 = !isFrontSide( vs[pointIds[idx]], ratioBehind );
      }
      if( flag1 ) {
        front = true;
      }
      if( flag2 ) {
        behind = true;
      }
      if( front && behind ) {
        return BOTH;
      }
    }

    if( front ) {
      return FRONT;
    } else if( behind ) {
      return BEHIND;
    } else {
      return NUETRAL;
    }
  }


  // Keeps the part of the polygon on the front side of the plane; null if fewer than 3 points remain.
  public Vector3[] clipPolygon(Vector3[] guy, int npoints) {

    // a[i] marks vertices strictly in front at threshold 0; vertices on the plane count as behind.
    boolean[] a = new boolean[npoints];

    boolean front = false, back = false;
    for( int i=0; i<npoints; i++ ) {
      if( isFrontSide(guy[i]) ) {
        a[i] = true;
        front = true;
      } else {
        back = true;
      }
    }

    if( !front ) {
      return null;
    }

    if( !back ) {
      // With every vertex in front and an array of exactly npoints, the input array itself is
      // returned.
      if( guy.length == npoints ) {
        return guy;
      } else {
        Vector3[] t = new Vector3[npoints];
        System.arraycopy( guy, 0, t, 0, npoints );
      }
    }

    // Each step handles the edge from the previous vertex to vertex i, starting with the closing
    // edge from the last vertex to the first.
    boolean last_vis
      = a[npoints-1];
    Vector3 last
      = guy[npoints-1];
    Vector3 ruby = null;
    Vector flatGirl = new Vector();
    for( int i=0; i<npoints; i++ ) {
      Vector3 unicef = guy[i];
      Vector3 t;
      // In to in emits the vertex, in to out emits the crossing, out to in emits the crossing then
      // the vertex, out to out emits nothing; ruby is the last emitted point, null at first so the
      // first emission always passes farEnough.
      if( last_vis ) {
        if( a[i] ) {
          if( farEnough(unicef,ruby) ) {
            flatGirl.addElement( unicef );
            ruby = unicef;
          }
        } else {
          // Projecting the current vertex along the edge direction lands on the edge's crossing
          // with the plane.
          t = project( unicef.x, unicef.y, unicef.z,
            unicef.x-last.x, unicef.y-last.y,
            unicef.z-last.z );
          if( farEnough(t,ruby) ) {
            flatGirl.addElement( t );
            ruby = t;
          }
          last_vis = false;
        }
      } else {

        if( a[i] ) {
          t = project( unicef.x, unicef.y, unicef.z,
            unicef.x-last.x, unicef.y-last.y,
            unicef.z-last.z );
          if( farEnough(t,ruby) ) {
            flatGirl.addElement( t);
            ruby = t;
          }
          if( farEnough(unicef, ruby) ) {
            flatGirl.addElement(unicef);
            ruby = unicef;
          }
          last_vis = true;
        }
      }
      last = unicef;
    }

    int ns = flatGirl.size();
    if(ns < 3) {
      return null;
    }
    {
      // The polygon closes back to its start, so a last vertex within EPS of the first is dropped.
      Vector3 begin = (Vector3)flatGirl.elementAt(0);
      Vector3 end1 = (Vector3)flatGirl.elementAt(ns-1);
      if(ns>=3) {
        if(!farEnough(begin, end1)) {
          flatGirl.removeElementAt(ns-1);
          --ns;
        }
      }
    }

    if( ns < 3 ) {
      return null;
    }

    Vector3[] bigGirl = new Vector3[ns];
    flatGirl.copyInto( bigGirl );
    return bigGirl;
  }

  private final boolean farEnough( Vector3 vType, Vector3 devType ) {
    if( vType==null || devType==null) {
      return true;
    }
    float dx = vType.x-devType.x;
    float dy = vType.y-devType.y;
    float dz = vType.z-devType.z;
    return dx*dx+dy*dy+dz*dz>polygonClippingEPS*polygonClippingEPS;
  }

  /**
   * Clipping against z=0: only tt[0] has z>0, so the result is (1,0,0), tt[0] and about
   * (-1.333,0,0), the crossings of its two edges.
   */
  public static void main(String[] args) {
    Vector3[] tt = new Vector3[5];
    tt[0] = new Vector3(-1,0,1);
    tt[1] = new Vector3(-2,0,-2);
    tt[2] = new Vector3(-1,0,-1);
    tt[3] = new Vector3(0,0,0);
    tt[4] = new Vector3(1,0,0);


    Plane p = new Plane();
    Vector3[] pv0 = p.clipPolygon(tt, tt.length);
    for(int i=0;i<pv0.length;i++) {
      D.b("v["+i+"]="+pv0[i]);
    }
  }


  /**
   * Moves each source point along pline onto the plane by writing into the existing pDst objects;
   * with d1 the normal offset from the point to the plane, the shift is pline*d1/ndot.
   */
  public void project( Vector3[] pDst, int dstOffset,
    Vector3[] pSrc, int srcOffset, int num,
    Vector3 pline ) {

    float ndot, vdot, k;

    ndot=pline.x*normal.x + pline.y*normal.y + pline.z*normal.z;

    // Direction parallel to the plane: copy the points unchanged.
    if( ( ndot < 1.0e-6 ) && ( ndot > -1.0e-6 ) ) {
      for( int idx=0; idx < num; idx++ ) {
        pDst[idx+dstOffset].set( pSrc[idx+srcOffset] );
      }
      return;
    }

    for( int idx=0; idx < num; idx++ ) {
      float d1, dd;

      float v_x = pSrc[idx+srcOffset].x;
      float v_y = pSrc[idx+srcOffset].y;
      float v_z = pSrc[idx+srcOffset].z;

      vdot = (point.x - v_x );
      d1 = vdot*normal.x;
      vdot = (point.y - v_y );
      d1 += vdot*normal.y;
      vdot = (point.z - v_z );
      d1 += vdot*normal.z;
      dd=d1/ndot;
      pDst[idx+dstOffset].x = v_x + pline.x*d1/ndot;
      pDst[idx+dstOffset].y = v_y + pline.y*d1/ndot;
      pDst[idx+dstOffset].z = v_z + pline.z*d1/ndot;
    }


  }


  public final Vector3 project( float x1, float y1, float z1,
    float vx, float vy, float vz ) {

    float num_t = projectAlpha( x1, y1, z1, vx, vy, vz );

    return new Vector3( x1+vx*num_t,
      y1+vy*num_t,
      z1+vz*num_t );
  }

  public final Vector3 project( Vector3 p, Vector3 v ) {
    return project( p.x, p.y, p.z, v.x, v.y, v.z );
  }

  /**
   * Returns t such that (x1,y1,z1)+t*v lies on the plane; for normal (0,0,1) through the origin,
   * start (0,0,2) and v=(0,0,-1), t=-2/-1=2. A direction within 1e-6 of parallel gives
   * ±Float.MAX_VALUE by the sign of normal·v.
   */
  public final float projectAlpha( float x1, float y1, float z1,
    float vx, float vy, float vz ) {


    float num = normal.x*vx + normal.y*vy + normal.z*vz;
    if( num <1e-6 && num > -1e-6) {
      return num<0 ? -Float.MAX_VALUE : Float.MAX_VALUE;
    }
    float den = (normal.x*(point.x-x1)+normal.y*(point.y-y1)
      +normal.z*(point.z-z1))/num;
    return den;
  }

  /**
   * Each result goes to the same index as its point, so distance must hold at least offset+num
   * entries.
   */
  public void getDistance( float[] distance, Vector3[]point,
    int offset, int num ) {

    for(int idx=offset; idx < offset+num; idx++) {
      float x = point[idx].x;
      float y = point[idx].y;
      float z = point[idx].z;
      float dx = this.point.x - x;
      float dy = this.point.y - y;
      float dz = this.point.z - z;
      float d = this.normal.x*dx + this.normal.y*dy + this.normal.z*dz;
      if( d < 0.0f ) {
        d = -d;
      }
      distance[idx] = d;
    }
  }


  /**
   * True when no listed point is beyond ratio, including when pointIds is empty.
   */
  public final boolean isBackSide( Vector3[] point,
    int[] pointIds, float ratio ) {

    for( int idx = 0; idx < pointIds.length; idx++ ) {
      if( isFrontSide(point[pointIds[idx]],ratio) ) {
        return false;
      }
    }
    return true;

  }

  public final boolean isFrontSide( Vector3 devType ) {
    return isFrontSide( devType, 0.0f );
  }
  public final boolean isFrontSide( Vector3 devType, float ratio ) {
    float dx = devType.x-point.x;
    float dy = devType.y-point.y;
    float dz = devType.z-point.z;
    float ss = dx*normal.x+dy*normal.y+dz*normal.z;
    return ss>ratio;
  }

  /**
   * True only when every listed point is beyond ratio; an empty pointIds also gives true.
   */
  public final boolean isFrontSide( Vector3[] point,
    int[] pointIds, float ratio ) {

    for( int idx = 0; idx < pointIds.length; idx++ ) {
      if( !isFrontSide(point[pointIds[idx]],ratio) ) {
        return false;
      }
    }
    return true;

  }



  /**
   * Stores the references themselves, so later changes to the passed vectors move this plane.
   */
  public void set( Vector3 point, Vector3 normal ) {
    if( point == null ) {
      throw new IllegalArgumentException("point="
        +point );
    }
    if( normal == null ) {
      throw new IllegalArgumentException("normal="
        +normal );
    }
    this.point = point;
    this.normal = normal;
  }

  public String toString() {
    return super.getClass() + ":point="+point+",normal="+normal;
  }

}
