/*
 * Converts a geometry or mesh file of one supported data type into another from the command line.
 * main reads the -f, -t and -o options into static fields through procOptions. For each source
 * file it takes the source type from -f or guesses it from the file suffix, and the destination
 * type from -t or a default for that source. convert then loads the source with the reader for its
 * type and writes the geometry with the writer for the destination type, naming the output after
 * the source basename when no -o is given. Type pairs that convert does not handle end in an
 * IllegalArgumentException.
 */
package agc.prepost.tools;

import agc.datatype.marc.GSMACMeshFile;
import agc.datatype.marc.HyperMeshFile;
import agc.datatype.marc.MarcFile;
import agc.datatype.marc.MarcFile_Old;
import agc.datatype.nastran.NastranFile;
import agc.datatype.son.SondaPolFile;
import agc.datatype.starcd.StarCDFile;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Edg;
import std.geo.GeneralGeo;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.StdGeomFile;
import std.io.Filename;

/**
 * (Convertor between different data file type.)
 * 
 */
public class FileConvertTool{
  /**
   * Output name from -o, or null when the option is absent; main allows it only with a single
   * source file, since every conversion would otherwise write to the same name.
   */
  static String outFile;
  /**
   * The -f and -t values as typed; null means the type is guessed from the suffix or taken from
   * getDefaultConversion.
   */
  static String sourceDataType;
  static String destDataType;

  static String[] ds = {
    "File converter between different type data files.",
  };
  static String ver = "1.0(98/10)";
  static String[] argExp = {
    "<Source-file>: Source file of various data type.",
    "  (Available data type):",
    "    UDS:        Universal Data Structure",
    "    STAR-CD:    STAR-CD VertFile,CellFile",
    "    NASTRAN:    Nastran File",
    "    GSMAC-MESH: GSMAC Mesh File(Marc-file)",
    "    MARC-SHELL: MARC SHELL Mesh File(Similar to GSMAC-MESH)",
    "    HYPER-MESH: GSMAC Mesh File(HYPERMESH-Marc-file)",
    "    SONDA-POL:  SONDA Pol File(GETPOL or TXT pol output)",
  };
  static String[] examples = {
    "-f STAR-CD -t UDS Verts,Cells:FLUID -o tmp.mh3",
    "-f UDS -t STAR-CD Verts,Cells:FLUID.mh3 -o newVerts,newCells",
    "-f UDS -t GSMAC-MESH test.mh3 -o test.marc",
    "-f GSMAC-MESH -t UDS test.marc -o test.mh3",
    "-t STAR-CD Verts,Cells:FLUID.mh3 -o newVerts,newCells",
    "-f UDS test.mh3",
    "-f UDS test.surf -t SONDA-POL",
    "test.marc   :Automatically identifies type and output UDS(MH3 or etc)",
  };

  /**
   * Integer codes for the data types; parseType maps names to them and toString maps them back,
   * while main uses -1 for a type not yet determined.
   */
  static final int UDS = 1;
  static final int STAR_CD = 2;
  static final int NASTRAN = 3;
  static final int GSMAC_MESH = 4;
  static final int MARC_SHELL = 5;
  static final int HYPER_MESH = 6;
  static final int SONDA_POL  = 7;


  /*
   *  Suffixes for supported data file type.
   */
  private static final String[][] sf = {
    {".mh3", ".mt3", ".mq2", ".mt2", ".mus", ".pol", ".edg", ".ary", ".pnd"},
    {".marc"},
    {".hmarc"},
    {".txtpol", ".getpol"},
    {".nas"},
  };


  /**
   * Returns true when the first characters of filename match any entry of suff, ignoring case; an
   * entry longer than filename is skipped so substring never throws.
   */
  static final boolean applied(String filename, String[] suff) {
    for (int j = 0; j < suff.length; j++) {
      final int suffixLength = suff[j].length();
      if (filename.length() < suffixLength) continue;
      String ext = filename.substring(0, suffixLength);
      if (ext.equalsIgnoreCase(suff[j])) return true;
    }
    return false;
  }

  /**
   * Always throws, so the break after each call is never reached; the message names both types,
   * e.g. "Unsupported convertion [SONDA-POL]==>>[STAR-CD]".
   */
  void badTypeConbination(int srcType, int destType) {
    String msg = 
      new StringBuffer()
      .append("Unsupported convertion [").append(toString(srcType))
      .append("]==>>[").append(toString(destType)).append("]")
      .toString();
    throw new IllegalArgumentException(msg);
  }

