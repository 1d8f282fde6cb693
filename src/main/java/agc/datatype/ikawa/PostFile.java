/*
 * Pairs a MAFIA mesh with its E-field component files so the field can be shown on cutting planes.
 * Loading any one of the four files derives the sibling paths from its root and loads the mesh and
 * the X component. Geometry requests go to the mesh. slicePlane builds a quad surface at a given
 * coordinate, taking its nodes from the mesh axes and its values from the X component's voxel
 * list. The element, value and node buffers are kept on the object and reused while the grid size
 * stays the same.
 */
package agc.datatype.ikawa;

import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.ASurf;
import com.lanlaren.pub.visualizer.SolidPostProcesser;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import std.awt.ColorbarData;
import std.basic.D;
import std.basic.FloatVector;
import std.basic.OrderedHashtable;
import std.basic.Vector3;
import std.geo.AGSXchg;
import std.geo.Mq2;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Filename;
import std.io.Fopen;

/**
* MAFIA mesh & E-field post-processing object.
*/
public
class PostFile implements StdGeomFile, SolidPostProcesser {
	protected
	String pathname;

	protected
	MeshFile imesh = new MeshFile();
	/** original data */
	protected
	EFieldFile efldx = new EFieldFile();
	protected
	EFieldFile efldy = new EFieldFile();
	protected
	EFieldFile efldz = new EFieldFile();
	// contour settings
	protected double min;
	protected double max;
	protected double delta;

