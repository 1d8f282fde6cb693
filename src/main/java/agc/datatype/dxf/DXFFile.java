/*
 * Reads a DXF drawing section by section and keeps one reader object per section. Geometry is
 * built on demand by a GeoFactory over this file. load(Fopen) reads each section header through a
 * BlockReader, hands the section to its matching object, and stops at the EOF footer. getPol and
 * getMus wrap the mesh that the factory generates.
 */
package agc.datatype.dxf;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import std.basic.D;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
 * A complete DXF drawing.
 * Keeps all data and creates the geometric, layered object through 
 * getGeoFactory().
 */
public class DXFFile implements StdGeomFile
{
DXFHeader header = new DXFHeader();
DXFClasses classes = new DXFClasses();
DXFTables tables = new DXFTables();
DXFBlocks blocks = new DXFBlocks();
/**
 * Its list is created once, so loading twice into the same DXFFile appends the second file's
 * entities to the first.
 */
DXFEntities entities = new DXFEntities();
DXFObjects objects = new DXFObjects();

/**
 * Set from the Fopen at the start of each load.
 */
String pathname;

public DXFFile() {}

public DXFFile(String file) throws IOException 
  {
  load(file);
  }

/**
 * Creates on each call a new geo-factory; values are not cached
 */
public GeoFactory getGeoFactory()
  {
  return new GeoFactory(this);
  }

/**
 * Return Mus of this DXF-file
 */
public Mus getMus()
  {
  return getPol();
  }

/**
 * Return Pol of this DXF-file
 */
public Pol getPol()
  {
  // Each call builds a new factory and regenerates the mesh. A result that is not a Pol is
  // converted by assigning its nnd, nd, nelm, elm and ve fields to a new Pol.
  Mus mus = getGeoFactory().generateMus();
  if (!(mus instanceof Pol))
    {
    Pol pol = new Pol();
    pol.nnd = mus.nnd; pol.nd = mus.nd;
    pol.nelm = mus.nelm; pol.elm = mus.elm;
    pol.ve = mus.ve;
    mus = pol;
    }
  return (Pol)mus;
  }
  
public DXFEntities getEntities() { return entities; }

public void loadFile(String pathname) throws IOException 
  { load(pathname); }

public void loadFile(URL url) throws IOException
  {
  Fopen fp = new Fopen(url, "r");
  load(fp);
  fp.close();
  }

public void load(String pathname) throws IOException 
  {
  Fopen fp = new Fopen(pathname, "r");
  load(fp);
  fp.close();
  }

/**
 * Does not close fp; the String and URL overloads open it and close it around this call.
 */
public void load(Fopen fp) throws IOException
  {        
  BlockReader br = new BlockReader(fp);
  pathname = fp.getPath();

  int type;
  do
    {
    // A bad group code or an unknown section name throws here and aborts the load.
    type = br.readBlockHeader().getType();

    switch (type)
      {
      case BlockHeader.HEADER:   header.load(br);   break;
      case BlockHeader.CLASSES:  classes.load(br);  break;
      case BlockHeader.TABLES:   tables.load(br);   break;
      case BlockHeader.BLOCKS:   blocks.load(br);   break;
      case BlockHeader.ENTITIES: entities.load(br); break;
      case BlockHeader.OBJECTS:  objects.load(br);  break;
      case BlockHeader.FOOTER: break;
      // BlockHeader produces only its seven constants, so this branch is reached only if one is
      // added without a matching case here.
      default: throw new RuntimeException("Bug");
      }

    } while (type != BlockHeader.FOOTER);

  D.b("EOF");
  }

// Test the Class
public static void main(String[] args)
  {
  DXFFile dxfFile = new DXFFile();

  try {
    // Expects the DXF path as the first argument and writes out.mus and layers.dat, one layer name
    // per line, to the working directory.
    dxfFile.load(args[0]);
    GeoFactory factory = dxfFile.getGeoFactory();
    Mus m = factory.generateMus();
    m.save("out.mus");
    String[] layerList = factory.getLayerList();
    Fopen fp = new Fopen("layers.dat", "w");
    PrintWriter pw = fp.getPrintWriter();
    for (int i=0;i<layerList.length;i++)
      {
      pw.println(layerList[i]);
      }
    fp.close();
    }
  catch (IOException e)
    {
    e.printStackTrace();
    }
  }
}
