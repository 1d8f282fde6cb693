package agc.datatype.dxf;

import java.io.IOException;
import java.util.Vector;

import std.basic.D;

/**
 * Parse ENTITIES section. Creates objects containing the
 * data from the DXF file.
 */
public class DXFEntities
{
public final static int E_POLYLINE = 1;
public final static int E_LINE = 2;
public final static int E_3DFACE = 3;

//List of our data; can be LineData, PolylineData and FaceData
Vector dataList;

public DXFEntities()
  {
  dataList = new Vector();
  }

public Object getData(int i) {return dataList.elementAt(i);}

public void load(BlockReader br) throws IOException
  {
  Atom atom;

  D.b("Loading Entities");

  int count = 0;
  // The loop uses fetch rather than read, so each case can consume the entity marker itself before
  // loading.
  while ((atom = br.fetchAtom()) != null)
    {
    switch (parseAtom(atom))
      {
      case E_POLYLINE:
        br.consume();
        PolylineData plineData = new PolylineData();
        try {
          plineData.load(br);
          dataList.addElement(plineData);
          } catch (NumberFormatException e)
            { // coordinate data incompatible with expectations -- skip this entity
            e.printStackTrace();
            }
         break;
      case E_LINE:
        br.consume();
        LineData lineData = new LineData();
        try {
          lineData.load(br);
          dataList.addElement(lineData);
          } catch (NumberFormatException e)
            { // coordinate data incompatible with expectations -- skip this entity
            e.printStackTrace();
            }
        break;
      case E_3DFACE:
        br.consume();
        FaceData faceData = new FaceData();
        try {
          faceData.load(br);
          dataList.addElement(faceData);
          } catch (NumberFormatException e)
            { // coordinate data incompatible with expectations -- skip this entity
            e.printStackTrace();
            }
        break;

      default:
        br.consume();
        D.b("   Unknown object: " + atom.word);
        // Unknown entities are skipped so that reading stays aligned to the next code 0.
        GeomObject.loadUnknownObject(br);
      }
    // Prints progress to stderr every 1000 entities.
    if (++count % 1000 == 0)
        System.err.println(count);
    }

  // Consumes the ENDSEC that fetchAtom reported as null.
  br.consume();
  }

int parseAtom(Atom atom)
  {
  if (atom.word.equals("POLYLINE")) return E_POLYLINE;
  if (atom.word.equals("LINE"    )) return E_LINE    ;
  if (atom.word.equals("3DFACE"  )) return E_3DFACE  ;
  // Zero is used for no match, so the entity constants must stay nonzero.
  return 0;
  }
/**
 * Return number of data objects read
 */
public int size() {return dataList.size();}
}
