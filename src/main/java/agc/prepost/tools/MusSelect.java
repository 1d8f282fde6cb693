/*
 * Loads a mesh, picks elements from command-line or file statements, and saves that subset.
 * parseElemArg turns each statement into an array of numbers plus optional conditions. With -seg
 * those numbers are segment values and are first swapped for the elements carrying them.
 * parseLines then sets one flag per element: a plain statement sets its indices, while a
 * conditional one writes the result of its area and side-length tests. The flags, inverted under
 * -reverse, become the ascending index list passed to valuedSubset before the optional node
 * cleanup and save.
 */
package agc.prepost.tools;

import agc.geofile.Geofile;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Minmax;
import std.basic.Str;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Surf;
import std.io.Fopen;

/**
 * Subset a Mus object based on element numbers.
 */
public class MusSelect{

    /**
     * Cleared by -nodel; while set, nodes that no kept element uses are removed from the result
     * before saving.
     */
    static boolean delUnlinkedNodes = true;
    /**
     * When set, the numbers in each statement are matched against ve.seg values rather than used
     * as element indices.
     */
    static boolean segFlag = false;


    static final String[] ds = {
    "Generate subset of Geometry object by giving element numbers",
    };

    /**
     * Help text for Cmdline: each statement is a comma list of numbers or ranges, optionally
     * followed by "=" and conditions joined by & and |.
     */
    static final String[] arg = {
    "<elem-spec>", "    5         :Indicates element 5               ",
    "    5,6       :Indicates element 5,6             ",
    "    5-10      :Indicates element 5,6,7,8,9,10    ",
    "    *-5       :Indicates element 0,1,2,3,4,5     ",
    "    5-7,10-12 :Indicates element 5,6,7,10,11,12  ",
    "    5-7=area<0.1&len<0.01|len<0.01 :Indicates element 5,6,7 with condition",
    "",
    "<spec-file> format",
    "   5-6",
    "   7-9,11 = area < 0.1 | len < 1. & len > 0.001",
    };

    static final String[] ex = {
    "mussel tmp.mt2 0 1 2",
    "mussel LD-D.pol 0-19 -o pol0-19.pol",
    "mussel tmp.mt2 -file tmp.sel",
    };

    static final boolean debug = false;


    public static void main( String[] args ) throws IOException{

	Cmdline cmdline = new Cmdline( "MusSelect", args );
	String outFile = cmdline.gout( "tmp.mus" );
	// Inversion is applied to the final flags, after every statement and condition has been
	// evaluated.
	boolean reverse = cmdline.gb( "-reverse", "Delete given elements instead of selecting them" );
	segFlag = cmdline.gb( "-seg", "Apply selection on ve.seg" );
	boolean fileSpec = cmdline.gb( "-file",
			 "Use element <spec-file>" );
	delUnlinkedNodes = !cmdline.gb( "-nodel", "Do not delete unlinked nodes" );
	String inFile = cmdline.gs( "POL" );
	// With -file, only the first positional argument is used, and it is taken as the spec file
	// name.
	String[] elemSpec = cmdline.getArgs( "elem-spec", 99 );
	cmdline.setDescription( ds );
	cmdline.setArgExplanation( arg );
	cmdline.setExamples( ex );
	cmdline.check();


	Mus msrc = Geofile.loadMus( inFile );
	int minElemNum;
	int maxElemNum;
	// Bounds that "*" stands for: with -seg, the smallest and largest segment values present. With
	// no elements the bounds stay at MAX_VALUE and -MAX_VALUE, so a "*" range adds nothing.
	if( segFlag ){
	    minElemNum = Integer.MAX_VALUE;
	    maxElemNum = -Integer.MAX_VALUE;
	    for( int i=0; i<msrc.nelm; i++ ){
		int v = msrc.ve.seg[i];
		if( v < minElemNum ) minElemNum = v;
		if( v > maxElemNum ) maxElemNum = v;
	    }
	}else{
	    // Without -seg, "*" means element 0 at the low end and the last element at the high end.
	    minElemNum = 0;
	    maxElemNum = msrc.nelm-1;
	}

	if( fileSpec ){
	    elemSpec = readSpecFile( elemSpec[0] );
	}
	Object[][] spec = parseElemArg( elemSpec, minElemNum, maxElemNum );
	// Must run before parseLines, which uses each statement's array directly as positions in
	// elemFlags.
	if( segFlag ){
	    segToElem( spec, msrc );
	}

	// Starts all false, so an element named by no statement is left out unless -reverse is given.
	boolean[] elemFlags = new boolean[ msrc.nelm ];
	parseLines( elemFlags, spec, msrc );

	if( reverse ){
	    for( int i=0; i<elemFlags.length; i++ ){
		elemFlags[i] = !elemFlags[i];
	    }
	}

	int[] elems = toIntArray( elemFlags );

	Mus mdst = msrc.valuedSubset( elems );
	if( delUnlinkedNodes ){
	    mdst.deleteUnlinkedNodes();
	}
	mdst.save( outFile );
    }


//##########################################################################
//  Parse element statement
//##########################################################################