	public
	PostFile() {
	}
	public
	PostFile( String a_filename )
		throws IOException
	{
		this();
		loadFile( a_filename );
	}
	//----------------------------------------------------------------------
	/** 断面の要素接続情報を作成 */
	int[][]	elmBuf;
	/**
	 * Builds quads for a grid of a_xsize by a_ysize nodes numbered row by row with x fastest,
	 * listing each cell's corners in order around it. For a 3 by 2 grid the cells are {0,1,4,3}
	 * and {1,2,5,4}.
	 */
	int[][]
	generateElm( int a_xsize, int a_ysize ) {
		int arraySize = ( a_xsize - 1 ) * ( a_ysize - 1 );
		// The outer array is reused when the cell count matches, but each cell gets a new corner
		// array.
		if( elmBuf == null || elmBuf.length != arraySize ) {
			elmBuf = new int[ arraySize ][ 4 ];
		}
		for( int yi = 0 ; yi < a_ysize -1 ; yi ++ ) {
			for( int xi = 0 ; xi < a_xsize -1 ; xi ++ ) {
				elmBuf[ yi * ( a_xsize -1 ) + xi ] = new int[] {
					yi * a_xsize + xi,
					yi * a_xsize + xi + 1,
					( yi + 1 ) * a_xsize + xi + 1,
					( yi + 1 ) * a_xsize + xi,
				};
			}
		}
		return elmBuf;
	}
	//----------------------------------------------------------------------
	public
	AGeneralGeo
	getAGS() {
		return imesh.getAGS();
	}
	public
	Mus
	getMus() {
		return imesh.getMus();
	}
	//----------------------------------------------------------------------
	OrderedHashtable valueList;
	public
	Hashtable
	getValueList() {
		if( valueList == null ) {
			valueList = new OrderedHashtable();
			// Created on the first call and returned from then on; each component starts with a
			// colour range of -10 to 10.
			valueList.put( "EField_x", new ColorbarData( -10.0, 10.0 ) );
			valueList.put( "EField_y", new ColorbarData( -10.0, 10.0 ) );
			valueList.put( "EField_z", new ColorbarData( -10.0, 10.0 ) );
		}
		return valueList;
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
		String filename = a_fopen.getPath();
		String filerootName = Filename.getBasename( filename );
		String suffix = Filename.getSuffix( filename ).toLowerCase();
		String compressSuffix = Filename.getCompressSuffix( filename );
		// Only the four MAFIA suffixes are handled, compared in lower case; any other file leaves
		// the object unchanged.
		if( suffix.equals( ".imesh" )
		||  suffix.equals( ".efldx" )
		||  suffix.equals( ".efldy" )
		||  suffix.equals( ".efldz" )
		) {
			String files[] = new String[ 4 ];
			// For example, run.efldy.gz with root run and compress suffix .gz leads to loading
			// run.imesh.gz and run.efldx.gz.
			files[ 0 ] = new StringBuffer().append( filerootName ).append( ".imesh" ).append( compressSuffix ).toString();
			files[ 1 ] = new StringBuffer().append( filerootName ).append( ".efldx" ).append( compressSuffix ).toString();
			files[ 2 ] = new StringBuffer().append( filerootName ).append( ".efldy" ).append( compressSuffix ).toString();
			files[ 3 ] = new StringBuffer().append( filerootName ).append( ".efldz" ).append( compressSuffix ).toString();

			imesh.loadFile( files[ 0 ] );
			efldx.loadFile( files[ 1 ] );
		}
	}
	//----------------------------------------------------------------------
	public
	static
	void
	main( String[] args )
		throws IOException
	{
		new PostFile().loadFile( args[ 0 ] );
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
	setContourDelta( double a_delta ) {
		delta = a_delta;
	}
	public
	void
	setContourMinmax( double a_min, double a_max ) {
		min = a_min;
		max = a_max;
	}
	public
	void
	setGeo( Mus a_mus ) {
		throw new RuntimeException( "Unimplemented method:" );
	}
	float[]		valueBuf;
	Vector3[]	ndBuf;
	//----------------------------------------------------------------------
	public
	ASurf
	slicePlane( String a_valueName, String a_planeName, double a_location ) {
		D.b( "   ...................." );
		D.b( "   PostFile.sliecePlane(): valueName =" + a_valueName + " planeName=" + a_planeName + " value=" + a_location );
		D.b( "   ...................." );
		D.b( "   ...................." );
		if( a_planeName == null ) {
			return null;
		}
		if( a_valueName == null ) {
			return null;
		}
		a_planeName = a_planeName.toLowerCase();
		// Values always come from the X component; a_valueName serves only as the key under which
		// they are stored on the returned surface.
		FloatVector voxels = efldx.getValueVector();
		// 断面データを求める（いずれの平面もslicePlaneX()を使う）。
		if( a_planeName.startsWith( "x" ) ) {
			return slicePlaneX( a_valueName, voxels, a_location );
		}
		if( a_planeName.startsWith( "y" ) ) {
			return slicePlaneX( a_valueName, voxels, a_location );
		}
		if( a_planeName.startsWith( "z" ) ) {
			return slicePlaneX( a_valueName, voxels, a_location );
		}
		D.b( "unknown plane " + a_planeName );
		return null;
	}
	/** x = a_location の断面を作成する */
	ASurf
	slicePlaneX( String a_valueName, FloatVector a_voxels, double a_location ) {
		int xsize = imesh.getXSize();
		int ysize = imesh.getYSize();
		int zsize = imesh.getZSize();
		int vsize = ysize;
		int test = zsize;
		// index is the x cell whose lower bound is at or before a_location, or -1 if a_location is
		// below the first grid value.
		int index = imesh.getXIndexOf( a_location );
		// is valueBuf appropriate?
		int val_test = vsize * test;
		if( valueBuf == null || valueBuf.length != val_test ) {
			valueBuf = new float[ val_test ];
			ndBuf    = new Vector3[ val_test ];
		}

		float yy[] = imesh.getYArray();
		float zz[] = imesh.getZArray();
		// Nodes are placed at a_location itself, not at the grid value at index.
		float xval = (float)a_location;
		int voxels = a_voxels.size();
		D.b( "888888 voxels(size)=" + voxels );
		for( int ii = 0 ; ii < test ; ii ++ ) {
			// build data coordinate
			for( int ji = 0 ; ji < vsize ; ji ++ ) {
				float yval = yy[ ji ];
				float zval = zz[ ii ];
				// Voxels run x fastest, then y, then z. For example, with xsize 4, ysize 3 and
				// index 1, ji 2 and ii 0 give 1 + 8 = 9.
				int vi = index + ji * xsize + ii * xsize * ysize;
				// Nodes run y fastest, which matches generateElm called with the y count as its
				// row length.
				ndBuf[ ii * yy.length + ji ] = new Vector3( xval, yval, zval );
				// An out-of-range voxel index leaves that buffer entry as it was, which is zero
				// for a newly allocated buffer.
				if( vi >= 0 && vi < voxels ) {
					valueBuf[ ii * yy.length + ji ] = a_voxels.elementAt( vi );
				}
			}
		}
		ASurf surf = (ASurf)AGSXchg.toAGS(
			new Mq2( ndBuf, generateElm( yy.length, zz.length ) )
		);
		surf.vn.put( a_valueName, valueBuf );
		return surf;
	}
}
