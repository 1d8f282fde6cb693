/*
 * Reads and writes a text mesh format made of a CONNECTIVITY section followed by a COORDINATE
 * section, and turns the loaded arrays into a Mus mesh. loadFile feeds one LineNumberReader first
 * to loadCell, which fills elm (and cellKey when cell types are mixed), then to loadVert, which
 * fills nd (and nodeIndex when nodeIndexFlag is set), so the section order is fixed. getMus needs
 * both arrays loaded and, when nodeIndex exists, rewrites element node references from file node
 * numbers to array positions. saveFile writes both sections back from elm, nd and uniqueCellKey,
 * which setGeo can take from an existing mesh.
 */
package agc.datatype.marc;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

public class MarcFileOld implements StdGeomFile {
  public static final int SOLID = 7;
  public static final int SHELL = 4;
  public static final int TRI_SHELL = 1;
  public static final int TANK_SHELL = 11;
  /**
   * Cells whose key differs from this are skipped by loadCell; -1 keeps every cell and records
   * each key.
   */
  protected int cellKeyToRead = SOLID;
  /**
   * Key shared by every parsed cell line, or -1 once two keys differ; it picks the row layout in
   * saveCell.
   */
  protected int uniqueCellKey = -1;
  protected Vector3 nd[];
  protected int elm[][];
  protected int cellKey[]; // just filled if uniqueCellKey == -1!!!
  protected String pathname;

  protected boolean nodeIndexFlag;
  /**
   * File node number of each vertex, in the same order as nd.
   */
  protected int[] nodeIndex;

  public MarcFileOld() {}
  public MarcFileOld(String fn) throws IOException {
    loadFile(fn);
  }

  protected void checkLoaded() {
    if(nd == null || elm == null)
      throw new RuntimeException("Data not loaded!");
  }

  public Mus getMus() {
    checkLoaded();
    Mus mus;
    // Mt2 for TRI_SHELL, Mq2 for both quad kinds, Mh3 for anything else, including -1.
    switch(cellKeyToRead) {
    case TRI_SHELL: mus = new Mt2(); break;
    case SHELL: case TANK_SHELL: mus = new Mq2(); break;
    default: mus = new Mh3(); break;
    }
    mus.pathname = pathname;
    // The mesh receives the same array references, so the remapping below also changes this
    // object's elm.
    mus.nd = nd;
    mus.elm = elm;
    mus.nnd = nd.length;
    mus.nelm = elm.length;

    if(nodeIndex != null) {
      // Maps zero-based file node number to array position: nodeIndex {10, 20} gives 9→0 and 19→1,
      // so an element entry 19 (file node 20) becomes 1. With duplicate node numbers the later
      // vertex wins.
      Hashtable conv = new Hashtable();
      for(int i=0; i < nodeIndex.length; i++) {
	int index = nodeIndex[i];
	index--;
	conv.put(new Integer(index), new Integer(i));
      }

      for(int i=0; i < mus.nelm; i++)
        for(int j=0; j < mus.elm[i].length; j++) {
          Integer index = (Integer) conv.get(new Integer(mus.elm[i][j]));
          // An element referring to a node with no vertex aborts; the message shows the one-based
          // number.
          if(index == null)
            throw new RuntimeException("Unexpected node num." + (mus.elm[i][j]+1));
          mus.elm[i][j] = index.intValue();
        }
    }

    return mus;
  }

