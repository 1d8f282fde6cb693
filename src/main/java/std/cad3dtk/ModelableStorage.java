package std.cad3dtk;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;

import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Pol;
import std.geo.Surf;
import std.io.DXFio;
import std.io.Filename;
import std.io.OzekiFace;
import std.io.OzekiPol;
import std.io.TextInputStream;

/**
	data storage class for a modeling system.
*/

public class ModelableStorage	extends GeomDataStorage	{

// Graphic data for interactive modeling

    protected Point3DDatabase		pointDatabase; ///< datatbase object for 3D points.
    protected Line3DDatabase		lineDatabase; ///< database object for lines.
    protected Polygon3DDatabase	polygonDatabase; ///< database object for polygons.

// Save file format definitions.

    /// @name file format
	//@{
	private static final int STANDARD				= 0;
	private static final int UDS_SURF				= 2;
	private static final int UDS_SOLID				= 3;
	private static final int UDS_EDG				= 4;
	private static final int UDS_POL				= 5;
	private static final int UDS_MT2				= 6;
	private static final int UDS_MQ2				= 7;
	private static final int OZEKI_POL			= 20;
	private static final int OZEKI_FACE			= 21;
	private static final int DXF					= 10;
	//@}

/**
	Save file format flag.
	@see #STANDARD
	@see #UDS_SURF
	@see #UDS_SOLID
	@see #UDS_EDG
	@see #UDS_POL
	@see #UDS_MT2
	@see #UDS_MQ2
	@see #DXF
*/
	protected int saveFileFormat = STANDARD;

    protected LayerManager			layerManager; ///< object to manage layers.
	protected Vector3[]				curMotion; ///< motion data for the current instance
	protected int					curPolylineLength; ///< length of the Cuurent Polyline
	protected Vector3[]				curPolyline; ///< the Cuurent Polyline data
	protected String[]				curPolylineIDList; ///< ID List of the Cuurent Polyline.

