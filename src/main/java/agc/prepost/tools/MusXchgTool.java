/*
 * Converts geometry files between types from the command line. procOptions copies options into
 * static fields, main maps the -f and -t names to integer codes, and convert loads the source and
 * dispatches on source type, then destination type. The supported pairs are SOLID to EDG or SURF,
 * POL or SURF to EDG or MT2, and MUS to PND. Any other pair, including an unrecognised name that
 * parses to -1, ends in badTypeConbination, which throws. Output names come from -o or, in most
 * branches, from getDestFile.
 */
package agc.prepost.tools;

import agc.geofile.Geofile;
import agc.geoms.meshgen.StandardTriGenerator;
import agc.htr.Htrsmpl;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.GeneralGeo;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pnd;
import std.geo.Pol;
import std.geo.Solid;
import std.geo.SolidToAllEdg;
import std.geo.Surf;
import std.geo.Xchg;
import std.io.Filename;

/**
 * Mesh-file convert utility.
 */
public class MusXchgTool{

    /**
     * Static state written by procOptions and read by convert, so procOptions must run before
     * convert.
     */
    static boolean alledgFlag   = false;
    static boolean centroidFlag = false;
    static boolean grid2x2x2Flag= false;
    /**
     * Added to ve.idx and ve.seg of SURF output from a SOLID, and also passed to
     * GeneralGeo.setIndexBase.
     */
    static int     indexBase    = 0;

    /**
     * Face-to-face angle passed to edge extraction for SURF to EDG and for the default SOLID to
     * EDG path.
     */
    static float   edgExtractionAngle = 170f;
    /**
     * meshSize, maxDiv and ignoreError are used only when generating MT2 from POL or SURF.
     */
    static float   meshSize = 9999f;
    static boolean ignoreError;
    static int     maxDiv = 50;

    static String ds[] = {
    	"Goemetry data conversion utility mainly designed for",
    	"converting one geom data to another.", 
    };
    
    static String   ver = "1.0(98/10)";

    static String[] argExp = {
    	"<Source-file>: Source file of various geometry type", 
    	"  Data-Type Available for -t or -f option:", 
    	"     MUS, SOLID, MH3, SURF, POL, MQ2, MT2, EDG", 
    };

    static String[] examples = {
    	"-f SOLID -t SURF souce.mh3 -o tmp.mh3", 
    	"-f SOLID -t SURF -all souce.mh3 -o mesh.all.mh3", 
    	"-f MUS -t PND -centroid souce.mh3 -o mesh.all.mh3",
    };
    /**
     * Stays null unless -o is given, in which case getDestFile derives the name from the source
     * file.
     */
    static String outFile;
    static String sourceDataType;
    static String destDataType;
    
    
    
