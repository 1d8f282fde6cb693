/*
 * Holds an RGB color as three floats where 1.0 means full intensity. It converts between that
 * form, packed 0xRRGGBB ints and AWT Color, and offers in-place arithmetic (add, multiply, scale,
 * interpolate) plus bulk array packing. Float channels may go outside [0,1] during arithmetic.
 * Only the int and Color conversions clamp them to 0..255.
 */
package std.basic;

import java.awt.Color;
import java.io.Serializable;

public final class Vcolor implements Serializable {
  /**
   * Fixed so that serialized instances stay readable by Java serialization even if the class body
   * changes.
   */
  static final long serialVersionUID = -3588430532543358858L;
  public float r;
  public float g;
  public float b;

  public Vcolor() {
  }

  public Vcolor( double r, double g, double b ) {
    this.r = (float)r;
    this.g = (float)g;
    this.b = (float)b;
  }

  public Vcolor( float r, float g, float b ) {
    this.r = r;
    this.g = g;
    this.b = b;
  }
  
  /**
   * Premultiplies each channel by a, so (1, 0.5, 0, 0.5) stores (0.5, 0.25, 0).
   */
  public Vcolor( float r, float g, float b, float a ) {
    this( r * a, g * a, b * a );
  }

  /**
   * Unpacks the low 24 bits as 8-bit channels mapped to [0,1]: 0xFF8000 gives (1.0, about 0.502,
   * 0.0). Bits above 23 are ignored.
   */
  public Vcolor( int rgb ) {
    this( getRed( rgb ), getGreen( rgb ), getBlue( rgb ) );
  }

  public Vcolor( Color c ) {
    this( c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f );
  }

  /**
   * Fields stay at their default 0 until parse assigns them, and parse's NumberFormatException
   * propagates out of the constructor.
   */
  public Vcolor( String colorStr ) {
    parse( colorStr );
  }

  public Vcolor( Vcolor vc ) {
    this( vc.r, vc.g, vc.b );
  }

  public Vcolor( float vs[] ) {
    this( vs[ 0 ], vs[ 1 ], vs[ 2 ] );
  }

  public final void add( float r, float g, float b ) {
    this.r += r;
    this.g += g;
    this.b += b;
  }

  public final void add( Vcolor vc ) {
    r += vc.r;
    g += vc.g;
    b += vc.b;
  }

  public static final float getBlue( int rgb ) {
    // Masks the lowest byte and scales it to [0,1]; getRed and getGreen shift by 16 and 8 first.
    return ( rgb & 0xff ) / 255.0f;
  }

  public final Color getColor() {
    // Goes through getRGB, so out-of-range channels are clamped rather than rejected by Color.
    return new Color( getRGB() );
  }

  public static final float[] getFloatArray( Vcolor[] colors, int n ) {
    // Output is interleaved r,g,b per color. Only the first n entries are read, so n must not
    // exceed colors.length.
    float[] ret = new float[ n * 3 ];
    int i = 0;
    for( int j = 0; j < n; j++ ) {
      ret[ i++ ] = colors[ j ].r;
      ret[ i++ ] = colors[ j ].g;
      ret[ i++ ] = colors[ j ].b;
    }
    return ret;
  }

  public static final float getGreen( int rgb ) {
    return ( ( rgb >> 8 ) & 0xff ) / 255.0f;
  }
  
  public final float getIntensity() {
    // Weights add up to 1.0, so white (1,1,1) gives 1.0 and black gives 0. Green counts most.
    return 0.3f * r + 0.5f * g + 0.2f * b;
  }

  public final int getRGB() {
    // The cast truncates toward zero: 0.5 gives 127 (from 127.5), 1.2 gives 306 and -0.1 gives -25
    // before the clamps below.
    int ir = (int)( r * 255.0f );
    int ig = (int)( g * 255.0f );
    int ib = (int)( b * 255.0f );

    if( ir < 0 )
      ir = 0;
    else if( ir > 255 )
      ir = 255;

    if( ig < 0 )
      ig = 0;
    else if( ig > 255 )
      ig = 255;

    if( ib < 0 )
      ib = 0;
    else if( ib > 255 )
      ib = 255;

    // Packs the clamped channels as 0xRRGGBB with a zero alpha byte.
    return ( ir << 16 ) | ( ig << 8 ) | ib;
  }

  public static final float getRed( int rgb ) {
    return ( ( rgb >> 16 ) & 0xff ) / 255.0f;
  }

  public final void interpolate( Vcolor vcol2, float coef ) {
    // A coef of 0 keeps this color and 1 copies vcol2. With r=0.2, vcol2.r=1.0 and coef=0.25, r
    // becomes 0.75*0.2 + 0.25*1.0 = 0.4. Values outside [0,1] extrapolate.
    r = ( 1.0f - coef ) * r + coef * vcol2.r;
    g = ( 1.0f - coef ) * g + coef * vcol2.g;
    b = ( 1.0f - coef ) * b + coef * vcol2.b;
  }

  public final void interpolate( Vcolor vcol1, Vcolor vcol2, float coef ) {
    r = ( 1.0f - coef ) * vcol1.r + coef * vcol2.r;
    g = ( 1.0f - coef ) * vcol1.g + coef * vcol2.g;
    b = ( 1.0f - coef ) * vcol1.b + coef * vcol2.b;
  }

  public final void multiply( float brightness ) {
    scale( brightness );
  }
  
