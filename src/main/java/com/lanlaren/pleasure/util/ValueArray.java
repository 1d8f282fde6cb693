/*
 * Holds a run of values as big-endian unsigned 16-bit samples in a byte array, mapped linearly
 * onto the range min to max. The float setData methods quantise input into that form and set
 * format, min, max and the byte count size. copyInto and toFloatArray decode it back to floats.
 * resample builds a new ValueArray of a different item count, where each output item covers a
 * fractional window of source items reduced by average, minimum or maximum. Only the SHORT format
 * is decoded or resampled; any other format throws a RuntimeException.
 */
package com.lanlaren.pleasure.util;

public class ValueArray {

	static public final int FLOAT = 1;   // Not Implemented.
	static public final int INT = 2;     // Not Implemented.
	static public final int SHORT = 3;
	static public final int BYTE = 4;    // Not Implemented.
	
	static public final int METHOD_AVERAGE = 1;
	static public final int METHOD_MINIMIZE = 2;
	static public final int METHOD_MAXIMIZE = 3;

	String description;
	int	   format = SHORT;
	/**
	 * Counted in bytes, not items; getNitem divides by the bytes per item.
	 */
	int	   size;
	double sampleRate;
	double min; // Correspond to the value 0x0000 (for 16-bit format).
	double max; // Correspond to the value 0xffff (for 16-bit format).
	byte   data [];
	
	public String toString(){
		String ss = "";
		if( description != null ) ss += ",desr="+description;
		ss += ",format="+format;
		ss += ",size="+size;
		ss += ",sampleRate="+sampleRate;
		ss += ",min="+min;
		ss += ",max="+max;
		ss += ",data="+data;
		return ss;
	}
	
	public ValueArray(){
	}
	public ValueArray( byte array[], double min, double max ){
		setData( array, min, max );
	}
	public ValueArray( float array[] ){
		setData( array );
	}
	public ValueArray( float array[], double sampleRate ){
		setData( array );
		this.sampleRate = sampleRate;
	}
	public ValueArray( float array[], double min, double max ){
		setData( array, min, max );
	}
	
	public void setDescription( String s ){ description = s; }
	public String getDescription(){ return description; }		

	public void setFormat( int format ){ this.format = format; }		
	public int getFormat(){ return format; }		
	public void setFormat( String spec ){
		// Only the first letter of the upper-cased spec matters, so "short" and "s16" both select
		// SHORT; anything else throws.
		String s = spec.toUpperCase();
		
		if(      s.startsWith( "B" )) { setFormat( BYTE ); }
		else if( s.startsWith( "S" )) { setFormat( SHORT ); }
		else if( s.startsWith( "I" )) { setFormat( INT ); }
		else if( s.startsWith( "F" )) { setFormat( FLOAT ); }
		else {
			throw new IllegalArgumentException( "Bad format spec: "+s );
		}
	}
	public String getFormatString(){
		switch( format ){
		case FLOAT: return "F";
		case INT: return "I";
		case SHORT: return "S";
		case BYTE: return "B";
		}
		// Reached only when format holds none of the four codes.
		D.bug();
		return null;
	}
	
	public int getNitem(){
		switch( format ){
		case FLOAT: return size/4;
		case INT: return size/4;
		// A 10-byte SHORT buffer holds 5 items.
		case SHORT: return size/2;
		case BYTE: return size;
		}
		D.bug();
		return -1;
	}
	
	public int getSize(){ return size; }		
	public void setSize( int size ){ this.size = size; }		
	
	public void setSampleRate( double d ){ sampleRate = d; }
	public double getSampleRate(){ return sampleRate; }

	public void setMin( double d ){ min = d; }
	public double getMin(){ return min; }

	public void setMax( double d ){ max = d; }
	public double getMax(){ return max; }

	public void setData( float array[] ){
		setData( array, 0, array.length );
	}
	public void setData( float array[], int off, int n ){
		// Find min and max
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for( int i=0; i<n; ++i ){
			float f = array[i+off];
			if( f < min ) min = f;
			if( f > max ) max = f;
		}
		setData( array, off, n, min, max );
	}
	
	public void setData( float array[],  double min, double max ){
		setData( array, 0, array.length, min, max );
	}