    /**
     * Represent member element per a statement.
     */
    static Object[][] parseElemArg( String[] arg, int minElemNum, int maxElemNum ){
	// One row per statement, holding {int[] numbers, Object[][] conditions}. For example,
	// "5-7,10=area<0.1" gives {{5,6,7,10}, {{"area<0.1"}}}.
	Object[][] statement = new Object[ arg.length ][];
	Vector vElem = new Vector();
	for( int k=0; k<arg.length; k++ ){
	    // The vector is shared across statements, so it is emptied before each statement's numbers
	    // are collected.
	    vElem.removeAllElements();
	    String[] statementAry = Str.toArray( arg[k], "=" );
	    String[] stringAry0 = Str.toArray( statementAry[0], ", \t" );
	    for( int i=0; i<stringAry0.length; i++ ){
		String[] delim = Str.toArray( stringAry0[i], "-" );
		// A token whose first piece is "*" becomes a two-sided wildcard, and parseInt fills both
		// ends from the supplied bounds.
		if( delim[0].trim().equals("*") ) delim = new String[]{ "*", "*" };

		switch( delim.length ){
		case 1:/* 5,6 */
		    int I = Integer.parseInt(delim[0]);
		vElem.addElement( new Integer(I) );
		break;
		case 2:/* 3 - 7 */
		    int[] II = new int[ 2 ];
		II[0] = parseInt( delim[0], minElemNum );
		II[1] = parseInt( delim[1], maxElemNum );
		// Inclusive range, for example 5-7 adds 5, 6, 7. A reversed range such as 7-5 adds
		// nothing, and duplicates across tokens are kept.
		for( int j=II[0]; j<=II[1]; j++ ){
		    vElem.addElement(new Integer(j));
		}
		break;
		default:
		    throw new IllegalArgumentException( stringAry0[i] );
		}
	    }

	    int[] I = new int[ vElem.size() ];
	    for( int i=0; i<I.length; i++ ){
		I[i] = ((Integer)vElem.elementAt( i )).intValue();
	    }
	    Object[][] rightAry;
	    // No "=" means no conditions; parseLines treats the empty array as unconditional
	    // selection.
	    if( statementAry.length == 1 ){
		rightAry = new Object[ 0 ][ 0 ];
	    }else{
		rightAry = parseRight( statementAry[1] );
	    }
	    statement[ k ] = new Object[]{ I, rightAry };
	}
	return( statement );
    }


