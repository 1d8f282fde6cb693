/*
 * Reads the GEOMETRY section of a MAFIA mesh file as one flat list of grid coordinates, nd,
 * holding the x values, then the y values, then the z values. figureOutGridSize splits that list
 * into three axis lengths by finding where the values change direction. It runs after each load
 * and again at the start of getMus. The axis arrays, the index lookups and the wireframe built by
 * getMus all read nd through those sizes, so a file must be loaded before any of them are used.
 */
package agc.datatype.ikawa;

import com.lanlaren.pub.geom.ags.AMus;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;

import std.basic.D;
import std.basic.FloatVector;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.AGSXchg;
import std.geo.Edg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
* MAFIA mesh file object.
*/
public
class MeshFile implements StdGeomFile {
	protected
	String pathname;
	protected
	int xsize;
	protected
	int ysize;
	protected
	int zsize;

	/**
	 * In file order: entries 0..xsize-1 are x, the next ysize entries are y, and the rest are z.
	 */
	protected
	FloatVector nd = new FloatVector();

	public
	MeshFile() {
		// For each frame corner, getMus uses these to pick the low (0) or high (1) end of the two
		// other axes.
		ubuf = new int[] { 0, 1, 1, 0 };
		vbuf = new int[] { 0, 0, 1, 1 };
	}
 	public
	MeshFile( String a_filename )
		throws IOException
	{
		ubuf = new int[] { 0, 1, 1, 0 };
		vbuf = new int[] { 0, 0, 1, 1 };
		loadFile( a_filename );
	}
	//----------------------------------------------------------------------
	/** ndからgeometryの大きさを決定する.*/
	void
	figureOutGridSize() {
		// Splits nd into axes by direction reversals: the sign of the first step in a run fixes
		// its direction, and the first opposite step closes that axis. E.g. 0,1,2,5,3,1,0,4 gives
		// xsize 4, ysize 3, zsize 1.
		float prev = 1;
		float diff;
		int ndir = 1;
		int status = 0;
		int leng = 0;
		D.b( "figureOutGridSize(): ..");
		int ii = 0;
		while( ii < nd.size() ) {
			float fval = nd.elementAt( ii );
			// The first value of a run only sets prev. The second value fixes ndir from the sign
			// of its step, and a zero step counts as rising.
			if( leng != 0 ) {
				if( leng == 1 ) {
					diff = fval - prev;
					if( diff < 0 ) {
						ndir = -1;
					} else {
						ndir = 1;
					}
				} else {
					diff = fval - prev;
					// A step against ndir ends the run; a zero step never does.
					if( diff < 0.0F && ndir != -1
					||  diff > 0.0F && ndir != +1 ) {
						// The first reversal sets xsize and the second sets ysize. Any later
						// reversal is only reported, but it still resets leng.
						switch( status ) {
						case 0:
							xsize = leng;
							D.b( "  xsize=" + xsize );
							break;
						case 1:
							ysize = leng;
							D.b( "  ysize=" + ysize );
							break;
						default:
							D.b( "Mesh format error at value " + ii );
							break;
						}
						status ++;
						leng = 0;
						// 同じ値を次の軸の先頭として読み直す
						continue;
					}
				}
			}
			prev = fval;
			leng ++;
			ii ++;
		}
		// Everything after the second reversal becomes zsize; with no reversal at all, xsize and
		// ysize keep their earlier values.
		zsize = leng;
		D.b( "  zsize=" + zsize );
	}
	/**セットされたデータをもとにAGS幾何構造を作成する。*/
	public
	AMus
	getAGS() {
		return (AMus)AGSXchg.toAGS( getMus() );
	}