	public void setData( final float src[], final int off, final int nitem, final double min, final double max ){

		// Each value becomes round(65535*(f-min)/(max-min)), clamped to 0..0xffff and stored high
		// byte first; with min 0 and max 1, f 0.5 gives 32768, stored as bytes 0x80 then 0x00.
		size = nitem*2;
		this.min = min;
		this.max = max;
		this.format = SHORT;
		// The existing buffer is reused when it already has the needed length.
		if( data == null || data.length != size ) data = new byte[size];

		for( int i=0; i<nitem; ++i ){
			double f = src[off+i];
			int n = (int)Math.round((65535*(f-min))/(max-min));
			if( n < 0 ) n = 0;
			if( n > 0xffff ) n = 0xffff;
			data[i*2+0] = (byte)((n>>8)&0x00ff);
			data[i*2+1] = (byte)(n&0x00ff);
		}
	}		
	
	public void setData( byte array[], double min, double max ){
		// Takes the caller's array itself as the buffer, and leaves format unchanged, so the bytes
		// must already follow the current format.
		size = array.length;
		this.min = min;
		this.max = max;
		data = array;
	}

	public byte[] getData(){ return data; }		

	// Get data
	
	public int getOffsetOf( double fraction ){
		return (int)Math.round(getNitem()*fraction);
	}
	public int getNitemsOf( double fraction ){
		return (int)Math.round(getNitem()*fraction);
	}

	public void copyInto( float dst[] ){
		copyInto( dst, 0, getNitem() );
	}

	public void copyInto( float dst[], double beginningFraction, double nitemsFraction ){
		// Fractions are of the total item count; with 100 items, beginning 0.95 and length 0.1,
		// offset is 95 and n is cut from 10 to 5. An offset past the end or a length under one
		// copies nothing.
		int nitem = getNitem();
		int n = (int)Math.round(nitem*nitemsFraction);
		int offset = (int)Math.round(nitem*beginningFraction);
		
		if( offset < 0 ) offset = 0;
		else if( offset >= nitem ) return;
		if( n < 1 ) return;
		if( (offset+n) > nitem ) n = nitem - offset;

		copyInto( dst, offset, n );
	}

	public void copyInto( float dst[], int offset, int n ){
		
		// Writes each item at the same index it has in the source, so dst must hold at least
		// offset+n floats.
		copyInto( dst, offset, n, offset );
	}

	public void copyInto( float dst[], int offset, int n, int dstOffset ){

		int s;
		
		switch( format ){
		case SHORT:
			for( int i=0; i<n; ++i )
			{
				// Masking with 0xff stops Java's signed bytes from sign-extending before the high
				// byte is scaled by 256.
				s = ((((int)data[(i+offset)*2+0])&0xff)*256) + (((int)data[(i+offset)*2+1])&0xff);
				// Inverse of the quantisation: 0 gives min and 65535 gives max.
				dst[i+dstOffset] = (float)(min + (max-min)*s/65535.0);
			}
			break;
		default:
			throw new RuntimeException("Unimplemented format "+getFormatString());
		}	
	}

	public float[] toFloatArray(){
		// The array comes from MemoryAllocator; free hands such an array back.
		float a[] = MemoryAllocator.allocFloatArray(getNitem());
		copyInto(a);
		return a;
	}
	
	public void free( float a[] ){
		MemoryAllocator.freeFloatArray( a );
	}

	public void dispose(){
		MemoryAllocator.freeByteArray( data );
	}

	
	public static ValueArray resample( ValueArray src, int nitem, int method ){
		return resample( src, 0, src.getNitem(), nitem, method );
	}