  protected void loadCell(LineNumberReader lnreader) throws IOException {
    String line = lnreader.readLine();
    // Only the first eight characters of the header are compared, ignoring case.
    if(line == null || line.length() < 8 || !line.substring(0, 8).equalsIgnoreCase("CONNECTI"))
      throw new IOException("Format error: CONNECIVITY header! '" + line + "'");

    line = lnreader.readLine();
    StringTokenizer tokenizer = new StringTokenizer(line, " \t\n,");
    if(tokenizer.countTokens() != 1)
      throw new IOException("Format error: Cell header (1 num expected)! '" + line + "'");

    int elems = Integer.parseInt(tokenizer.nextToken());
    Msg.infoln("ELEMS=" + elems);

    Vector vc = new Vector(20000, 20000);
    Vector vid = null;
    if(cellKeyToRead == -1) vid = new Vector(20000, 20000);
    // Holds the cell key plus up to eight node numbers, matching the 10-token maximum once the
    // leading element number is dropped.
    int tmpElm[] = new int[9];
    int startI = -1;
    int cellKeyValue = -1;
    int count = 0;
    while((line = lnreader.readLine()) != null) {
      tokenizer = new StringTokenizer(line, " \t\n");
      int countTokens = tokenizer.countTokens();
      if(countTokens < 5)
        throw new IOException("Format error: Cell has less than 5 items");
      if(countTokens > 10)
        throw new IOException("Format error: Cell has more than 10 items");

      // The element number is parsed only to check its format; cells are numbered by their order
      // instead.
      Integer.parseInt(tokenizer.nextToken());
      for(int i=0; i < countTokens-1; i++)
        tmpElm[i] = Integer.parseInt(tokenizer.nextToken());

      int cellKey = tmpElm[0];

      // Runs before the cellKeyToRead filter, so cells that are later skipped still affect
      // uniqueCellKey.
      if(cellKeyValue == -1) {
        uniqueCellKey = cellKey;
        cellKeyValue = cellKey;
      } else if(cellKeyValue == cellKey)
        ;
      else uniqueCellKey = -1;


      int[] tmpCell;
      // SHELL, SOLID and TRI_SHELL rows need 10 tokens and TANK_SHELL rows 6; only the first 4, 8
      // or 3 node numbers are used and the rest are padding.
      switch(cellKey) {
      case SHELL:
	tmpCell = new int[4];
        if(countTokens != 10)
          throw new IOException("Format error: Cell does not have 10 items");
	break;
      case SOLID:
	tmpCell = new int[8];
        if(countTokens != 10)
          throw new IOException("Format error: Cell does not have 10 items");
	break;
      case TRI_SHELL:
	tmpCell = new int[3];
        if(countTokens != 10)
          throw new IOException("Format error: Cell does not have 10 items");
	break;
      case TANK_SHELL:
	tmpCell = new int[4];
        if(countTokens != 6)
          throw new IOException("Format error: Cell does not have 6 items");
	break;
      default:
        throw new IOException("Format error: Unsupported CELL-KEY:" + cellKey);
      }

      if(cellKeyToRead == -1) vid.addElement(new Integer(cellKey));
      else if(cellKeyToRead != cellKey) {
        // Remembers where a run of skipped cells starts; the run is reported once, when the next
        // kept cell arrives.
        if(startI == -1) startI = lnreader.getLineNumber();
        continue;
      }

      if(startI != -1) {
        int endI = lnreader.getLineNumber();
        Msg.infoln("Line " + startI + " to Line " + (endI-1)
    		   + " (" + (endI-startI) + " lines) are ignored! (Different cell type)");
        startI = -1;
      }

      // Node numbers become zero-based, and 0 or negatives are rejected: the row "5 7 1 2 3 4 5 6
      // 7 8" is a SOLID with nodes {0..7}.
      for(int i=0; i < tmpCell.length; i++) {
	tmpCell[i] = tmpElm[i+1]-1;
	if(tmpCell[i] < 0)
	  throw new IOException("Format error: Unexpected node num." + (tmpCell[i]+1));
      }
      vc.addElement(tmpCell);

      count++;
      // Only kept cells are counted, so reading stops after elems cells of the selected type.
      if(count >= elems) break;
    }

    elm = new int[vc.size()][];
    vc.copyInto(elm);
    // The per-cell keys are stored only when the keys differ, in read order.
    if(uniqueCellKey == -1) {
      cellKey = new int[vc.size()];
      for(int i=0; i < cellKey.length; i++)
        cellKey[i] = ((Integer) vid.elementAt(i)).intValue();
    }
  }

  public void loadFile(String fname) throws IOException {
    Fopen f = new Fopen(fname, "r");
    pathname = f.getPath();
    loadFile(f);
    f.close();
  }
  public void loadFile(URL url) throws IOException {
    Fopen f = new Fopen(url, "r");
    pathname = f.getPath();
    loadFile(f);
    f.close();
  }
  /**
   * Cells must be read before vertices because both sections come from the same reader in file
   * order; any IOException is passed through f.handleException, and its result is thrown.
   */
  protected void loadFile(Fopen f) throws IOException {
    try {
      LineNumberReader lnreader = f.getLineNumberReader();
      Msg.infoln("CONNECTIVITY ...");
      loadCell(lnreader);
      Msg.infoln(elm.length + " cells");
      Msg.infoln("COORDINATE ...");
      loadVert(lnreader);
      Msg.infoln(nd.length + " verts");
    } catch(IOException e) {
      throw f.handleException(e);
    }
  }

  protected void loadVert(LineNumberReader lnreader) throws IOException {
    String line = lnreader.readLine();
    if(line == null || line.length() < 8 || !line.substring(0, 8).equalsIgnoreCase("COORDINA"))
      throw new IOException("Format error: COORDINATE header! '" + line + "'");

    line = lnreader.readLine();
    StringTokenizer tokenizer = new StringTokenizer(line, " \t\n,");
    // The header must hold a dimension and a node count; only the count limits how many vertex
    // lines are read.
    if(tokenizer.countTokens() != 2)
      throw new IOException("Format error: Vert header (2 nums expected)! '" + line + "'");

    int dim = Integer.parseInt(tokenizer.nextToken());
    int vertCount = Integer.parseInt(tokenizer.nextToken());
    Msg.infoln("DIM=" + dim + " NODES=" + vertCount);
    if(vertCount < 0)
      throw new IOException("Format error: Negative node count! '" + line + "'");

    Vector va = new Vector(20000, 20000);
    Vector vi = null;
    if(nodeIndexFlag) vi = new Vector(20000, 20000);
    int count = 0;
    while((line = lnreader.readLine()) != null) {
      tokenizer = new StringTokenizer(line, " \t\n");
      if(tokenizer.countTokens() < 4)
        throw new IOException("Format error: Vert has less than 4 items");

      // The leading node number is checked only when nodeIndexFlag is set; otherwise vertices are
      // numbered by line order. Tokens after z are ignored.
      int idx = Integer.parseInt(tokenizer.nextToken());
      if(nodeIndexFlag && idx < 1)
        throw new IOException("Format error: Unexpected node num." + idx);

      float x = Float.valueOf(tokenizer.nextToken()).floatValue();
      float y = Float.valueOf(tokenizer.nextToken()).floatValue();
      float z = Float.valueOf(tokenizer.nextToken()).floatValue();
      Vector3 vert = new Vector3(x, y, z);
      va.addElement(vert);
      if(nodeIndexFlag) vi.addElement(new Integer(idx));

      count++;
      if(count >= vertCount) break;
    }

    nd = new Vector3[va.size()];
    va.copyInto(nd);
    if(nodeIndexFlag) {
      nodeIndex = new int[vi.size()];
      for(int i=0; i < nodeIndex.length; i++)
        nodeIndex[i] = ((Integer) vi.elementAt(i)).intValue();
    }
  }


