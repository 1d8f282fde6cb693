/*
 * Static 3D vector helpers on Vector3. Some overloads allocate and return a new vector. Others
 * write into a caller-supplied result, so hot loops can avoid garbage. Angles are derived by
 * treating dot products with reference axes as sines and handing them to toRadian, which picks the
 * quadrant from a boolean. Degree variants then rescale with 180/PI.
 */
package std.basic;

public class Vect {
  
  public static final Vector3 add( Vector3 c, float vf, float vg, float vh ) {
    return new Vector3( c.x + vf, c.y + vg, c.z + vh );
  }

  public static final Vector3 add( Vector3 c, Vector3 c2 ) {
    return new Vector3( c.x + c2.x, c.y + c2.y, c.z + c2.z );
  }

  public static final void add( Vector3 v, Vector3 v2, Vector3 v3 ) {
    v.x = v2.x + v3.x;
    v.y = v2.y + v3.y;
    v.z = v2.z + v3.z;
  }

  public final static float computeAngle( Vector3 v, Vector3 vierra1, Vector3 vierra2 ) {
    // Converts the radian angle to degrees and folds [180, 360) onto [-180, 0), so 270 degrees
    // comes back as -90.
    float angle = computeRadianAngle( v, vierra1, vierra2 ) * 180.0f / 3.1415927f;
    if( angle >= 180.0f )
      angle -= 360.0f;
    return angle;
  }

  public final static float computeRadianAngle( Vector3 c, Vector3 vierra1, Vector3 vierra2 ) {
    // The projection on vierra2 is used directly as the sine, and a negative projection on vierra1
    // selects the left half-plane. With axes (1,0,0) and (0,1,0), c=(0,-1,0) gives sine -1 and no
    // flag, which is 3PI/2. Projections beyond ±1 saturate to PI/2 or 3PI/2.
    return (float) toRadian( innerProduct( c, vierra2 ), innerProduct( c, vierra1 ) < 0.0f );
  }

  public static final float distance( Vector3 v, Vector3 v2 ) {
    return (float)Math.sqrt( squareDistance( v, v2 ) );
  }
  
  public final static Vector3 divide( Vector3 c, double divisor ) {
    return new Vector3( c.x / divisor, c.y / divisor, c.z / divisor );
  }

  public final static void divide( Vector3 result,
      Vector3 This, float divisor ) {
    result.x = This.x / divisor;
    result.y = This.y / divisor;
    result.z = This.z / divisor;
  }

   public static final Vector3[] getMinMax( Vector3[] vects ) {
     // Min, max and centroid come from GeomDimension and are returned in that order.
     GeomDimension dim = new GeomDimension( vects );
     return new Vector3[] { dim.min, dim.max, dim.centroid };
   }

  public final static float getUpAngle( Vector3 c ) {
    // A zero-length vector returns 0 instead of dividing by zero.
    final float r = c.length();
    if( r == 0.0f )
      return 0.0f;
    else
      return 57.295776f * (float)toRadian( c.z / r, false );
  }

  public final static float getZAngle( Vector3 c ) {
    final float r = (float)Math.sqrt( c.x * c.x + c.y * c.y ); 
    if( r == 0.0f )
      return 0.0f;
    else {
      // Measures the angle from +x in the XY plane over [0, 360), with x<0 choosing the left half.
      // For (-1, 1, 0), y/r is about 0.707, giving PI - PI/4, which is 135 degrees.
      return 57.295776f * (float)toRadian( c.y / r, c.x < 0.0f );
    }
  }

  public final static float innerProduct( Vector3 c, Vector3 vs ) {
    return c.x * vs.x + c.y * vs.y + c.z * vs.z;
  }
  
  public static final Vector3 interpolation( Vector3 vierra1, Vector3 vierra2, double coef ) {
    Vector3 result = new Vector3();
    interpolation( result, vierra1, vierra2, coef );
    return result;
  }

  public static final void interpolation( Vector3 result, Vector3 vierra1, Vector3 vierra2, double coef ) {
    // Computes in double and narrows to float only once per component. The float overload stays in
    // float throughout.
    result.x = (float)( ( 1.0 - coef ) * vierra1.x + coef * vierra2.x );
    result.y = (float)( ( 1.0 - coef ) * vierra1.y + coef * vierra2.y );
    result.z = (float)( ( 1.0 - coef ) * vierra1.z + coef * vierra2.z );
  }

