/*
 * Classifies a geometry file by its name's suffix and loads it as the requested geometry type
 * through the matching reader. The constructor runs determinType, which tests the suffix against
 * six alias groups in order, then falls back to a static default type and finally to UDS. Each
 * static load method builds a Geofile only to classify the name, then reads through Geogroup for
 * UDS, through a GSMAC mesh reader for mesh files, or through a format-specific reader where the
 * method has one. A loaded mesh of the wrong geometry class raises IOException, and a type the
 * method has no case for raises IllegalArgumentException. The default is set by parseDefaultType,
 * so that must run before the constructors it should affect.
 */
package agc.geofile;

import agc.datatype.ascgeo.AsciiPointsFile;
import agc.datatype.cfd.GSMACResultFile;
import agc.datatype.dxf.DXFFile;
import agc.datatype.marc.GSMACMeshFile;
import agc.datatype.marc.MarcFile_Old;
import agc.datatype.son.SondaPolFile;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mus;
import std.geo.Ndelm;
import std.geo.Pnd;
import std.geo.Solid;
import std.geo.Surf;
import std.io.Filename;

public class Geofile {

  /**
   * Set by determinType to one of the type constants; the last branch assigns UDS, so it is never
   * left 0.
   */
  public int generalType;

  public int subType;


  static public final int UDS = 1;
  static public final int STARCD = 2;
  static public final int GSMAC_MESH = 3;
  static public final int HYPER_MESH = 4;
  static public final int DXF3D = 5;
  static public final int SONDAPOL = 6;
  
  static public final int ASCII_FILE = 10;

  static public final int GSMAC_RESULT = 20;

  /**
   * 0 means no default; a nonzero value is used for any name whose suffix matches no alias group,
   * and it is shared by all instances.
   */
  static int defaultGeneralType;

  /**
   * Row order matters: determinType maps rows 0 to 5 to UDS, GSMAC_MESH, ASCII_FILE, GSMAC_RESULT,
   * DXF3D and SONDAPOL, and the first matching row wins.
   */
  static private final String[][] sf =
  {
    {"mh3","mt3","mq2","mt2","mus","pol","edg","ary","pnd","rpnd","spt","val","surf"},
    {"marc"},
    {"txt", "asc", "dat"},
    {"gsmac","flt","filt"},
    {"dxf"},
    {"getpol","txtpol","textpol"}
  };



  public Geofile(String fn){
    determinType(fn);
  }

  public void determinType(String fn) {
    String s = Filename.getSuffix(fn);

    if( matches(s, sf[0]) ) {
      generalType = UDS;
    } else if( matches(s, sf[1]) ) {
      generalType = GSMAC_MESH;
    } else if( matches(s, sf[2]) ) {
    	generalType = ASCII_FILE;
    } else if( matches(s, sf[3]) ) {
    	generalType = GSMAC_RESULT;
    }else if( matches(s, sf[4]) ) {
    	generalType = DXF3D;
    }else if( matches(s, sf[5]) ) {
      generalType = SONDAPOL;
    }else if( defaultGeneralType != 0 )
    	generalType = defaultGeneralType;
    else {
      generalType = UDS;
    }
  }
  
  /**
   * Case-insensitive name lookup; for example dxf gives DXF3D and GSMAC-RESULT gives GSMAC_RESULT,
   * while any other name gives 0, which determinType treats as no default.
   */
  public static int figureOutGeneralType (String type_string) {
	 if (type_string.equalsIgnoreCase("GSMAC_RESULT"))
		 return GSMAC_RESULT;
	 
	 if (type_string.equalsIgnoreCase("GSMAC-RESULT"))
		 return GSMAC_RESULT;
	 
	 if (type_string.equalsIgnoreCase("DXF"))
		 return DXF3D;
	 
	 if (type_string.equalsIgnoreCase("GETPOL"))
		 return SONDAPOL;
	 
	 if (type_string.equalsIgnoreCase("TXTPOL"))
		 return SONDAPOL;
	 
	 if (type_string.equalsIgnoreCase("ASCII"))
		 return ASCII_FILE;
	 
	 return 0;
  }



