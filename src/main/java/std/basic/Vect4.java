/*
 * Static helpers for four-component Vector4 values. It offers component-wise add, subtract and
 * linear interpolation into a caller-supplied or new vector, a bounding-box and centroid scan, and
 * unpacking of a flat float array into vectors.
 */
package std.basic;

public class Vect4 {
  
  public static final void add( Vector4 v, Vector4 v2, Vector4 v3 ) {
    v.x = v2.x + v3.x;
    v.y = v2.y + v3.y;
    v.z = v2.z + v3.z;
    v.w = v2.w + v3.w;
  }

  public static final Vector4[] getMinMax( Vector4[] vect ) {
    // Starting from infinities lets the first element always replace both bounds on every axis.
    Vector4 min = new Vector4( Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY );
    Vector4 max = new Vector4( Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY );
    Vector4 centroid = new Vector4();

    for( int i = 0; i < vect.length; i++ ) {
      Vector4 v = vect[ i ];

      if( v.x < min.x ) {
        min.x = v.x;
      }
      if( v.y < min.y ) {
        min.y = v.y;
      }
      if( v.z < min.z ) {
        min.z = v.z;
      }
      if( v.w < min.w ) {
        min.w = v.w;
      }

      if( v.x > max.x ) {
        max.x = v.x;
      }
      if( v.y > max.y ) {
        max.y = v.y;
      }
      if( v.z > max.z ) {
        max.z = v.z;
      }
      if( v.w > max.w ) {
        max.w = v.w;
      }
      
      // The centroid is an unweighted running sum, divided by the element count after the loop.
      centroid.x += v.x;
      centroid.y += v.y;
      centroid.z += v.z;
      centroid.w += v.w;
    }
    // For an empty array this is 0/0 in float, so the centroid becomes NaN, while min and max stay
    // at positive and negative infinity.
    centroid.x /= vect.length;
    centroid.y /= vect.length;
    centroid.w /= vect.length;
    centroid.z /= vect.length;

    return new Vector4[] { min, max, centroid };
  }

  public static final Vector4 interpolation( Vector4 vierra1, Vector4 vierra2, double coef ) {
    // Passes double expressions to the Vector4 constructor, unlike the overloads below that assign
    // floats directly.
    return new Vector4(
        ( 1.0 - coef ) * vierra1.x + coef * vierra2.x,
        ( 1.0 - coef ) * vierra1.y + coef * vierra2.y,
        ( 1.0 - coef ) * vierra1.z + coef * vierra2.z,
        ( 1.0 - coef ) * vierra1.w + coef * vierra2.w );
  }
  
  public static final void interpolation( Vector4 result, Vector4 vierra1, Vector4 vierra2, double coef ) {
    result.x = (float)( ( 1.0 - coef ) * vierra1.x + coef * vierra2.x );
    result.y = (float)( ( 1.0 - coef ) * vierra1.y + coef * vierra2.y );
    result.z = (float)( ( 1.0 - coef ) * vierra1.z + coef * vierra2.z );
    result.w = (float)( ( 1.0 - coef ) * vierra1.w + coef * vierra2.w );
  }
  
  public static final void interpolation( Vector4 result, Vector4 vierra1, Vector4 vierra2, float coef ) {
    result.x = ( 1.0f - coef ) * vierra1.x + coef * vierra2.x;
    result.y = ( 1.0f - coef ) * vierra1.y + coef * vierra2.y;
    result.z = ( 1.0f - coef ) * vierra1.z + coef * vierra2.z;
    result.w = ( 1.0f - coef ) * vierra1.w + coef * vierra2.w;
  }

  public final static void subtract( Vector4 result, Vector4 v1, Vector4 v2 ) {
    result.x = v1.x - v2.x;
    result.y = v1.y - v2.y;
    result.z = v1.z - v2.z;
    result.w = v1.w - v2.w;
  }

  public static final Vector4[] toVector4Array( float[] floats ) {
    // Leftover floats beyond the last full group of four are ignored.
    int n = floats.length / 4;
    Vector4[] vects = new Vector4[ n ];
    for( int i = 0; i < n; i++ ) {
      vects[ i ] = new Vector4( floats[ i * 4 ], floats[ i * 4 + 1 ], floats[ i * 4 + 2 ], floats[ i * 4 + 3 ] );
    }
    return vects;
  }
}