  public final void multiply( Color c ) {
    // Converts the AWT color to [0,1] channels first, then filters component-wise, so multiplying
    // by Color.WHITE leaves this color unchanged.
    multiply( new Vcolor( c ) );
  }

  public final void multiply( Vcolor vcol ) {
    r *= vcol.r;
    g *= vcol.g;
    b *= vcol.b;
  }

  public static Vcolor[] newArray( int n ) {
    Vcolor[] result = new Vcolor[ n ];
    for( int i = 0; i < n; i++ )
      result[ i ] = new Vcolor();
    return result;
  }

  public void parse( String str ) {
    try {
      // The three fields are assigned only after the split succeeds. Any NumberFormatException
      // from the split or the float parsing is replaced by one naming the whole input string.
      String[] elems = Str.toArray( str, ", ", 3 );
      r = Str.parseFloat( elems[0] );
      g = Str.parseFloat( elems[1] );
      b = Str.parseFloat( elems[2] );
    } catch( NumberFormatException ne ) {
      throw new NumberFormatException( "'" + str + "' : can't parse as Vcolor" );
    }
  }

  public final void scale( float c ) {
    r *= c;
    g *= c;
    b *= c;
  }

  public final void set( float r, float g, float b ) {
    this.r = r;
    this.g = g;
    this.b = b;
  }

  public final void set( int rgb ) {
    set( ( ( rgb >> 16 ) & 255 ) / 255.0f,
        ( ( rgb >> 8 ) & 255 ) / 255.0f,
        ( rgb & 255 ) / 255.0f ); 
  }

  public final void set( Vcolor vc ) {
    r = vc.r;
    g = vc.g;
    b = vc.b;
  }

  public final void subtract( Vcolor vc ) {
    r -= vc.r;
    g -= vc.g;
    b -= vc.b;
  }

  public final Color toColor() {
    return toColor( r, g, b );
  }

  public final static Color toColor( float r, float g, float b ) {
    // Clamps like getRGB, so toColor(2, -1, 0.5) yields (255, 0, 127).
    return new Color( toRGB( r, g, b ) );
  }
  
  public final static Color toColor( float r, float g, float b, float alpha ) {
    return new Color( toRGB( r, g, b, alpha ) );
  }

  public static Color toColor( String str ) {
    // The AWT float constructor throws IllegalArgumentException for any value outside [0,1],
    // because this path does no clamping.
    String[] vals = Str.toArray( str, " \t,", 3 );
    return new Color( Float.valueOf( vals[ 0 ] ).floatValue(), Float.valueOf( vals[ 1 ] ).floatValue(), Float.valueOf( vals[ 2 ] ).floatValue() );
  }

  public final static Color[] toColorArray( Vcolor[] colors, int n ) {
    Color[] ret = new Color[ n ];
    for( int i = 0; i < n; i++ )
      ret[ i ] = colors[ i ].getColor();
    return ret;
  }

  public final static float[] toFloatArray( Vcolor[] colors, int n ) {
    float[] ret = new float[ n * 3 ];
    for( int i = 0; i < n; i++ ) {
      ret[ i * 3 ] = colors[ i ].r;
      ret[ i * 3 + 1 ] = colors[ i ].g;
      ret[ i * 3 + 2 ] = colors[ i ].b;
    }
    return ret;
  }

  /**
   * Same truncate-and-clamp packing as getRGB, but for loose channel values.
   */
  public final static int toRGB( float r, float g, float b ) {
    int ir = (int)( 255 * r );
    int ig = (int)( 255 * g );
    int ib = (int)( 255 * b );

    if( ir > 255 )
      ir = 255;
    else if( ir < 0 )
      ir = 0;
    if( ig > 255 )
      ig = 255;
    else if( ig < 0 )
      ig = 0;
    if( ib > 255 )
      ib = 255;
    else if( ib < 0 )
      ib = 0;
    return ( ir << 16 ) | ( ig << 8 ) | ib;
  }

  public final static int toRGB( float r, float g, float b, float alpha ) {
    // Finds the largest channel. If it exceeds alpha, all three are scaled by alpha/max so the
    // brightest channel becomes alpha and the hue ratios are kept. Example: (2, 1, 0.5) with alpha
    // 1 gives factor 0.5 and (1, 0.5, 0.25), which packs to 255, 127, 63.
    float max = r > g ? ( r > b ? r : b ) : ( g > b ? g : b );
    if( max > alpha ) {
      float factor = alpha / max;
      r *= factor;
      g *= factor;
      b *= factor;
    }
      
    int ir = (int)( 255 * r );
    int ig = (int)( 255 * g );
    int ib = (int)( 255 * b );

    if( ir > 255 )
      ir = 255;
    else if( ir < 0 )
      ir = 0;
    if( ig > 255 )
      ig = 255;
    else if( ig < 0 )
      ig = 0;
    if( ib > 255 )
      ib = 255;
    else if( ib < 0 )
      ib = 0;
    return ( ir << 16 ) | ( ig << 8 ) | ib;
  }

  public String toString() {
    // Comma-separated with no spaces, for example "1.0,0.5,0.0". The static overload produces the
    // same layout from an AWT Color.
    return String.valueOf( r ) + "," + g + "," + b;
  }

  public static String toString( Color c ) {
    final float r = c.getRed() / 255.0f;
    final float g = c.getGreen() / 255.0f;
    final float b = c.getBlue() / 255.0f; 
    return String.valueOf( r ) + "," + g + "," + b;
  }
}