	public static ValueArray resample( ValueArray src, int offset, int nitem, int newNitem, int method ){

		int i, j, v=0, s;
		double x, y;
		int n1, n2;
		double A, B, sum, n;
		
		D.b( "ValueArray.resample src="+src+" off="+offset+" n="+nitem+" newItems="+newNitem+" method="+method ); 
		
		// A window running past the source end is clipped to the items that exist.
		if(( offset + nitem  ) > src.getNitem() ){
			nitem = src.getNitem() - offset;
			D.b( " ...................................................." );
			D.b( " ... Warning nitem is clipped as "+nitem );
			D.b( " ...................................................." );
		}
		
		ValueArray s2 = new ValueArray(); // Destination
		s2.description = src.description+"(Resmpled)";
		s2.format = src.format; 
		// Scales the rate by the item ratio; 44100 over 1000 items resampled to 100 gives 4410.
		s2.sampleRate = src.sampleRate * newNitem  / nitem;		
		if( src.format == SHORT ) s2.size = newNitem*2;
		s2.min = src.min; 
		s2.max = src.max;

		s2.data = MemoryAllocator.allocByteArray(s2.size);
		
		byte sp[] = src.data;
		byte dp[] = s2.data;
				
		switch( src.format ){
		case SHORT: 
			int totalSrcNitems = src.getNitem();
			int totalNewNitem = s2.getNitem(); 
			
			switch( method ){
			case METHOD_AVERAGE:
				for( i=0; i<totalNewNitem; ++i ){
					// Output item i covers source positions i*nitem/newNitem to
					// (i+1)*nitem/newNitem; n1 and n2 are their whole parts and A and B their
					// fractions. With nitem 10 and newNitem 4, item 1 spans 2.5 to 5.0, so n1 is
					// 2, A 0.5, n2 5, B 0.
					x = (double)i/totalNewNitem;
					y = (double)(i+1)/totalNewNitem;

					x *= nitem;
					y *= nitem;
					n1 = (int)x;
					n2 = (int)y;
					A = x - n1;
					B = y - n2;
										
					// The first item is weighted by its overlap 1-A, inner items by 1 and item n2
					// by B; the example gives (0.5*s2 + s3 + s4)/2.5.
					sum = (double)((((int)sp[(n1+offset)*2+0])&0xff)*256 + ((int)sp[(n1+offset)*2+1]&0xff)) * (1-A);
					n = 1-A;
					for( j= n1+1; j<n2; ++j ){
						sum += (double)(((int)sp[(j+offset)*2+0]&0xff)*256 + ((int)sp[(j+offset)*2+1]&0xff));							
					}
					n += n2-n1-1;
					// For the last output item y equals nitem, so n2 can point one past the
					// source; this check skips it, and B is 0 there anyway.
					if( (n2+offset) < totalSrcNitems ){
						sum += (double)((((int)sp[(n2+offset)*2+0])&0xff)*256 + ((int)sp[(n2+offset)*2+1]&0xff)) * B;
					}				
					v = (int)Math.round(sum/(n+B));					
					dp[i*2+0] = (byte)((v>>8)&0xff);
					dp[i*2+1] = (byte)(v&0xff);
				}
				break;
				
			case METHOD_MINIMIZE:
				for( i=0; i<totalNewNitem; ++i ){
					x = (double)i/totalNewNitem;
					y = (double)(i+1)/totalNewNitem;

					x *= nitem;
					y *= nitem;
					n1 = (int)x;
					n2 = (int)y;
					A = x - n1;
					B = y - n2;
										
					// Unlike averaging, the partly covered first item and any item n2 inside the
					// source join the comparison whatever their overlap.
					s = (((int)sp[(n1+offset)*2+0]&0xff)*256)  +  ((int)sp[(n1+offset)*2+1]&0xff);
					n = 1-A;
					for( j= n1+1; j<n2; ++j ){
						v = (((int)sp[(j+offset)*2+0]&0xff)*256) + ((int)sp[(j+offset)*2+1]&0xff);
						if( v < s )	s = v;
					}
					n += n2-n1-1;
					if( (n2+offset) < totalSrcNitems ){
						v = (((int)sp[(n2+offset)*2+0]&0xff)*256) + ((int)sp[(n2+offset)*2+1]&0xff);
						if( v < s )	s = v;
					}				
					n += B;
					dp[i*2+0] = (byte)((s>>8)&0xff);
					dp[i*2+1] = (byte)(s&0xff);
				}
				break;
				
			case METHOD_MAXIMIZE:
				for( i=0; i<totalNewNitem; ++i ){
					x = (double)i/totalNewNitem;
					y = (double)(i+1)/totalNewNitem;

					x *= nitem;
					y *= nitem;
					n1 = (int)x;
					n2 = (int)y;
					A = x - n1;
					B = y - n2;
										
					// Same window walk as minimize, keeping the largest raw 16-bit value instead.
					s = (((int)sp[(n1+offset)*2+0]&0xff)*256)  +  ((int)sp[(n1+offset)*2+1]&0xff);
					n = 1-A;
					for( j= n1+1; j<n2; ++j ){
						v = (((int)sp[(j+offset)*2+0]&0xff)*256) + ((int)sp[(j+offset)*2+1]&0xff);
						if( v > s )	s = v;
					}
					n += n2-n1-1;
					if( (n2+offset) < totalSrcNitems ){
						v = (((int)sp[(n2+offset)*2+0]&0xff)*256) + ((int)sp[(n2+offset)*2+1]&0xff);
						if( v > s )	s = v;
					}				
					n += B;
					dp[i*2+0] = (byte)((s>>8)&0xff);
					dp[i*2+1] = (byte)(s&0xff);
				}
				break;
				
			default:
				// An unknown method throws only for SHORT sources; other formats fail in the outer
				// switch.
				throw new RuntimeException( "Unknown method "+method );
				
			}
			break;
			
		default:
			throw new RuntimeException( "Unimplemented format "+src.getFormatString() );
		}		
		return s2;
	}
	
}