    /**
     * "*" yields the given bound; any other text goes to Integer.parseInt and throws
     * NumberFormatException if it is not an integer.
     */
    static int parseInt( String a, int minmax ){
	if( a.equals("*") ){
	    return( minmax );
	}else{
	    return( Integer.parseInt( a ));
	}
    }
    /**
     * Applies one condition, such as "len > 0.001", to the entries still true in boolAry. The text
     * is split at the first <, > or =, and the operator is read as the character just after the
     * key part. '<' keeps values from 0 up to the limit, and '>' keeps values from the limit up to
     * Float.MAX_VALUE. An '=' operator throws, while an unknown key leaves boolAry unchanged. The
     * mesh must be a Surf, or the cast fails.
     */
    static void parseLine( boolean[] boolAry, int[] indices, Object toksnObj, Mus m ){
	String tokensStr = (String)toksnObj;
	String[] toksn = Str.toArray( tokensStr, "<>=", 2 );
	char operator = tokensStr.charAt( toksn[0].length() );
	String key = toksn[0].trim();
	if( key.equalsIgnoreCase( "area" ) ){
	    switch( operator ){
	    case '<':
		float areaMax = Float.valueOf( toksn[1] ).floatValue();
		selectByArea( boolAry, indices, new Minmax( 0, areaMax ), (Surf)m );
		break;
	    case '>':
		float areaMin = Float.valueOf( toksn[1] ).floatValue();
		selectByArea( boolAry, indices, new Minmax( areaMin, Float.MAX_VALUE ), (Surf)m );
		break;
	    default:
		throw new IllegalArgumentException( tokensStr );
	    }

	}else if( key.equalsIgnoreCase( "len" )
		|| key.equalsIgnoreCase( "length" ) ){
	    switch( operator ){
	    case '<':
		float areaMax = Float.valueOf( toksn[1] ).floatValue();
		selectByLen( boolAry, indices, new Minmax( 0, areaMax ), (Surf)m );
		break;
	    case '>':
		float areaMin = Float.valueOf( toksn[1] ).floatValue();
		selectByLen( boolAry, indices, new Minmax( areaMin, Float.MAX_VALUE ), (Surf)m );
		break;
	    default:
		throw new IllegalArgumentException( tokensStr );
	    }
	}
    }
    /**
     * Evaluates one AND group. Every entry starts true and each condition can only clear entries.
     * The outcome, true or false, is then written into status at every listed index.
     */
    static void parseLine( boolean[] status, int[] indices, Object[] tokens, Mus m ){
	boolean[] boolAry = new boolean[ indices.length ];
	for( int j=0; j<boolAry.length; j++ ){
	    boolAry[j] = true;
	}

	for( int j=0; j<tokens.length; j++ ){
	    parseLine( boolAry, indices, tokens[j], m );
	}
	for( int j=0; j<indices.length; j++ ){
	    status[ indices[j] ] = boolAry[j];
	}
    }


    /**
     * Statements run in order. One without conditions only sets flags to true, whereas a
     * conditional statement also writes false, so it can clear what an earlier statement selected.
     * Each |-separated group is handed to parseLine in turn for the same indices.
     */
    static void parseLines( boolean[] status, Object[][] st, Mus m ){
        for( int i=0; i<st.length; i++ ){
            int[] indices = (int[])st[i][0];
            Object[][] right = (Object[][])st[i][1];
            if( right.length == 0 ){
                for( int j=0; j<indices.length; j++ ){
                    status[ indices[j] ] = true;
                }
            }else{
                for( int j=0; j<right.length; j++ ){
                    parseLine( status, indices, right[j], m );
                }
            }
        }
    }


//##########################################################################
//  Parse RHS of a statement
//##########################################################################
    static Object[][] parseRight( String in ){
	// Splits on | into groups, then each group on , or & into condition strings. For example,
	// "area<0.1&len<0.01|len<0.01" gives {{"area<0.1","len<0.01"},{"len<0.01"}}.
	String[] stmt = Str.toArray( in, "|" );
	Object[][] cond = new Object[ stmt.length ][];
	for( int i=0; i<cond.length; i++ ){
	    String[] tokens = Str.toArray( stmt[i], ",&" );
	    Object[] unit = new Object[ tokens.length ];
	    for( int j=0; j<unit.length; j++ ){
		unit[j] = tokens[j];
	    }
	    cond[i] = unit;
	}
	return( cond );
    }

//##########################################################################
//  Read a file and create a String array
//##########################################################################
    static String[] readSpecFile( String file ) throws IOException{
	// Each line is trimmed, cut at its first '#', and skipped if nothing remains. The kept lines
	// become statements in file order.
	Fopen f = new Fopen( file, "r" );
	LineNumberReader in = f.getLineNumberReader();
	Vector v = new Vector();
	String line;
	while( ( line = in.readLine() ) != null ){
	    line = line.trim();
	    int pos = line.indexOf( '#' );
	    if( pos != -1 ) line = line.substring( 0, pos );

	    if( line.length() == 0 ) continue;
	    v.addElement( line );
	}
	f.close();

	String[] ret = new String[ v.size() ];
	v.copyInto( ret );
	return( ret );
    }