	//----------------------------------------------------------------------
	protected
	int
	getIndexOf( double a_value, float[] a_array ) {
		// The direction is read from the first two entries, so the array needs at least two
		// values.
		boolean desc = a_array[ 0 ] > a_array[ 1 ];	// is array descend?
		int ii;
		if( !desc ) {
			for( ii = 0 ; ii < a_array.length ; ii ++ ) {
				if( a_value < a_array[ ii ] ) {
					break;
				}
			}
		} else {
			for( ii = 0 ; ii < a_array.length ; ii ++ ) {
				if( a_value > a_array[ ii ] ) {
					break;
				}
			}
		}
		// Returns the index of the last entry not past a_value. For ascending 0,1,2: 1.5 gives 1,
		// 1 gives 1, -1 gives -1, and 5 gives 2.
		return ii - 1;
	}
	//----------------------------------------------------------------------
	/** AGS構造体へ変換するためのcache/buffer*/
	int[]	ubuf;
	int[]	vbuf;
	float[]	xx;
	float[]	yy;
	float[]	zz;
	/**セットされたデータをもとに幾何構造を作成する。<br>
	   各軸の値ごとに四頂点の枠を作る。四頂点は (u,v) = (0,0),(1,0),(1,1),(0,1) の順。
	*/
	public
	Mus
	getMus() {
		figureOutGridSize();

		Edg edg = new Edg();
		// There is one four-corner frame per grid value on each axis, and each frame closes into
		// four edges, so node and edge counts are equal; sizes 4,3,1 give 32 of each.
		edg.nnd = xsize * 4 + ysize * 4 + zsize * 4;
		edg.nd  = new Vector3[ edg.nnd ];

		edg.nelm = edg.nnd;
		edg.elm = new int[ edg.nelm ][ 2 ];

		// x axis 線分
		for( int xi = 0 ; xi < xsize ; xi ++ ) {
			int basePt = xi * 4;
			float xval = nd.elementAt( xi );
			for( int ii = 0 ; ii < 4 ; ii ++ ) {
				// The other two coordinates come from the first or last grid value of their axes,
				// so each x frame spans the whole y-z extent of the mesh.
				int y = ubuf[ ii ] * ( ysize - 1 );
				int z = vbuf[ ii ] * ( zsize - 1 );
				float yval = nd.elementAt( xsize + y );
				float zval = nd.elementAt( xsize + ysize + z );
				Vector3 v3 = new Vector3( xval, yval, zval );
				edg.nd[ basePt + ii ] = v3;

				// 辺の接続
				edg.elm[ basePt + ii ][ 0 ] = basePt + ii;
				// Wrapping with % 4 joins corner 3 back to corner 0, which closes the frame.
				edg.elm[ basePt + ii ][ 1 ] = basePt + ( ii + 1 ) % 4;
			}
		}
		// y axis線分
		for( int yi = 0 ; yi < ysize ; yi ++ ) {
			// The y frames start after the 4*xsize x-frame nodes, and the z frames start after
			// those, so a frame's nodes and edges share one index range.
			int basePt = xsize * 4 + yi * 4;
			float yval = nd.elementAt( xsize + yi );
			for( int ii = 0 ; ii < 4 ; ii ++ ) {
				int x = ubuf[ ii ] * ( xsize - 1 );
				int z = vbuf[ ii ] * ( zsize - 1 );
				float xval = nd.elementAt( x );
				float zval = nd.elementAt( xsize + ysize + z );
				Vector3 v3 = new Vector3( xval, yval, zval );
				edg.nd[ basePt + ii ] = v3;

				// 辺の接続
				edg.elm[ basePt + ii ][ 0 ] = basePt + ii;
				edg.elm[ basePt + ii ][ 1 ] = basePt + ( ii + 1 ) % 4;
			}
		}
		// z axis線分
		for( int zi = 0 ; zi < zsize ; zi ++ ) {
			int basePt = xsize * 4+ ysize * 4 + zi * 4;
			float zval = nd.elementAt( xsize + ysize + zi );
			for( int ii = 0 ; ii < 4 ; ii ++ ) {
				int x = ubuf[ ii ] * ( xsize - 1 );
				int y = vbuf[ ii ] * ( ysize - 1 );
				float xval = nd.elementAt( x );
				float yval = nd.elementAt( xsize + y );
				Vector3 v3 = new Vector3( xval, yval, zval );
				edg.nd[ basePt + ii ] = v3;

				// 辺の接続
				edg.elm[ basePt + ii ][ 0 ] = basePt + ii;
				edg.elm[ basePt + ii ][ 1 ] = basePt + ( ii + 1 ) % 4;
			}
		}
		return edg;
	}