	// public methods

/**
	Create an empty modelable storagee instance.
*/
	public ModelableStorage()	{
		init();
	}

/**
	Create a modelable storagee instance by loading data in a file.
	@param file	a file object for a source of data.
*/
	public ModelableStorage( File file ) throws IOException	{
		init();
		loadFile( file );
	}

/**
	Create a modelable storagee instance by loading data from a URL.
	@param url	a URL object for a source of data.
*/
	public ModelableStorage( URL url ) throws IOException	{
		init();
		loadFile( url );
	}

/**
	Create a modelable storage instance from a data in an array.
	@param data	a matrix (number of columns is 2) or a vector provides data.
*/
	public ModelableStorage( float[][] data ){
		super( data );
		init();
	}

/**
	Add a new line to the storage element.
	@param start	coordinates of the start point.
	@param end	end point.
	@return 	ID string.
*/
    public String addLine( Vector3 start, Vector3 end ){
		GeomElement newLine = lineDatabase.addElement( start, end );
		setupLines();
		return newLine.id;
    }

/**
	Add a point to the storage element.
	@param point	coordinates of the point.
	@return	ID string.
*/
    public String addPoint( Vector3 point ){
		GeomElement newPoint = pointDatabase.addElement( point );
		setupPoints();
		return newPoint.id;
    }

/**
	Add a polygon to the storage element.
	@param polygon	a polygon to be added.
*/
	public void addPolygon( Polygon3D polygon )	{
		polygonDatabase.addElement( polygon );
		setupPolygons();
	}

/**
	Add a new polygon to the storage element.
	@param vertices	a list of vertices.
	@param segID	ID of the segment the polygon belong to.
	@return	ID string.
*/
    public String addPolygon( Vector3[] vertices, int segID ){
		GeomElement newPolygon = polygonDatabase.addElement( vertices, segID );
		setupPolygons();
		return newPolygon.id;
    }

/**
	deletes all the elements in the Cuurent Polyline.
	@see #curPolyline
*/
	public void clearCurPolyline() {
		// Only the length is reset; the arrays remain and are overwritten by the next
		// setCurPolyline.
		curPolylineLength = 0;
	}

/**
	Define the motion of the element.
	@param start	coordinates of the start point.
	@param end	end point.
*/
    public void defineMotion( Vector3 start, Vector3 end ){
		curMotion = new Vector3[] { start, end };
	}

/**
	figure out the format type from the file name suffix.
	@param filename	a name of the file.
	@return	file format which is one of the following constants.
	@see #STANDARD
	@see #UDS_SURF
	@see #UDS_SOLID
	@see #UDS_EDG
	@see #DXF
	@see #OZEKI_POL
	@see #OZEKI_FACE
*/
	public int figureOutFormat( String filename ){
		// The suffix is compared with its leading dot and without regard to case; an unknown
		// suffix falls back to the standard text format.
		String suffix = Filename.getSuffix( filename );

		// ".mt2", ".mq2" and ".pol" are all read through the same surface loader.
		if( suffix.equalsIgnoreCase( ".mt2" ) ){
			return UDS_SURF;
		}
		if( suffix.equalsIgnoreCase( ".mq2" ) ){
			return UDS_SURF;
		}
		if( suffix.equalsIgnoreCase( ".pol" ) ){
			return UDS_SURF;
		}
		if( suffix.equalsIgnoreCase( ".edg" ) ){
			return UDS_EDG;
		}
		if( suffix.equalsIgnoreCase( ".mh3" ) ){
			return UDS_SOLID;
		}
		if( suffix.equalsIgnoreCase( ".mt3" ) ){
			return UDS_SOLID;
		}
		if( suffix.equalsIgnoreCase( ".dxf" ) ){
			return DXF;
		}
		if( suffix.equalsIgnoreCase( ".ozpol" ) ){
			return OZEKI_POL;
		}
		if( suffix.equalsIgnoreCase( ".fdata" ) ){
			return OZEKI_FACE;
		}

		return STANDARD;
	}

/**
	Get the Cuurent Polyline data.
	@see #curPolyline
*/
	public Vector3[] getCurPolyline() {
		return curPolyline;
	}

/**
	gets ID List of the Cuurent Polyline.
*/
	public String[] getCurPolylineIDList() {
		return curPolylineIDList;
	}

/**
	gets  length of the Cuurent Polyline.
*/
	public int getCurPolylineLength() {
		return curPolylineLength;
	}

/**
	Get the layer manager.
*/
	public LayerManager getLayerManager()	{
		return layerManager;
	}

/**
	Get the motion data.
*/
    public Vector3[] getMotion(){
		return curMotion;
	}

/**
	Get the motion matrix.
	@param fraction	fraction of the motion.
	@return	a translation matrix, or null if no motion is defined.
*/
    public Matrix44 getMotionMatrix( float fraction ){
		Matrix44 m = new Matrix44();
		// The null check comes after the matrix is built, so nothing depends on that order; with a
		// motion of (0,0,0) to (4,2,0) and fraction 0.5 the translation is (2,1,0).
		if( curMotion == null ) return null;
		// curMotion always holds exactly two entries when set by defineMotion: index 0 is the
		// start and index 1 the end.
		Vector3 v = Vect.subtract( curMotion[ 1 ], curMotion[ 0 ] );
		v. scale( fraction );
		m. move( v );
		return m;

	}

/**
	Get number of valid data in the storage.
*/
	private int getNumGeoms()	{
		// Counts how many of the three databases hold at least one element, giving 0 to 3, not the
		// number of elements.
		int n = 0;
		if( pointDatabase.size() > 0 ) n++;
		if( lineDatabase.size() > 0 ) n++;
		if( polygonDatabase.size() > 0 ) n++;
		return n;
	}

/**
	Get a list of 'picked' polygons.
	@see std.cad3dtk.Polygon3D
	@see Selectable
*/
    public Polygon3D[] getPickedPolygonList(){
		polygonDatabase.pickMarkedElements( polygonPickList );
		return polygonDatabase.getPickedPolygon3DList();
    }

/**
	Get the list of polygons in a layer.
	@param layerID	layer ID.
	@param visibility	visibility.
	@see #polygonList
*/
    public Polygon3D[]	getPolygonListOfLayer( int layerID, int visibility ){
		return polygonDatabase.getPolygon3DList( layerID, visibility );
    }

/**
	Initialize instance.
*/
	private void init()	{
		layerManager = new LayerManager( this );

		pointDatabase = new Point3DDatabase( layerManager );
		lineDatabase = new Line3DDatabase( layerManager );
		polygonDatabase = new Polygon3DDatabase( layerManager );
	}

/**
	Load new geometry data from a stream.
	@param	sourceName	name of the source file.
	@param	source	a stream as a data source.
	@param	append	eneables data append mode.
	@see #loadTextData
*/
    public void load( String sourceName, InputStream source, boolean append ) throws IOException	{
		Polygon3D polygon;
		Line3D line;

		// Without append mode the current model is emptied before the new data is read.
		if( !append ){
			Msg.sayln( "Removing all elements" );
			removeAll();
			Msg.dbgln( "Remove done1");
		}
		// The format depends only on the suffix of the source name, not on the stream's content.
		int format = figureOutFormat( sourceName );

		//
		// Binary UDS geometry data formats.
		//
		ModelDatabase.modelModified = false;
		Msg.push();
		switch( format ){
		case UDS_SURF:{
			Surf surf = Geogroup.loadSurf( source );
			Color c = Color.white;
			int layerID = 0;
			boolean[] visibilities = { true, true, true };
			// Each element's vertex indices are looked up in the shared node table, so polygons
			// keep references to the same node vectors.
			for( int i = 0; i < surf.nelm; i++ ){
				Vector3[] vtx = new Vector3[ surf.elm[ i ].length ];
				for( int j = 0; j < vtx.length; j++ ){
					vtx[ j ] = surf.nd[ surf.elm[ i ][ j ] ];
				}
				// Polygon IDs are "POL-" plus the zero based element index, so the first is
				// "POL-0".
				String id = new StringBuffer( "POL-" ).append( i ).toString();
				// When colour or segment arrays are missing, the previous value stays in effect,
				// which is white and layer 0 from the start.
				if( surf.ve.col != null ) c = new Color( surf.ve.col[ i ] );
				if( surf.ve.seg != null ) layerID = surf.ve.seg[ i ];
				polygon = new Polygon3D( vtx, vtx.length, id, c, layerID, visibilities );
				polygonDatabase.addElement( polygon );
			}
			dimension = surf.getDimension();
			break;
		}
		case UDS_SOLID:{
			Edg edg = Geogroup.loadEdg( new DataInputStream( new BufferedInputStream(  source ) ) );
			Vector3 start, end;
			for( int i = 0; i < edg.nelm; i++ ){
				start = edg.nd[ edg.elm[ i ][ 0 ] ];
				end = edg.nd[ edg.elm[ i ][ 1 ] ];
				// Line IDs are "E-" plus the zero based element index, so the first edge is "E-0".
				line = new Line3D( start, end, new StringBuffer( "E-" ).append( i ).toString() );
				lineDatabase.addElement( line );
			}
			dimension = edg.getDimension();
			break;
		}
		case UDS_EDG:{
			Edg edg = new Edg( new DataInputStream( new BufferedInputStream(  source ) ) );
			Vector3 start, end;
			Color c = Color.white;
			int layerID = 0;
			boolean[] visibilities = { true, true, true };
			for( int i = 0; i < edg.nelm; i++ ){
				start = edg.nd[ edg.elm[ i ][ 0 ] ];
				end = edg.nd[ edg.elm[ i ][ 1 ] ];
				if( edg.ve.col != null ) c = new Color( edg.ve.col[ i ] );
				if( edg.ve.seg != null ) layerID = edg.ve.seg[ i ];
				line = new Line3D( start, end, new StringBuffer( "E-" ).append( i ).toString(), c, layerID, visibilities );
				lineDatabase.addElement( line );
			}
			dimension = edg.getDimension();
			break;
		}
		default:
			//
			// Text format data
			//
			TextInputStream.commentChar = '#';
			loadTextData( new TextInputStream( source ), format );
			break;
		}
		System.err.println( "Baka Baka" );
		Msg.pop();

		// Next IDs restart at size plus one, so after loading 12 polygons the next new polygon
		// gets number 13; this also holds after an append, where the size includes the old
		// elements.
		pointDatabase.setNextID( pointDatabase.size() + 1 );
		lineDatabase.setNextID( lineDatabase.size() + 1 );
		polygonDatabase.setNextID( polygonDatabase.size() + 1 );
		setupGeoms();
		// The stream is closed only when loading finishes normally; an exception thrown above
		// leaves it open.
		source.close();
    }

/**
	Load new geometry data from a file.
	This method simply call <code>load( name, new FileInputStream( file ), false )</code> method.
	@param	file	file object as a data source.
	@see #load(String,InputStream,boolean)
	@see FileInputStream
*/
    public void loadFile( File file ) throws IOException {
		load( file.getName(), new FileInputStream( file ), false );
	}

/**
	Load new geometry data from a URL.
	This method simply call <code>load( url.getFile(), url.openStream(), false )</code> method.
	@param	url	url object as a data source.
	@see #load(String,InputStream,boolean)
*/
	public void loadFile( URL url ) throws IOException {
		load( url.getFile(), url.openStream(), false );
	}

/**
	Load parameters from a TextInputStream object.
	@param source	a TextInputStream object as a data source.
*/
	public void loadParams( TextInputStream source ) throws IOException	{
		float maxDim = source.readFloat();
		float x = source.readFloat();
		float y = source.readFloat();
		float z = source.readFloat();
		dimension = new GeomDimension( new Vector3( x, y, z ), maxDim );
	}

/**
	Load data from a TextInputStream.
	@param	source	a TextInputStream object as a data source.
	@param	format	file format which is one of the following constants.
	@see #STANDARD
	@see #DXF
	@see #OZEKI_POL
	@see #OZEKI_FACE
*/
    public void loadTextData( TextInputStream source, int format ) throws IOException	{
		switch( format ) {
		case STANDARD:{
			System.err.println( "Standard KCAD file." );
			readKCAD( source );
			break;
		}
		case DXF:{
			System.err.println( "DXF file" );
			Vector3[][] triangles = DXFio.loadPolygons( source );
			// DXF polygons are placed in layer 200 while loading, then the default layer is reset
			// to 0 for later additions; an exception in between leaves it at 200.
			GeomElement.defaultLayer = 200;
			// Load mode is switched on only around the bulk add and switched off again right
			// after.
			polygonDatabase.setLoadMode( true );
			polygonDatabase.addElements( triangles, 0, triangles.length );
			polygonDatabase.setLoadMode( false );
			GeomElement.defaultLayer = 0;
			break;
		}
		case OZEKI_POL:{
			System.err.println( "Ozeki Pol model." );
			Vector3[][] triangles = OzekiPol.loadPolygons( source );
			polygonDatabase.setLoadMode( true );
			polygonDatabase.addElements( triangles, 0, triangles.length );
			polygonDatabase.setLoadMode( false );
			break;
		}
		case OZEKI_FACE:{
			System.err.println( "Ozeki Face data" );
			Vector3[][] quads = OzekiFace.loadQuadrangles( source );
	    	polygonDatabase.setLoadMode( true );
			polygonDatabase.addElements( quads, 0, quads.length );
			polygonDatabase.setLoadMode( false );
			break;
		}
		default:{
			throw new IOException( "Unsupported Geometry Data Format!" );
		}
		}
	}

/**
	Load a saved model visibility.
	@see #saveVisibleSet
*/
	public void loadVisibleSet( int id )	{
		setupDatabases();
		pointDatabase.loadVisibility( id );
		lineDatabase.loadVisibility( id );
		polygonDatabase.loadVisibility( id );
		setupGeoms();
	}

/**
	Merge new geometry data from a file.
	This method simply call <code>load( name, new FileInputStream( file ), true )</code> method.
	@param	file	file object as a data source.
	@see #load(String,InputStream,boolean)
	@see FileInputStream
*/
    public void mergeFile( File file ) throws IOException {

		load( file.getName(), new FileInputStream( file ), true );
	}

/**
	Merge new geometry data from a URL.
	This method simply call <code>load( url.getFile(), url.openStream(), true )</code> method.
	@param	url	url object as a data source.
	@see #load(String,InputStream,boolean)
*/
	public void mergeFile( URL url ) throws IOException {
		load( url.getFile(), url.openStream(), true );
	}

/**
	Make a 'picked' element invisible.
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public int noshowPicked()	{
		int n = 0;
		setupDatabases();
		n += pointDatabase.setVisibilityOfPicked( false );
		n += lineDatabase.setVisibilityOfPicked( false );
		n += polygonDatabase.setVisibilityOfPicked( false );
		setupGeoms();
		return n;
	}

/**
	Read KCAD format data from a TextInputStream.
	@param	source	a TextInputStream object as a data source.
	@see #saveKcadAscii
*/
    public void readKCAD( TextInputStream source ) throws IOException	{
		String keyword;
		// The first integer gives the number of keyword blocks that follow; any keyword not listed
		// below stops the load with an IOException.
		int nblock = source.readInt();
		for( int i = 0; i < nblock; i++ ) {
			keyword = source.readWord();
			Msg.dbgln( "Reading " + keyword );
			Msg.dbgln( "Modeified is " + ModelDatabase.modelModified );
			if( keyword.equals( "Params" ) ){
				loadParams( source );
			} else if( keyword.equals( "Points" ) ) {
				pointDatabase.loadStd1( source );
			} else if( keyword.equals( "Lines" ) ) {
				lineDatabase.loadStd1( source );
			} else if( keyword.equals( "Polygons" ) ) {
				polygonDatabase.loadStd1( source );
			} else if( keyword.equals( "PointsAttrib" ) ) {
				pointDatabase.load( source, 1 );
			} else if( keyword.equals( "LinesAttrib" ) ) {
				lineDatabase.load( source, 1 );
			} else if( keyword.equals( "PolygonsAttrib" ) ) {
				polygonDatabase.load( source, 1 );
			} else if( keyword.equals( "PolygonsTexture" ) ) {
				polygonDatabase.load( source, 3 );
			} else{
				throw new IOException( "Bad Data Foramt! (Key word ')" + keyword + "')" );
			}
		}
    }

/**
	Remove all elements from the databases.
	@see #removePicked()
*/
	public void removeAll()	{
		pointDatabase.removeAllElements();
		lineDatabase.removeAllElements();
		polygonDatabase.removeAllElements();
	}

/**
	Remove all picked elements from the database.
	@see #removeAll()
*/
	public int removePicked()	{
		setupDatabases();
		int n = 0;
		n += pointDatabase.removePicked();
		n += lineDatabase.removePicked();
		n += polygonDatabase.removePicked();
		setupGeoms();
		return n;
	}

/**
	Removes a polygon from the storage element.
	@param triangle	a polygon to be removed.
*/
	public void removePolygon( Polygon3D triangle )	{
		polygonDatabase.removeElement( triangle );
		setupPolygons();
	}

/**
	Reverse all picked elements in the database.
*/
	public int reversePicked()	{
		int n = 0;
		setupDatabases();
		n += pointDatabase.reversePicked();
		n += lineDatabase.reversePicked();
		n += polygonDatabase.reversePicked();
		setupGeoms();
		return n;
	}

/**
	Save the model in a file.
	@param file	a file object.
	@see ModelableStation#saveAction
*/
	public void save( File file ) throws IOException{
		Msg.push();
		switch( saveFileFormat ){
		case UDS_EDG: {
			Vector3[] g = lineDatabase.getVector3List();
			Edg surf = new Edg( g );
			surf.save( file );
			break;
		}
		case UDS_POL: {
			Vector3[][] polygons = polygonDatabase.getVertexList();
			Pol surf = new Pol( polygons );
			surf.ve.seg = polygonDatabase.getLayerList();
			Color[] colors = polygonDatabase.getColorList();
			int[] rgbs = new int[ surf.nelm ];
			// Only the 24 RGB bits are kept; the alpha byte is masked off.
			for( int i = 0; i < surf.nelm; i++ ) rgbs[ i ] = 0x00ffffff & colors[ i ].getRGB();
			surf.ve.col = rgbs;
			surf.save( file );
			break;
		}
		case UDS_MQ2: {
			Vector3[][] polygons = polygonDatabase.getVertexList();
			Mq2 surf = new Mq2( polygons );
			surf.ve.seg = polygonDatabase.getLayerList();
			Color[] colors = polygonDatabase.getColorList();
			int[] rgbs = new int[ surf.nelm ];
			surf.save( file );
			break;
		}
		case UDS_MT2: {
			Vector3[][] polygons = polygonDatabase.getVertexList();
			Mt2 surf = new Mt2( polygons );
			surf.ve.seg = polygonDatabase.getLayerList();
			Color[] colors = polygonDatabase.getColorList();
			int[] rgbs = new int[ surf.nelm ];
			surf.save( file );
			break;
		}
		default: {
			// The remaining formats are text formats that share one PrintStream; an unknown format
			// throws before the stream is closed.
			PrintStream os = new PrintStream( new BufferedOutputStream( new FileOutputStream( file ) ) );
			switch( saveFileFormat ) {
			case STANDARD:
				saveKcadAscii( os );
				break;
			case OZEKI_FACE:
				OzekiFace.saveQuadrangles( os, polygonDatabase.getVertexList() );
				break;
			case OZEKI_POL:
				OzekiPol.savePolygons( os, polygonDatabase.getVertexList(), polygonDatabase.getNormalList() );
				break;
			default:
				throw new RuntimeException( "Bad save file format!" );
			}
			os.close();
		}
		}
		Msg.pop();
	}

/**
	Save the model in a PrintStream in ASCII KCAD format.
	@param os	a PrintStream as a data destination.
*/
	public void saveKcadAscii( PrintStream os ){
		os.println( "# KCAD Ver1.0" );
		// The block count is one for Params plus one for each database that is not empty, which
		// matches the sections written below.
		os.println( String.valueOf( getNumGeoms() + 1 ) );
		os.println( "Params" );
		saveParams( os );
		// Polygons are written with mode 3 and lines and points with mode 1, the same modes
		// readKCAD uses for the matching keywords.
		if( polygonDatabase.size() > 0 ){
			os.println();
			os.println( "PolygonsTexture" );
			polygonDatabase.save( os, 3 );
		}
		if( lineDatabase.size() > 0 ){
			os.println();
			os.println( "LinesAttrib" );
			lineDatabase.save( os, 1 );
		}
		if( pointDatabase.size() > 0 ){
			os.println();
			os.println( "PointsAttrib" );
			pointDatabase.save( os, 1 );
		}
		// Saving clears the modified flag only for the standard text format.
		ModelDatabase.modelModified = false;
	}

/**
	Save parameters in a PrintStream.
	@param os	a PrintStream as a data destination.
*/
	public void saveParams( PrintStream os )	{

		os.println( String.valueOf( dimension.getMaxSize() ) );
		Vector3 origin = dimension.getCenter();
		os.println( String.valueOf( new StringBuffer().append( origin.x ).append( " " ).append( origin.y ).append( " " ).append( origin.z ).toString() ) );
	}

/**
	Save current model visibility.
	@see #loadVisibleSet
*/
	public void saveVisibleSet( int id )	{
		setupDatabases();
		pointDatabase.saveVisibility( id );
		lineDatabase.saveVisibility( id );
		polygonDatabase.saveVisibility( id );
		setupGeoms();
	}

/**
	Sets color for all 'picked' elements.
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public int setColorOfPicked( Color color )	{
		int n = 0;
		setupDatabases();
		n += pointDatabase.setColorOfPicked( color );
		n += lineDatabase.setColorOfPicked( color );
		n += polygonDatabase.setColorOfPicked( color );
		setupGeoms();
		return n;
	}

/**
	Sets Cuurent Polyline data for the case of a single point.
*/
	public void setCurPolyline( Vector3 point ) {
		// The point is copied so later changes to the caller's vector do not move the polyline.
		setCurPolyline( new Vector3[] { new Vector3( point ) },
			new String[] { "1" }, 1 );
	}

/**
	Sets Cuurent Polyline data for the case of lines.
*/
	public void setCurPolyline( Vector3 v0, Vector3 v1 ) {
		setCurPolyline(
			new Vector3[] { new Vector3( v0 ), new Vector3( v1 ) },
			new String[] { "1", "2" }, 2 );
	}

/**
	Sets Cuurent Polyline data.
*/
	public void setCurPolyline( Vector3[] data,
			String[] idList, int n ) {
		curPolyline = data;
		curPolylineIDList = idList;
		curPolylineLength = n;
	}

/**
	Change layer IDs of 'picked' elements. 
	@param layer	new layer ID.
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public int setLayerOfPicked( int layer )	{
		int n = 0;
		setupDatabases();
		n += pointDatabase.setLayerOfPicked( layer );
		n += lineDatabase.setLayerOfPicked( layer );
		n += polygonDatabase.setLayerOfPicked( layer );
		setupGeoms();
		return n;
	}

/**
	Sets mode for 'batch command execution'.
	@param mode	'true' enables batch editing mode.
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public void setMultiOpMode( boolean mode )	{
		pointDatabase.setMultiOpMode( mode );
		lineDatabase.setMultiOpMode( mode );
		polygonDatabase.setMultiOpMode( mode );
	}

/**
	Sets file format type for model saving.
	@param format file format type name.
	@see #save(File)
*/
	public void setSaveFormat( String format )	{
		if( format.equalsIgnoreCase( "Standard" ) ){
			saveFileFormat = STANDARD;
		} else if( format.equalsIgnoreCase( "UDS Pol" ) ){
			saveFileFormat = UDS_POL;
		} else if( format.equalsIgnoreCase( "UDS Mt2" ) ){
			saveFileFormat = UDS_MT2;
		} else if( format.equalsIgnoreCase( "UDS Mq2" ) ){
			saveFileFormat = UDS_MQ2;
		} else if( format.equalsIgnoreCase( "UDS Edg" ) ){
			saveFileFormat = UDS_EDG;
		} else if( format.equalsIgnoreCase( "Ozeki Pol" ) ){
			saveFileFormat = OZEKI_POL;
		} else if( format.equalsIgnoreCase( "Ozeki Face" ) ){
			saveFileFormat = OZEKI_FACE;
		} else {
			System.err.println( format + ": bad format name!" );
			throw new RuntimeException( format + ": bad format name!" );
		}
	}

/**
	Sets visibility of each elements based on the layer ID.
	@see Selectable
*/
	public void setVisibilityByLayer( )	{
		pointDatabase.setVisibilityByLayer( );
		lineDatabase.setVisibilityByLayer( );
		polygonDatabase.setVisibilityByLayer( );
		setupGeoms();
		// Pick lists are cleared after visibility changes by layer.
		clearAllPickList();

	}

/**
	Setup geometry database.
	@see std.cad3dtk.Polygon3DDatabase
	@see std.cad3dtk.Line3DDatabase
	@see std.cad3dtk.Point3DDatabase
*/
	protected void setupDatabases()	{
		// Pick marks from the pick lists are copied into the databases before any operation on
		// picked elements, and setupGeoms refreshes the lists afterwards.
		pointDatabase.pickMarkedElements( pointPickList );
		lineDatabase.pickMarkedElements( linePickList );
		polygonDatabase.pickMarkedElements( polygonPickList );
	}

/**
	Setup geometry data arrays from the internal databse.
*/
	protected void setupGeoms()	{
		setupPoints();
		setupLines();
		setupPolygons();
	}

/**
	Setup line data array from the internal databse.
*/
	protected void setupLines()	{
		// Elements on hidden layers are turned off before visible counts and arrays are rebuilt.
		lineDatabase.noshowInvisibleLayers();
		lineListLength = lineDatabase.getNumVisible();
		lineList = lineDatabase.getVector3List();
		linePickList = lineDatabase.getPickList();
		linePickabilityList = lineDatabase.getPickabilityList();
		lineIDList = lineDatabase.getIDList();
	}

/**
	Setup point array from the internal databse.
*/
	protected void setupPoints()	{
		pointDatabase.noshowInvisibleLayers();
		pointListLength = pointDatabase.getNumVisible();
		pointList = pointDatabase.getVector3List();
		pointPickList = pointDatabase.getPickList();
		pointPickabilityList = pointDatabase.getPickabilityList();
		pointIDList = pointDatabase.getIDList();
	}

/**
	Setup polygon list from the internal databse.
	@see std.cad3dtk.Polygon3D
*/
	protected void setupPolygons()	{
		// Unlike points and lines, no ID list is rebuilt for polygons.
		polygonDatabase.noshowInvisibleLayers();
		polygonListLength = polygonDatabase.getNumVisible();
		polygonList = polygonDatabase.getPolygon3DList();
		polygonPickList = polygonDatabase.getPickList();
		polygonPickabilityList = polygonDatabase.getPickabilityList();
	}

/**
	Make all elements visible.
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public int showAll()	{
		int n = 0;
		setupDatabases();
		n += pointDatabase.setVisibility( true );
		n += lineDatabase.setVisibility( true );
		n += polygonDatabase.setVisibility( true );
		setupGeoms();
		return n;
	}

/**
	Make only 'picked' elements visible.
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public int showOnlyPicked()	{
		int n = 0;
		setupDatabases();
		n += pointDatabase.setVisibilityOfNonpicked( false );
		n += lineDatabase.setVisibilityOfNonpicked( false );
		n += polygonDatabase.setVisibilityOfNonpicked( false );
		setupGeoms();
		return n;
	}

/**
	Swaps visibility and invisibility. 
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public void showSwap()	{
		setupDatabases();
		pointDatabase.swapVisibility();
		lineDatabase.swapVisibility();
		polygonDatabase.swapVisibility();
		setupGeoms();
	}

/**
	stringifies the contents;
	@see std.cad3dtk.Polygon3DDatabase
	@see std.cad3dtk.Line3DDatabase
*/
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append( polygonDatabase.size() ).append( " polygons, " )
			.append( lineDatabase.size() ).append( " lines" );
		return buf.toString();
	}

/**
	translates 'picked' elements. 
	@param matrix	transration matrix.
	@see ModelElement#pick
	@see ModelElement#unpick
	@see Selectable
*/
	public int translatePicked( Matrix44 matrix )	{
		int n = 0;
		setupDatabases();
		n += pointDatabase.translatePicked( matrix );
		n += lineDatabase.translatePicked( matrix );
		n += polygonDatabase.translatePicked( matrix );
		setupGeoms();
		return n;
	}

/**
	Undos action for the data databases.
*/
	public boolean undoAction()	{
		boolean result = false;
		setupDatabases();
		// All three databases are always asked to undo; the result is true if any of them undid
		// something.
		result |= pointDatabase.undo();
		result |= lineDatabase.undo();
		result |= polygonDatabase.undo();
		setupGeoms();
		return result;
	}

}//class std.cad3dtk.ModelableStorage

// end of ModelableStorage.java