  /**
   * Classifies the name without loading the file; for UDS only a name ending in lowercase .mh3
   * counts, since endsWith is case-sensitive unlike matches, while the mesh types always count.
   */
  public static boolean isMh3(String fn)  {
    Geofile geofile = new Geofile(fn);

    boolean k = false;
    switch( geofile.generalType ) {
    case UDS:
      k = fn.endsWith(".mh3");
      break;
    case GSMAC_MESH:
    case HYPER_MESH:
    case STARCD:
      k = true;
      break;
    }

    return k;
  }

  public static Ary loadAry( final String fn ) throws IOException {
    Ary k = null;

    Geofile geofile = new Geofile(fn);
    switch( geofile.generalType ) {
    case UDS:
      k = Geogroup.loadAry(fn);
      break;
    case GSMAC_MESH:
      Mus iMus;
      MarcFile_Old marc = new GSMACMeshFile();
      marc.loadFile(fn);
      iMus = marc.getMus();
      // The mesh reader can return any Mus subtype, so the result is checked before the cast.
      if (iMus instanceof Ary) {
        k = (Ary)iMus;
      }
      else {
        throw new IOException(fn + ":Not Ary element mesh!");
      }
      
      break;
      
    case GSMAC_RESULT:
        GSMACResultFile gsfile = new GSMACResultFile ();
        gsfile.loadFile (fn);
        k = gsfile.getAry();
        break;
    default:
      throw new IllegalArgumentException("Unsupported data type"+fn);
    }
    return k;
  }



  /**
   * Loads through loadAry, then rejects a result lacking either velocity or TPV data, so callers
   * can use both without null checks.
   */
  public static Ary loadCFDAry( final String fn ) throws IOException {
    Ary k;

    k= loadAry( fn );

    if( k.vn.velo == null) {
      throw new IOException( fn+": no velocity data!" );
    }
    if( k.vn.tpv == null) {
      throw new IOException( fn+": no TPV data!" );
    }

    return k;
  }

  public static Mh3 loadMh3( final String fn ) throws IOException {
    Mh3 k = null;

    Geofile geofile = new Geofile(fn);
    switch( geofile.generalType ) {
    case UDS:
      k = new Mh3( fn );
      break;
    case GSMAC_MESH:
      Mus iMus;
      MarcFile_Old marc = new GSMACMeshFile();
      marc.loadFile(fn);
      iMus = marc.getMus();
      if (iMus instanceof Mh3) {
        k = (Mh3)iMus;
      }
      else {
        throw new IOException(fn + ":Not hexahedral element mesh!");
      }
      break;
    default:
      throw new IllegalArgumentException("Unsupported data type"+fn);
    }
    return k;
  }

  /**
   * Unlike the other loaders, passes on the mesh reader's result without a type check.
   */
  public static Mus loadMus( final String fn )
    throws IOException
  {
    Mus k = null;

    Geofile geofile = new Geofile(fn);
    switch( geofile.generalType ) {
    case UDS:
      k = Geogroup.loadMus(fn);
      break;
    case GSMAC_MESH:
      Mus iMus;
      MarcFile_Old marc = new GSMACMeshFile();
      marc.loadFile(fn);
      iMus = marc.getMus();
      k = iMus;
      break;
    default:
      throw new IllegalArgumentException("Unsupported data type"+fn);
    }
    return k;
  }


  public static Ndelm loadNdelm( final String fn ) throws IOException {
    Ndelm k = null;

    Geofile geofile = new Geofile(fn);
    switch( geofile.generalType ) {
    case UDS:
      k = Geogroup.loadNdelm(fn);
      break;
    case GSMAC_MESH:
      Mus iMus;
      MarcFile_Old marc = new GSMACMeshFile();
      marc.loadFile(fn);
      iMus = marc.getMus();
      if (iMus instanceof Ndelm) {
        k = (Ndelm)iMus;
      }
      else {
        throw new IOException(fn + ":Not Ndelm element mesh!");
      }
      break;

    default:
      throw new IllegalArgumentException("Unsupported data type"+fn);
    }
    return k;
  }