	//----------------------------------------------------------------------
	public
	float[]
	getXArray() {
		// Otherwise a new array is copied from the first xsize entries of nd on each call.
		if( xx != null && xx.length == xsize ) {
			return xx;
		}
		float[] array = new float[ xsize ];
		for( int ii = 0 ; ii < xsize ; ii ++ ) {
			array[ ii ] = nd.elementAt( ii );
		}
		return array;
	}
	public
	int
	getXIndexOf( double a_value ) {
		return getIndexOf( a_value, getXArray() );
	}
	public
	int
	getXSize() {
		return xsize;
	}
	//----------------------------------------------------------------------
	public
	float[]
	getYArray() {
		if( yy != null && yy.length == ysize ) {
			return yy;
		}
		float[] array = new float[ ysize ];
		for( int ii = 0 ; ii < ysize ; ii ++ ) {
			// The y values follow the xsize x values in nd.
			array[ ii ] = nd.elementAt( ii + xsize );
		}
		return array;
	}
	public
	int
	getYIndexOf( double a_value ) {
		return getIndexOf( a_value, getYArray() );
	}
	public
	int
	getYSize() {
		return ysize;
	}
	//----------------------------------------------------------------------
	public
	float[]
	getZArray() {
		if( zz != null && zz.length == zsize ) {
			return zz;
		}
		float[] array = new float[ zsize ];
		for( int ii = 0 ; ii < zsize ; ii ++ ) {
			// The z values follow both the x and the y values.
			array[ ii ] = nd.elementAt( ii + xsize + ysize );
		}
		return array;
	}
	public
	int
	getZIndexOf( double a_value ) {
		return getIndexOf( a_value, getZArray() );
	}
	public
	int
	getZSize() {
		return zsize;
	}
	//----------------------------------------------------------------------
	/** @param a_filename 読み込むファイル名 */
	public
	void
	loadFile( String a_filename )
		throws IOException
	{
		Fopen fopen = new Fopen( a_filename, "r" );
		this.pathname = fopen.getPath();
		loadFile( fopen );
		fopen.close();
	}
	/** @param a_url 読み込むURL */
	public
	void
	loadFile( URL a_url )
		throws IOException
	{
		Fopen fopen = new Fopen( a_url, "r" );
		this.pathname = fopen.getPath();
		loadFile( fopen );
		fopen.close();
	}
	//----------------------------------------------------------------------
	/** @param a_fopen 読み込むファイル */
	protected
	void
	loadFile( Fopen a_fopen )
		throws IOException
	{
		try {
			// Cleared first so that loading again replaces the old coordinates.
			nd.removeAllElements();
			LineNumberReader reader = a_fopen.getLineNumberReader();
			String line;
			int state = 0;
			reading:
			while( ( line = reader.readLine() ) != null ) {
				switch( state ) {
				case 0:
					// read until
					// ----- SYMBOL = GEOMETRY -----
					if( line.trim().toLowerCase().startsWith( "----- symbol = geometry" ) ) {
						// The line after the header is skipped without being parsed; reaching EOF
						// there is an error.
						line = reader.readLine();
						if( line == null ) {
							throw new EOFException( "Unexpected EOF!" );
						}
						state = 1;
					}
					break;
				case 1:
					// '*' で始まる行までを値として読む
					if( line.trim().startsWith( "*" ) ) {
						break reading;
					}
					parseLine( line );
					break;
				}
			}
			// The sizes are derived as soon as the section is read, so the size getters are valid
			// right after a load.
			figureOutGridSize();
		} catch( IOException ioe ) {
			throw a_fopen.handleException( ioe );
		} catch( NumberFormatException nfe ) {
			nfe.printStackTrace();
			throw a_fopen.handleException( nfe );
		}
	}
	//----------------------------------------------------------------------
	public
	static
	void
	main( String[] args )
		throws IOException
	{
		new MeshFile().loadFile( args[ 0 ] );
	}
	//----------------------------------------------------------------------
	protected
	void
	parseLine( String a_line ) {
		String[] tokens = Str.toArray( a_line, " \t," );
		for( int ii = 0 ; ii < tokens.length ; ii ++ ) {
			// A token that is not a number throws NumberFormatException, which loadFile passes to
			// handleException and whose result it throws.
			float value = Float.valueOf( tokens[ ii ] ).floatValue();
			nd.addElement( value );
		}
	}
	//----------------------------------------------------------------------
	public
	void
	saveFile( String a_filename )
		throws IOException
	{
		throw new RuntimeException( "Unimplemented method:" );
	}
	//----------------------------------------------------------------------
	public
	void
	setGeo( Mus a_mus ) {
		throw new RuntimeException( "Unimplemented method:" );
	}
}