    /**
     * Always throws. toString turns an unknown code into "Unsupported-type:" plus the number, for
     * example -1 from parseType.
     */
    void badTypeConbination( int from, int to ){
    	String msg = 
    		"Unsupported convertion [" + toString(from) + "]" + 
    		"==>>" + 
    		"[" + toString(to) + "]";
    	throw new IllegalArgumentException( msg );
    }

    
    /**
     * The outer switch loads the source by type, and the inner switch picks the conversion. Every
     * branch that produces output saves it itself.
     */
    public void convert( String sourceFile, int sourceType, String destFile, int destType ) throws IOException{
        GeneralGeo dest;          
        switch( sourceType ){
        case SOLID:
        	Solid solid = Geofile.loadSolid( sourceFile );
        	switch( destType ){
        	case EDG:
        		// By default the solid is first reduced to an optimized surface, and edges are
        		// taken where faces meet at the set angle. With -alledg, SolidToAllEdg works on
        		// the solid directly.
        		if( !alledgFlag ){
        			dest = Xchg.surfToOptimizedEdg( 
        					Xchg.solidToOptimizedSurf( solid ), edgExtractionAngle );
        		}else{
        			dest = new SolidToAllEdg( solid ).apply();
        		}
        		dest.save( getDestFile( sourceFile, destFile, dest ) );
        		break;
        	case SURF:
        		dest = (Surf)Xchg.solidToOptimizedSurf( solid );
        		// Shifts both index arrays by indexBase; for example, with -idxbase 1 an element
        		// whose idx was 0 is saved with 1.
        		if( indexBase != 0 ){
        			Surf ds = (Surf)dest;
        			for( int i=0; i<ds.nelm; i++ ){
        				ds.ve.idx[i] += indexBase;
        				ds.ve.seg[i] += indexBase;
        			}
        		}
        		dest.save( getDestFile( sourceFile, destFile, dest ) );
        		break;
        	default:
        		badTypeConbination( sourceType, destType );
        	}
        	break;
            
        case POL:
        // POL falls through to SURF, so both are loaded with loadSurf and share the same
        // conversions.
        case SURF:
            dest = (Surf)Geofile.loadSurf( sourceFile );
            switch( destType ){
            case EDG:
                dest = Xchg.surfToEdg( 
                    (Surf)dest, edgExtractionAngle );
                dest.save( getDestFile( sourceFile, destFile, dest ) );
                break;
            case MT2:
		StandardTriGenerator gen = new StandardTriGenerator();
		// With -ignoreError the generator's error-check level is set to 0; otherwise its own level
		// is kept.
		if( ignoreError ){
		    gen.setErrorCheckLevel( 0 );
		}
		gen.setMeshSize( meshSize );
		gen.setMaxElemsPerPolygon( maxDiv );
		gen.generate( (Surf)dest );
		dest = (Mt2)gen.getMus();
                dest.save( getDestFile( sourceFile, destFile, dest ) );
            	break;
            default:
                badTypeConbination( sourceType, destType );
            }
            break;

        case MUS:
            dest = (Mus)Geofile.loadMus( sourceFile );
            switch( destType ){
            case PND:
            	Pnd p;
		// -centroid takes precedence over -2x2x2. With neither flag, the PND shares the mesh's
		// node array and count.
		if( centroidFlag ){
		    p = ((Mus)dest).getCentroidPnd();
		}else if( grid2x2x2Flag ){
            		p = new Pnd();
            		// The array is sized from the node count, and nnd is later reset to the number
            		// of points actually written.
            		p.nnd = ((Mus)dest).nnd * 2*2*2;
            		p.nd  = new Vector3[ p.nnd ];
            		int q=0;
            		for( int i=0; i<((Mus)dest).nelm; i++ ){
            			for( int j=0; j<2; j++ ){
            				// r1, r2 and r3 are 1/4 or 3/4, which r*2-1 maps to -0.5 or 0.5. Each
            				// element therefore yields 8 points, ordered by j, then k, then l.
            				float r1 = (j*2+1)/4f;
            				for( int k=0; k<2; k++ ){
            					float r2 = (k*2+1)/4f;
                				for( int l=0; l<2; l++ ){
                					float r3 = (l*2+1)/4f;
                					Vector3 n = new Vector3();
                					Htrsmpl.interp_elem8_v3( 
                						n, ((Mus)dest).nd, i, 
                						r1*2-1, r2*2-1, r3*2-1, ((Mus)dest).elm );
                					p.nd[q++] = n;
                            		}
                            	}
                        	}
                        	// Records how many points the loop stored, which can be fewer than the
                        	// array length.
                        	p.nnd = q;
                	}
            	}else{
                        p = new Pnd();
                        p.nd  = ((Mus)dest).nd;
                        p.nnd = ((Mus)dest).nnd;
            	}
		// Saved to destFile as given, without the derived-name fallback the other branches use.
		p.save( destFile );
		break;
            default:
                badTypeConbination( sourceType, destType );
            }
            break;
            
        default:
            badTypeConbination( sourceType, destType );
        }
    }




    /**
     * Returns destFile if it is not null.
     * Returns base name of sourceFile + suffix ( .mus etc );
     */
    private static final String getDestFile( String srcFile, String dstFile, GeneralGeo dst ){
    	// Without -o, the output name is the source file's basename plus the suffix for the
    	// produced object's type.
    	String ret =dstFile; 
        if( dstFile == null ){
            String basename = Filename.getBasename(srcFile);
            String suffix = getSuffix( dst );
            ret =basename+suffix;
        }
        return( ret );
    }
    
    
    /**
     * The first matching instanceof test wins, so the order of the checks decides the suffix when
     * an object passes more than one.
     */
    private static final String getSuffix( GeneralGeo geo ){
    	if( geo instanceof Mh3 ){
    		return( ".mh3" );
    	}else if( geo instanceof Mq2 ){
    		return( ".mq2" );
    	}else if( geo instanceof Mt2 ){
    		return( ".mt2" );
        }else if( geo instanceof Pol ){
            return( ".pol" );
        }else if( geo instanceof Solid ){
            return( ".sol" );
        }else if( geo instanceof Surf ){
            return( ".surf" );
        }else if( geo instanceof Mus ){
            return( ".mus" );
        }else if( geo instanceof Pnd ){
            return( ".pnd" );
        }else if( geo instanceof Ary ){
            return( ".ary" );
        }
        // Fallback for any type not listed above.
        return( ".geo" );
    }
    