  public static Pnd loadPnd( final String fn ) throws IOException {
    Pnd k = null;

    Geofile geofile = new Geofile(fn);
    switch( geofile.generalType ) {
    case UDS:
      k = Geogroup.loadPnd(fn);
      break;
    case GSMAC_MESH:
      Mus iMus;
      MarcFile_Old marc = new GSMACMeshFile();
      marc.loadFile(fn);
      iMus = marc.getMus();
      if (iMus instanceof Pnd) {
        k = (Pnd)iMus;
      }
      else {
        throw new IOException(fn + ":Not Pnd element mesh!");
      }
      break;
    // Of the loaders here, only loadPnd reads the ASCII point formats.
    case ASCII_FILE:
    	AsciiPointsFile apf = new AsciiPointsFile (fn);
    	k = apf.getPnd();
    	break;
    default:
      throw new IllegalArgumentException("Unsupported data type"+fn);
    }
    return k;
  }

  public static Solid loadSolid( final String fn ) throws IOException {
    Solid k = null;

    Geofile geofile = new Geofile(fn);
    switch( geofile.generalType ) {
    case UDS:
      k = Geogroup.loadSolid(fn);
      break;
    case GSMAC_MESH:
      Mus iMus;
      MarcFile_Old marc = new GSMACMeshFile();
      marc.loadFile(fn);
      iMus = marc.getMus();
      if (iMus instanceof Solid) {
        k = (Solid)iMus;
      }
      else {
        throw new IOException(fn + ":Not Solid element mesh!");
      }
      break;
    default:
      throw new IllegalArgumentException("Unsupported data type"+fn);
    }
    return k;
  }

  public static Surf loadSurf( final String fn ) throws IOException {
    Surf k = null;

    Geofile geofile = new Geofile(fn);
    switch( geofile.generalType ) {
    case UDS:
      k = Geogroup.loadSurf(fn);
      break;
    case GSMAC_MESH:
      Mus iMus;
      MarcFile_Old marc = new GSMACMeshFile();
      marc.loadFile(fn);
      iMus = marc.getMus();
      if (iMus instanceof Surf) {
        k = (Surf) iMus;
      }
      else {
        throw new IOException(fn + ":Not Surfelement mesh!");
      }
      break;
    // DXF and SONDAPOL files can be loaded only through loadSurf; the other loaders reject them.
    case DXF3D:
    	DXFFile file = new DXFFile (fn);
    	Mus ius;
    	ius =  file.getGeoFactory().generateMus();
    	if (ius instanceof Surf) {
    		k = (Surf) ius;
    	} else
    		throw new IOException (fn+":Not Surfelement mesh!");
    	break;
    case SONDAPOL:
      k = (new SondaPolFile(fn)).getPol();
      break;
    default:
      throw new IllegalArgumentException("Unsupported data type"+fn);
    }
    return k;
  }


  /**
   * True when the suffix starts, ignoring case, with a dot followed by any alias; for example .MH3
   * and .mh3x both match mh3, while .mh is shorter than .mh3 and fails.
   */
  private boolean matches(String suffix,
                          String[] sufStr) {

    for (int ii =0; ii < sufStr.length; ++ii) {
      String aliasSuffix = "." + sufStr[ii];
      int len = aliasSuffix.length();
      if( suffix.length() >= len
          && suffix.substring(0,len).equalsIgnoreCase( aliasSuffix ) )
        return true;
    }
    return false;
  }

  /**
   * Only a present -datatype option changes the default; an unrecognised name stores 0, which
   * switches the default off.
   */
  public static void parseDefaultType( final Cmdline cmd ) {
    String s;
    if( null != (s = cmd.gs( "-datatype", null, "Default data type")) ) {
      defaultGeneralType = figureOutGeneralType(s);
    }
  }
}