  /**
   * Writes the element number, the key and then num_max-2 node fields, one-based, padded with 0
   * after vr_len: SHELL nodes {0,1,2,3} with num_max 10 give "1  4 1 2 3 4 0 0 0 0".
   */
  private static void printLine(PrintWriter pw, int idx, int[] vr, int vr_len, int type, int num_max) throws IOException {
    pw.print(idx + " ");
    pw.print(" " + type);
    for(int i=0; i < num_max-2; i++) {
      if(i < vr_len) pw.print(" " + (vr[i]+1));
      else pw.print(" 0");
    }
    pw.println();
  }
  protected void saveCell(PrintWriter pw) throws IOException {
    pw.println("CONNECTIVITY");
    pw.println(elm.length);

    int lineNo = 1;
    try {
      int[] vr;
      // A uniform key writes every row the same way; -1 looks up each cell's key in cellKey.
      switch(uniqueCellKey) {
      case TANK_SHELL:
        for(int i=0; i < elm.length; i++, lineNo++) {
	  vr = elm[i];
	  printLine(pw, i+1, vr, 4, TANK_SHELL, 6);
        }
        break;
      case SHELL:
        for(int i=0; i < elm.length; i++, lineNo++) {
	  vr = elm[i];
	  printLine(pw, i+1, vr, 4, SHELL, 10);
        }
        break;
      case SOLID:
        for(int i=0; i < elm.length; i++, lineNo++) {
	  vr = elm[i];
	  printLine(pw, i+1, vr, 8, SOLID, 10);
        }
        break;
      case TRI_SHELL:
        for(int i=0; i < elm.length; i++, lineNo++) {
	  vr = elm[i];
	  printLine(pw, i+1, vr, 3, TANK_SHELL, 5);
        }
        break;
      case -1:
        for(int i=0; i < elm.length; i++) {
	  vr = elm[i];
	  int key = cellKey[i];
          switch(key) {
          case TANK_SHELL:   printLine(pw, i+1, vr, 4, SHELL, 6); break;
          case SHELL:printLine(pw, i+1, vr, 4, SHELL, 10); break;
          case SOLID: printLine(pw, i+1, vr, 8, SOLID, 10); break;
          case TRI_SHELL:  printLine(pw, i+1, vr, 3, SHELL, 5); break;
          }
	  // lineNo counts written rows so an error message can name the row.
	  lineNo++;
        }
      }
      pw.flush();
    } catch(IOException e) {
      throw new IOException("line " + lineNo + " " + e.getMessage());
    }
  }

  /**
   * Writes CONNECTIVITY before COORDINATE, the order loadFile expects.
   */
  public void saveFile(String fname) throws IOException {
    Fopen f = new Fopen(fname, "w");
    Writer writer = f.getWriter();
    PrintWriter pw = new PrintWriter(writer);
    saveCell(pw);
    Msg.infoln(elm.length + " cells");

    saveVert(pw);
    Msg.infoln(nd.length + " verts");
    f.close();
  }

  protected void saveVert(PrintWriter pw) throws IOException {
    pw.println("COORDINATE");
    // The dimension is always written as 3, and vertices are numbered 1.. in array order, so any
    // nodeIndex numbering is not written back.
    pw.println("3 " + nd.length);

    Vector3 vert;
    for(int i=0; i < nd.length; i++) {
      vert = nd[i];
      pw.println((i+1) + " " + vert.x + " " + vert.y + " " + vert.z);
    }

    pw.flush();
  }

  /**
   * Takes effect only on loads started after the call; -1 keeps all cell types.
   */
  public void setCellKeyToRead(int cellKey) {
    cellKeyToRead = cellKey;
  }

  /**
   * Accepts only Mh3 and Mq2 meshes and shares their arrays; cellKey is left unchanged, so
   * saveCell uses the uniform layout chosen here.
   */
  public void setGeo(Mus mus) {
    if(mus instanceof Mh3) uniqueCellKey = SOLID;
    else if(mus instanceof Mq2) uniqueCellKey = SHELL;
    else throw new IllegalArgumentException(mus.className());

    nd = mus.nd;
    elm = mus.elm;
  }
}