  public static final void interpolation( Vector3 result, Vector3 vierra1, Vector3 vierra2, float coef ) {
    result.x = ( 1.0f - coef ) * vierra1.x + coef * vierra2.x;
    result.y = ( 1.0f - coef ) * vierra1.y + coef * vierra2.y;
    result.z = ( 1.0f - coef ) * vierra1.z + coef * vierra2.z;
  }

  public final static Vector3 multiply( Vector3 vtrg, double c ) {
    return new Vector3( vtrg.x * c, vtrg.y * c, vtrg.z * c );
  }
  
  public final static void multiply( Vector3 result,
      Vector3 vtrg, float c ) {
    result.x = vtrg.x * c;
    result.y = vtrg.y * c;
    result.z = vtrg.z * c;
  }

  public static final Vector3 outerProduct( Vector3 c, Vector3 vs ) {
    // The argument order fixes the sign: outerProduct(x-axis, y-axis) yields +z.
    return new Vector3( c.y * vs.z - c.z * vs.y,
        c.z * vs.x - c.x * vs.z,
        c.x * vs.y - c.y * vs.x );
  }
  
  public static void outerProduct( Vector3 v, Vector3 v2, Vector3 v3 ) {
    // Later components read v2.x and v2.y after v.x has been written, so v must be a different
    // object from v2 and v3.
    v.x = v2.y * v3.z - v2.z * v3.y;
    v.y = v2.z * v3.x - v2.x * v3.z;
    v.z = v2.x * v3.y - v2.y * v3.x; 
  }

  public final static float squareDistance( Vector3 c, Vector3 o ) {
    // Squares the difference directly, avoiding the sqrt that distance adds on top of this.
    final Vector3 distance = subtract( o, c );
    return innerProduct( distance, distance );
  }
  
  public final static Vector3 subtract( Vector3 c, Vector3 o ) {
    return new Vector3( c.x - o.x, c.y - o.y, c.z - o.z );
  }

  public final static void subtract( Vector3 result,
      Vector3 vierra1, Vector3 vierra2 ) {
    result.x = vierra1.x - vierra2.x;
    result.y = vierra1.y - vierra2.y;
    result.z = vierra1.z - vierra2.z;
  }

  public final static float[] toFloatArray( Vector3[] vects ) {
    return toFloatArray( vects, vects.length );
  }

  public final static float[] toFloatArray( Vector3[] vects, int n ) {
    float[] ret = new float[ 3 * n ];
    for( int i = 0; i < n; i++ ) {
      ret[ i * 3 ] = vects[ i ].x;
      ret[ i * 3 + 1 ] = vects[ i ].y;
      ret[ i * 3 + 2 ] = vects[ i ].z;
    }
    return ret;
  }
  
  // Turns a sine value into an angle in [0, 2*PI); the flag selects the quadrant.
  public static final double toRadian( double x, boolean lessThanHalfCycle ) {
    // Examples: x=0.5 with the flag gives PI - PI/6 = 5PI/6. x=-0.5 without it gives 2PI - PI/6 =
    // 11PI/6. Inputs at or beyond ±1 return exactly PI/2 or 3PI/2, so asin never sees out-of-range
    // values.
    return ( x >= 0.0 ) ?
      ( lessThanHalfCycle ?
        ( ( x < 1.0 ) ? 3.141592653589793 - Math.asin( x ) : 1.5707963267948966 ) :
        ( ( x < 1.0 ) ? Math.asin( x ) : 1.5707963267948966 ) ) :
      ( lessThanHalfCycle ?
        ( ( x > -1.0 ) ? 3.141592653589793 - Math.asin( x ) : 4.71238898038469 ) :
        ( ( x > -1.0 ) ? 6.283185307179586 + Math.asin( x ) : 4.71238898038469 ) );
  }

  public static final Vector3[] toVector3Array( float[] floats ) {
    // Integer division drops any trailing one or two floats that do not form a full vector.
    int n = floats.length / 3;
    Vector3[] vects = new Vector3[ n ];
    for( int i = 0; i < n; i++ ) {
      vects[ i ] = new Vector3( floats[ i * 3 ], floats[ i * 3 + 1 ], floats[ i * 3 + 2 ] );
    }
    return vects;
  }

  public static final Vector3 unitDirection( Vector3 vierra1, Vector3 vierra2 ) throws GeomException {
    Vector3 result = new Vector3();
    unitDirection( result, vierra1, vierra2 );
    return result;
  }

  public static final void unitDirection( Vector3 result, Vector3 vierra1, Vector3 vierra2 ) throws GeomException {
    // Writes the difference into result and normalizes it in place. Any GeomException comes from
    // normalize.
    result.subtract( vierra1, vierra2 );
    result.normalize();
  }

}
