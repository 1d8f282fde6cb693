/*
 * Mutable two-float vector with in-place arithmetic, normalization and flat-array packing. Every
 * operation updates this object, except the static array helpers.
 */
package std.basic;

public final class Vector2 {
  public float x;
  public float y;

  public Vector2() {
  }

  public Vector2( double x, double y ) {
    this.x = (float)x;
    this.y = (float)y;
  }

  public Vector2( float x, float y ) {
    this.x = x;
    this.y = y;
  }

  public Vector2( Vector2 vec ) {
    x = vec.x;
    y = vec.y;
  }

  public Vector2( float vs[] ) {
    this( vs[ 0 ], vs[ 1 ] );
  }

  public final void add( Vector2 vector ) {
    x += vector.x;
    y += vector.y;
  }

  public final static void arraycopy( Vector2[] src, int srcOffset, Vector2[] dest, int destOffset, int length ) {
    // Copies values into the existing dest objects rather than replacing references, so every dest
    // slot in range must be non-null. Indices run in ascending order.
    for( int i = 0 ; i < length ; i++ ) {
      dest[ i + destOffset ].x = src[ i + srcOffset ].x;
      dest[ i + destOffset ].y = src[ i + srcOffset ].y;
    }
  }

  public final static float[] getFloatArray( Vector2[] vecs, int length ) {
    // Output is interleaved x,y, and only the first length vectors are read.
    float[] arr = new float[ 2 * length ];
    int k = 0;
    for( int i = 0; i < length; i++ ) {
      arr[ k++ ] = (float)vecs[ i ].x;
      arr[ k++ ] = (float)vecs[ i ].y;
    }

    return arr;
  }

  public final float innerProduct( Vector2 vector ) {
    return x * vector.x + y * vector.y;
  }

  public final void normalize() {
    // A zero vector gives 0/0, leaving both components NaN.
    final float n = (float)Math.sqrt( x * x + y * y );
    x /= n;
    y /= n;
  }

  public final void set( double varx, double vary ) {
    this.x = (float)varx;
    this.y = (float)vary;
  }

  public final void set( float varx, float vary ) {
    x = varx;
    y = vary;
  }

  public final void set( Vector2 vector ) {
    this.x = vector.x;
    this.y = vector.y;
  }

  public final void subtract( Vector2 vector ) {
    x -= vector.x;
    y -= vector.y;
  }

  public String toString() {
    // Prints with two spaces between components, for example "(1.0  2.0)".
    return "(" + x + "  " + y + ")";
  }
}
