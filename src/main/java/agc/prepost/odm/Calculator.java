package agc.prepost.odm;

import std.awt.Colorbar;

/**
 * This class contains methods to compute a first order differential
 * from displacement data. If there is no data at a mesh point,
 * the result is Short.MIN_VALUE.
 */

public class Calculator
{
  private static final short NOVAL = Short.MIN_VALUE; // No data
  static final int HANGLE = 0x01;	// Horizontal angle alteration
  static final int VANGLE = 0x02;	//   Vertical
  static final int HSHIFT = 0x03;	// Horizontal shift alteration
  static final int VSHIFT = 0x04;	//   Vertical

  /*
   * The differential result is stored in this array.
   */
  public static final void compute( short[] data,
				   OdmData		odm,
				   int			type )
  {
    int pos = 0;
    int elmnum = odm.width/27;

    // Exclude the last row.
    for ( int i = 0; i < odm.height-1; i++ )
    for ( int j = 0; j < elmnum; j++ ) {

      // While generating result, take 24 of every 27 values.
      int datapos = i * odm.width + (j*27);
      
      switch ( type ) {
      case HANGLE:
	computeHAngle( data, pos, odm, datapos );
	break;

      case VANGLE:
	computeVAngle( data, pos, odm, datapos );
	break;	

      case HSHIFT:
	computeHShift( data, pos, odm, datapos );
	break;
      
      case VSHIFT:
	computeVShift( data, pos, odm, datapos );
	break;

      }

      // Increment the number in a cell
      pos += 24;

    }

    return;
  }


  /**
   * Compute a difference between neiboring longitudinal direction
   * displacement disturbance.
   */
  private static final void computeHAngle( short[] data,
					  int		pos,
					  OdmData	odm,
					  int		datapos )
  {
    for ( int j = 0; j < 24; j++ ) {
      short a, b;

      if ( ( a = odm.dy[datapos] ) == NOVAL ||
	   ( b = odm.dy[datapos+1] ) == NOVAL  ) 
	data[pos] = NOVAL;
      else data[pos] = (short)(b - a);

      pos++;
      datapos += 1;
    }

    return;
  }

  
  /**
   * Compute a difference between neiboring latitudinal direction
   * displacement disturbance.
   */
  private static final void computeHShift( short[] data,
					  int		pos,
					  OdmData	odm,
					  int		datapos )
  {
    for ( int j = 0; j < 24; j++ ) {
      short a, b;

      if ( ( a = odm.dy[datapos] ) == NOVAL ||
	   ( b = odm.dy[datapos+odm.width] ) == NOVAL )
	data[pos] = NOVAL;
      else data[pos] = (short)(b - a);

      pos++;
      datapos += 1;
    }

    return;
  }

  
  /**
   * Compute a difference between neiboring latitudinal direction
   * displacement disturbance.
   */
  private static final void computeVAngle( short[] data,
					  int		pos,
					  OdmData	odm,
					  int		datapos )
  {
    for ( int j = 0; j < 24; j++ ) {
      short a, b;

      if ( ( a = odm.dx[datapos] ) == NOVAL ||
	   ( b = odm.dx[datapos+odm.width] ) == NOVAL )
	data[pos] = NOVAL;
      else data[pos] = (short)(b - a);

      pos++;
      datapos += 1;
    }

    return;
  }


  /**
   * Compute a difference between neiboring longitudinal direction
   * displacement disturbance.
   */
  private static final void computeVShift( short[] data,
					  int		pos,
					  OdmData	odm,
					  int		datapos )
  {
    for ( int j = 0; j < 24; j++ ) {
      short a, b;

      if ( ( a = odm.dx[datapos] ) == NOVAL ||
	   ( b = odm.dx[datapos+1] ) == NOVAL )
	data[pos] = NOVAL;
      else data[pos] = (short)(b - a);

      pos++;
      datapos += 1;
    }

    return;
  }


  public static final void convertToByte( byte[]	dest,
					 short[]	data,
					 int		width,
					 int		height,
					 int		maxColorNum,
					 Colorbar	colorbar,
					 int		type )
  {
    int pos = 0;
    float rate = 0;

    switch ( type ) {
    case HANGLE:
    case VANGLE:
      rate = 0.0038197218f;		// degree
      break;

    case HSHIFT:
    case VSHIFT:
      rate = 0.002f;	// meter
      break;
    }

    for ( int e = 0; e < height; e++ ) {
      int datapos = width * (height - e - 1);

      for ( int i = 0; i < width; i++ ) {
	short value = data[datapos++];
	if ( value == NOVAL ) {
	  dest[pos++] = (byte)maxColorNum;
	} else {
	  float f_hbb = (float)value * rate;
	  if ( f_hbb < 0 )
	    f_hbb = -f_hbb;
	  
	  dest[pos++] = (byte)(colorbar.getColorNum(f_hbb)+1);
	}
      }
    }

    return;
  }
}