    public static void main( String[] arg ) throws IOException{
    	Cmdline cmdline = new Cmdline( "java agc.prepost.tools.MusXchgTool", arg, ds, ver );
        // Options are read before the positional source file; check then validates the whole
        // command line.
        procOptions( cmdline );
        String sourceFile = cmdline.gs( "Source-file" );
        cmdline.setArgExplanation( argExp );
        cmdline.setExamples( examples );
        cmdline.check();
        
        // Names that parseType does not know become -1, which convert rejects through
        // badTypeConbination.
        int sourceType = parseType( sourceDataType );
        int destType   = parseType( destDataType );
        MusXchgTool xchgtool = new MusXchgTool();
        xchgtool.convert( sourceFile, sourceType, outFile, destType );
    }


    
    /**
     * Case-insensitive match of a type name to its code; anything else returns -1.
     */
    static int parseType( String form ) throws IllegalArgumentException{
    	if( form.equalsIgnoreCase( "MH3" ) ){
    		return( MH3 );
    	}
    	if( form.equalsIgnoreCase( "MQ2" ) ){
    		return( MQ2 );
    	}
    	if( form.equalsIgnoreCase( "MT2" ) ){
    		return( MT2 );
    	}
        if( form.equalsIgnoreCase( "POL" ) ){
            return( POL );
        }
        if( form.equalsIgnoreCase( "EDG" ) ){
            return( EDG );
        }
        if( form.equalsIgnoreCase( "PND" ) ){
            return( PND );
        }
        if( form.equalsIgnoreCase( "SOLID" ) ){
            return( SOLID );
        }
        if( form.equalsIgnoreCase( "SURF" ) ){
            return( SURF );
        }
        if( form.equalsIgnoreCase( "MUS" ) ){
            return( MUS );
        }
        return( -1 );
    }


    static void procOptions( Cmdline cmdline ){
        outFile = cmdline.gout( outFile );
        sourceDataType = cmdline.gs( "-f", sourceDataType, "(from) Source Data-Type"  );
        destDataType   = cmdline.gs( "-t", destDataType, "(to) Destination Data-Type" );

    	alledgFlag =  cmdline.gb( "-alledg",  "Turn on alledg-flag" );
    	centroidFlag =  cmdline.gb( "-centroid",  "Extract centroid" );
    	grid2x2x2Flag =  cmdline.gb( "-2x2x2",  "Extract 2x2x2 grid" );
    	indexBase = cmdline.gi( "-idxbase", indexBase, "Index base for element numbers" );
	edgExtractionAngle = cmdline.gf( "-ang", edgExtractionAngle, "Face to face angle for edge extraction" );
	ignoreError = cmdline.gb( "-ignoreError", "Ignore errors in mesh generation" );
	meshSize    = cmdline.gf( "-meshsize", meshSize, "Mesh-size in mesh generation" );
	maxDiv      = cmdline.gi( "-maxdiv", maxDiv, "Max elems per pol in mesh generation" );

	// Sets the index base globally for GeneralGeo, in addition to the per-element shift done in
	// the SURF branch.
	GeneralGeo.setIndexBase( indexBase );
    }


    
    /**
     * Type codes used by parseType, convert and toString; each type has a distinct value.
     */
    final static int MH3   = 1;
    final static int POL   = 2;
    final static int MQ2   = 3;
    final static int MT2   = 4;
    final static int EDG   = 5;
    final static int SOLID = 11;
    final static int SURF  = 12;
    final static int MUS   = 13;
    final static int PND   = 14;

    
    /**
     * Inverse of parseType, used to build the error message in badTypeConbination.
     */
    static String toString( int type ){
        switch( type ){
        case MH3:
            return( "MH3" );
        case POL:
            return( "POL" );
        case MQ2:
            return( "MQ2" );
        case MT2:
            return( "MT2" );
        case EDG:
            return( "EDG" );
        case PND:
            return( "PND" );
        case SOLID:
            return( "SOLID" );
        case SURF:
            return( "SURF" );
        case MUS:
            return( "MUS" );
        default:
            return( "Unsupported-type:"+ type );
        }
    }
    
    
}