    /**
     * @param segArg surf segment number.
     * @param m the Mus object.
     * @return the element numbers associated with the surf in segArg.
     */
    static int[] segToElem( int[] segArg, Mus m ){
	// Marks every element whose ve.seg equals any given value, so a segment listed twice still
	// yields each element once. The result is in ascending element order, and the scan costs
	// segArg.length times nelm comparisons.
	boolean[] boolAry = new boolean[ m.nelm ];
	for( int i=0; i<segArg.length; i++ ){
	    for( int j=0; j<m.nelm; j++ ){
		if( segArg[i] == m.ve.seg[j] ){
		    boolAry[j] = true;
		}
	    }
	}

	// First pass counts the marked elements so the result array can be sized exactly; the second
	// pass fills it.
	int count = 0;
	for( int i=0; i<boolAry.length; i++ ){
	    if( boolAry[i] ) count++;
	}
	int[] eArg = new int[ count ];

	count = 0;
	for( int i=0; i<boolAry.length; i++ ){
	    if( boolAry[i] ) eArg[count++] = i;
	}
	return( eArg );
    }


    /**
     * @param spec surf elemenet number specification.
     * @param m the Mus object.
     */
    static void segToElem( Object[][] spec, Mus m ){
	// Replaces each statement's segment list in place with its element list and leaves the
	// condition part as it is.
	int totalElems = 0;
	for( int i=0; i<spec.length; i++ ){
	    int[] elemArg = segToElem( (int[])spec[i][0], m );
	    spec[i][0] = elemArg;
	    totalElems += elemArg.length;
	}
        D.b( "totalElems="+totalElems );
    }


//##########################################################################
//  Apply each condition to cut elements
//##########################################################################

    static void selectByArea( boolean[] boolAry, int[] eArg, Minmax range, Surf surf ){
	// Position i in boolAry pairs with eArg[i]. Entries already cleared by an earlier condition in
	// the group are skipped, so their area is not computed.
	for( int i=0; i<eArg.length; i++ ){
	    if( !boolAry[i] ) continue;
	    float area = surf.getElemArea( eArg[i] );
	    if( !range.contains( area ) ){
		boolAry[i] = false;
	    }
	}
    }


    /**
     * Walks the sides of each element in order; the element is deselected
     * when a side outside range is met before any side within range.
     */
    static void selectByLen( boolean[] boolAry, int[] eArg, Minmax range, Surf surf ){
	for( int i=0; i<eArg.length; i++ ){
	    if( !boolAry[i] ) continue;
	    int e = eArg[i];
	    int n = surf.elm[e].length;
	    // (ii+1)%n adds the closing side from the last node back to the first. For a triangle the
	    // sides checked are 0-1, 1-2 and 2-0.
	    for( int ii=0; ii<n; ii++ ){
		Vector3 p1 = surf.nd[ surf.elm[e][ ii ] ];
		Vector3 p2 = surf.nd[ surf.elm[e][ (ii+1)%n ] ];
		float len = Vect.distance( p1, p2 );
		if( range.contains( len ) ) break;
		boolAry[i] = false;
	    }
	}
    }

//##########################################################################
//  Array conversion
//##########################################################################
    static int[] toIntArray( boolean[] boolAry ){
	// Same two-pass count-then-fill. For example, {false,true,true,false,true} becomes {1,2,4}.
	int count = 0;
	for( int i=0; i<boolAry.length; i++ ){
	    if( boolAry[i] ) count++;
	}
	int[] eArg = new int[ count ];

	count = 0;
	for( int i=0; i<boolAry.length; i++ ){
	    if( boolAry[i] ) eArg[count++] = i;
	}
	return( eArg );
    }


}