  /**
   * Converting files.
   */
  public void convert(String srcFile, int srcType, 
		      String outFile, int destType) throws IOException {
    GeneralGeo dst;
    switch(srcType) {

    // A UDS source can go to STAR-CD, GSMAC-MESH, MARC-SHELL, HYPER-MESH or SONDA-POL, and UDS to
    // UDS is rejected.
    case UDS:
      Mus mus = Geogroup.loadMus(srcFile);
      switch(destType) {
      case STAR_CD:
        StarCDFile sf = new StarCDFile();
        // Without -o the STAR-CD pair is taken from the source basename; otherwise outFile is read
        // as "vertFile,cellFile", e.g. "newVerts,newCells".
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile);
        }
        String[] st = Str.toArray(outFile, ",", 2);
        sf.setVertFile(st[0]);
        sf.setCellFile(st[1]);
        sf.setGeo(mus);
        sf.saveFiles();
        break;
      case GSMAC_MESH:
      case MARC_SHELL:
        MarcFile_Old mf = new GSMACMeshFile();
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile)+".marc";
        }
        mf.setGeo(mus);
        mf.saveFile(outFile);
        break;
      case HYPER_MESH:
        MarcFile hf = new HyperMeshFile();
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile)+".marc";
        }
        hf.setGeo(mus);
        hf.saveFile(outFile);
        break;
      case SONDA_POL:
        SondaPolFile pf = new SondaPolFile();
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile)+".txtpol";
        }
        pf.setMus(mus);
        pf.saveFile(outFile);
        break;
      default:
        this.badTypeConbination(srcType, destType);
        break;
      }
      break;

    // The source name packs both STAR-CD files and an optional cell key: "Verts,Cells:FLUID" gives
    // vertex file "Verts", and the rest, "Cells:FLUID", splits on ':' into cell file "Cells" and
    // key "FLUID"; without a ':' no key is set.
    case STAR_CD:
      StarCDFile sf = new StarCDFile();
      String[] st1 = Str.toArray(srcFile, ",", 2);
      sf.setVertFile(st1[0]);
      st1 = Str.toArray(st1[1], ":");
      if (st1.length>=2) {
        sf.setCellKey(st1[1]);
      }
      sf.setCellFile(st1[0]);
      sf.loadFiles();
      switch(destType) {
      case UDS:
	dst = sf.getGeo();
        String suf = null;
        // The suffix follows the runtime class of the loaded geometry, checked in this order, so
        // an Mq2 result is saved as base.mq2 and an unlisted class as base.mus.
        if (suf==null) {
          if (dst instanceof Mq2) suf = ".mq2";
          else if (dst instanceof Mh3) suf = ".mh3";
          else suf = ".mus";
        }
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile)+suf;
        }
        dst.save(outFile);
        break;
      default:
        this.badTypeConbination(srcType, destType);
        break;
      }
      break;


    case NASTRAN:
    case GSMAC_MESH:
    case MARC_SHELL:
    case HYPER_MESH:
      // All four input types are read through the StdGeomFile interface, so one load-and-save path
      // serves them and only the reader object differs.
      StdGeomFile geom;
      switch(srcType) {
      case NASTRAN:
        geom = new NastranFile();
        break;
      case MARC_SHELL:
        GSMACMeshFile gf = new GSMACMeshFile();
        // MARC-SHELL uses the GSMAC reader configured with cell key 11, while GSMAC-MESH falls to
        // the default MarcFile reader.
        gf.setCellKeyToRead(11);
        geom = gf;
        break;
      case HYPER_MESH:
        geom = new HyperMeshFile();
        break;
      default:
        geom = new MarcFile();
        break;
      }
      geom.loadFile(srcFile);

      switch(destType) {
      case UDS:
        dst = geom.getMus();
        String suf = null;
        if (suf==null) {
          // The first matching class wins, testing Edg before Mq2, Mt2, Pol and Mh3.
          if      (dst instanceof Edg) suf = ".edg";
          else if (dst instanceof Mq2) suf = ".mq2";
          else if (dst instanceof Mt2) suf = ".mt2";
          else if (dst instanceof Pol) suf = ".pol";
          else if (dst instanceof Mh3) suf = ".mh3";
          else suf = ".mus";
        }
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile)+suf;
        }
        dst.save(outFile);
        break;
      case GSMAC_MESH:
      case MARC_SHELL:
        MarcFile_Old mf = new GSMACMeshFile();
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile)+".marc";
        }
        mf.setGeo(geom.getMus());
        mf.saveFile(outFile);
        break;
      default:
        this.badTypeConbination(srcType, destType);
        break;
      }
      break;

    case SONDA_POL:
      // A SONDA pol source converts only to UDS and gets a .pol suffix when -o is absent.
      SondaPolFile pf = new SondaPolFile(srcFile);
      switch(destType) {
      case UDS:
        dst = pf.getPol();
        String suf = ".pol";
        if (outFile==null) {
          outFile = Filename.getBasename(srcFile)+suf;
        }
        dst.save(outFile);
        break;
      default:
        this.badTypeConbination(srcType, destType);
        break;
      }
      break;
	
    default:
      this.badTypeConbination(srcType, destType);
      break;
    }
  }


  /**
   * Classifies by the suffix from Filename.getSuffix, testing the groups in sf order: "test.marc"
   * matches {".marc"} and gives GSMAC_MESH. STAR-CD and MARC-SHELL have no suffix group, so they
   * must be named with -f.
   */
  static int figureOutTypeByName(String srcFile) throws IllegalArgumentException {
    String suf = Filename.getSuffix(srcFile);
    if        (applied(suf, sf[0])) {
      return UDS;
    } else if (applied(suf, sf[1])) {
      return GSMAC_MESH;
    } else if (applied(suf, sf[2])) {
      return HYPER_MESH;
    } else if (applied(suf, sf[3])) {
      return SONDA_POL;
    } else if (applied(suf, sf[4])) {
      return NASTRAN;
    }
    throw new IllegalArgumentException("Cannot figure out data type: "+srcFile);
  }

  /**
   * UDS sources default to GSMAC-MESH output and every other known source to UDS, so "test.marc"
   * alone becomes a UDS file; an unknown code throws.
   */
  static int getDefaultConversion(int srcType) throws IllegalArgumentException {
    switch(srcType) {
    case UDS:
      return GSMAC_MESH;
    case STAR_CD:
    case NASTRAN:
    case GSMAC_MESH:
    case MARC_SHELL:
    case HYPER_MESH:
      return UDS;
    case SONDA_POL:
      return UDS;
    default:
      throw new IllegalArgumentException(
        "No default conversion defined to type: "+toString(srcType)
      );
    }
  }

  /**
   * Main subroutine.
   */
  public static void main(String[] args) throws IOException {
    Cmdline c = new Cmdline("java agc.prepost.tools.FileConvertTool", args, ds, ver);
    procOptions(c);
    // One to 99 source files are accepted, and all of them share the same -f, -t and -o settings.
    String[] srcFiles = c.getArgs("Source-file", 1, 99);
    if (outFile!=null && srcFiles.length!=1) {
      c.setError("-o option can work only on single file!");
    }
    c.setArgExplanation(argExp);
    c.setExamples(examples);
    c.check();

    for (int i = 0; i < srcFiles.length; i++) {
      String srcFile = srcFiles[i];
      int srcType = -1, destType = -1;
      try {
	if (sourceDataType==null) {
	  srcType = figureOutTypeByName(srcFile);
	  Msg.infoln("Source file is determined as "+toString(srcType));
        } else {
          srcType = parseType(sourceDataType);
          Msg.infoln("Source file is as "+toString(srcType));
        }
        if (destDataType==null) {
          destType = getDefaultConversion(srcType);
	  Msg.infoln("Destination file is determined as "+toString(destType));
        } else {
          destType = parseType(destDataType);
          Msg.infoln("Destination file is as "+toString(destType));
        }
      } catch(IllegalArgumentException ex) { Msg.err(ex); }

      FileConvertTool converter = new FileConvertTool();
      converter.convert(srcFile, srcType, outFile, destType);
    }
  }
  /**
   * Names match case-insensitively, and HYPER-MESH and SONDA-POL also accept an underscore form;
   * any other name throws.
   */
  static int parseType(String type) throws IllegalArgumentException {
    if      (type.equalsIgnoreCase("UDS"       )) return UDS;
    else if (type.equalsIgnoreCase("STAR-CD"   )) return STAR_CD;
    else if (type.equalsIgnoreCase("NASTRAN"   )) return NASTRAN;
    else if (type.equalsIgnoreCase("GSMAC-MESH")) return GSMAC_MESH;
    else if (type.equalsIgnoreCase("MARC-SHELL")) return MARC_SHELL;
    else if (type.equalsIgnoreCase("HYPER-MESH")) return HYPER_MESH;
    else if (type.equalsIgnoreCase("HYPER_MESH")) return HYPER_MESH;
    else if (type.equalsIgnoreCase("SONDA-POL" )) return SONDA_POL;
    else if (type.equalsIgnoreCase("SONDA_POL" )) return SONDA_POL;
    else throw new IllegalArgumentException("Unknown data type: "+type);
  }
  /**
   * Store options to the global variables.
   */
  static void procOptions(Cmdline c) {
    // Each call passes the current static value as the default, so a field keeps its initial null
    // when its option is absent.
    outFile = c.gout(outFile);
    sourceDataType = c.gs("-f", sourceDataType, "(from) Source Data Type");
    destDataType = c.gs("-t", destDataType, "(to) Destination Data Type");
  }

  /**
   * The inverse of parseType, used in messages; an unknown code such as -1 yields
   * "Unsupported-type:-1".
   */
  static String toString(int type) {
    switch(type) {
    case UDS:
      return "UDS";
    case STAR_CD:
      return "STAR-CD";
    case NASTRAN:
      return "NASTRAN";
    case GSMAC_MESH:
      return "GSMAC-MESH";
    case MARC_SHELL:
      return "MARC-SHELL";
    case HYPER_MESH:
      return "HYPER-MESH";
    case SONDA_POL:
      return "SONDA-POL";
    default:
      return "Unsupported-type:"+type;
    }
  }
}
