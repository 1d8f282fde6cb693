/*
 * Reads and writes a plain-text MARC mesh with a CONNECTIVITY section followed by a COORDINATE
 * section, and converts between it and the std.geo mesh types. Loading fills the shared arrays nd
 * (node positions) and elm (zero-based node indices per cell), and records whether all cells share
 * one cell key. getMus then wraps these arrays in a mesh class chosen by cellKeyToRead, and setGeo
 * followed by saveFile writes a mesh back out. Call setCellKeyToRead before loading, because the
 * key filter is applied while cells are read.
 */
package agc.datatype.marc;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;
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

/**
 * Reads/writes MARC files.
 * Currently implemented keywords: COORDINATE, CONNECTIVITY
 *
 */
public class MarcFile_Old implements StdGeomFile {
  public static final int SOLID      =  7;
  public static final int SHELL      =  4;
  public static final int TRI_SHELL  =  1;
  public static final int TANK_SHELL = 11;
  /**
   * Cell key kept while loading; cells with other keys are skipped. The value -1 keeps every cell
   * and records each cell's key in cellKey.
   */
  protected int cellKeyToRead = SOLID;
  /**
   * Set to the common key when every kept cell has the same key, otherwise -1; saveCell picks its
   * output layout from this value.
   */
  protected int uniqueCellKey = -1;
  protected Vector3[] nd;
  protected int[][] elm;
  /**
   * Filled only when cells were read with cellKeyToRead of -1 and their keys differ; entry i is
   * the key of elm[i].
   */
  protected int[] cellKey;
  protected String pathname;
  public MarcFile_Old() {
  }

  public MarcFile_Old(String pathname) throws IOException {
    loadFile(pathname);
  }

  /**
   * Every accessor that hands out or writes the mesh relies on both arrays having been set by a
   * load or by setGeo.
   */
  protected void checkLoaded() {
    if (nd == null || elm == null)
      throw new RuntimeException("Data not loaded!");
  }

  public std.geo.Mus getMus() {
    checkLoaded();
    Mus mus = null;
    // The mesh class depends only on the requested key, not on the keys actually read, so a -1
    // filter falls through to the solid type.
    switch (cellKeyToRead) {
    case SHELL:
    case TANK_SHELL:
      mus = new Mq2();
      break;
    case TRI_SHELL:
      mus = new Mt2();
      break;
    case SOLID:
    default:
      mus = new Mh3();
      break;
    }
    // The arrays are shared with the returned mesh, so the remapping below also rewrites this
    // object's elm.
    mus.pathname = pathname;
    mus.nd = nd;
    mus.elm = elm;
    mus.nnd = nd.length;
    mus.nelm = elm.length;

    // Turns file node numbers into positions in nd. For example, nodeIndex {10, 3, 7} gives max 9
    // and a map of size 10 with map[9]=0, map[2]=1 and map[6]=2, so a cell entry 6 (file node 7)
    // becomes 2.
    if (nodeIndex != null)
    {
      int max = -1;
      for (int i=0; i < nodeIndex.length; i++)
      {
        if (nodeIndex[i] > max) max = nodeIndex[i];
      }
      max--;
      int map[] = new int[max+1];
      for (int i=0; i < nodeIndex.length; i++)
      {
        int val = nodeIndex[i];
        val--;
        map[val] = i;
      }
      for (int i=0; i < mus.nelm; i++)
        for (int j=0; j < mus.elm[i].length; j++)
          mus.elm[i][j] = map[mus.elm[i][j]];
    }

    return mus;
  }
  protected void loadCell(LineNumberReader f) throws IOException {
    String line = f.readLine();
    // Only the first eight characters are compared, case-insensitively, so longer or abbreviated
    // spellings of the header are accepted.
    if (line == null || line.length() < 8 || !line.substring(0, 8).equalsIgnoreCase("CONNECTI"))
      throw new IOException("Format error: CONNECIVITY header! '" + line + "'");
    line = f.readLine();
    StringTokenizer st = new StringTokenizer(line," \t\n,");
    if (st.countTokens() != 1)
      throw new IOException("Format error: Cell header (1 num expected)! '" + line + "'");
    int elems = Integer.parseInt(st.nextToken());
    Msg.infoln("ELEMS=" + elems);
    Vector v = new Vector(20000,20000);
    Vector vKey = null;
    if (cellKeyToRead == -1) vKey = new Vector(20000,20000);
    int[] cell = new int[9];
    int line2 = -1; // -1: elem ok, >=0: line number where wrong elem started
    int key = -1;
    // idx counts only kept cells, so reading stops after elems kept cells or at end of input.
    for (int idx = 0; (line = f.readLine()) != null; ) {
      st = new StringTokenizer(line," \t\n");
      int count = st.countTokens();
      if (count < 5) throw new IOException("Format error: Cell has less than 5 items");
      if (count > 10) throw new IOException("Format error: Cell has more than 10 items");
      // The token count includes the element number, so count-1 values go into cell: the key at
      // cell[0] and the node numbers after it.
      Integer.parseInt(st.nextToken()); // element number, not used
      for (int i = 0; i < count - 1; i++) cell[i] = Integer.parseInt(st.nextToken());
      // The first cell sets the reference key, and any later mismatch leaves uniqueCellKey at -1
      // for the rest of the section.
      if (key == -1) {
        uniqueCellKey = cell[0];
        key = uniqueCellKey; // first elem key
      } else {
      	if (key != cell[0]) uniqueCellKey = -1; // there are different cell keys
      }
      int[] element;
      // A cell is validated against its own key's layout even when the filter below skips it. A
      // solid line has 10 tokens: element number, key and 8 nodes.
      switch (cell[0]) {
      case TRI_SHELL:
        if (count != 10) {
          throw new IOException("Format error: Cell does not have 10 items");
        }
      	element = new int[3];
      	break;
      case SHELL:
        if (count != 10) {
          throw new IOException("Format error: Cell does not have 10 items");
        }
      	element = new int[4];
      	break;
      case SOLID:
      	element = new int[8];
        if (count != 10) {
          throw new IOException("Format error: Cell does not have 10 items");
        }
      	break;
      case TANK_SHELL:
        if (count != 6) {
          throw new IOException("Format error: Cell does not have 6 items");
        }
      	element = new int[4];
      	break;
      default: throw new IOException("Format error: Unsupported CELL-KEY:"+cell[0]);
      }
      // Records where a run of skipped cells begins, so that one message can cover the whole run
      // once a kept cell appears.
      if (cellKeyToRead != -1 && cellKeyToRead != cell[0]) {
      	if (line2 == -1) line2 = f.getLineNumber(); // save first wrong line
      	continue;
      }
      if (line2 != -1) {
      	// report the skipped section
        int line3 = f.getLineNumber(); // line number at the end of wrong section
        Msg.infoln("Line "+line2+" to Line "+(line3-1)+" ("+(line3-line2)+" lines) are ignored! (Different cell type)");
        line2 = -1;
      }
      for (int i = 0; i < element.length; i++) {
        // File node numbers are 1-based and are stored 0-based, so file node 1 becomes 0, and 0 or
        // a negative number is rejected.
        element[i] = cell[i + 1] - 1;
        if (element[i] < 0) throw new IOException("Format error: Unexpected node num."+(element[i]+1));
      }
      v.addElement(element);
      if (cellKeyToRead == -1) vKey.addElement(new Integer(cell[0]));
      idx++;
      if (idx >= elems) break;
    }
    elm = new int[v.size()][];
    v.copyInto(elm);
    // With a filter active, every kept cell has the filtered key even if skipped cells made the
    // keys look mixed.
    if (uniqueCellKey == -1) {
      if (vKey == null) {
        uniqueCellKey = cellKeyToRead; // only cells of this key were kept
      } else {
        cellKey = new int[v.size()];
        for (int i = 0; i < cellKey.length; i++) cellKey[i] = ((Integer) vKey.elementAt(i)).intValue();
      }
    }
  }

  public void loadFile(String pathname) throws IOException {
    Fopen f = new Fopen(pathname, "r");
    this.pathname = f.getPath();
    loadFile(f);
    f.close();
  }

  public void loadFile(URL pathname) throws IOException {
    Fopen f = new Fopen(pathname, "r");
    this.pathname = f.getPath();
    loadFile(f);
    f.close();
  }

  /**
   * The CONNECTIVITY section must come before COORDINATE, because the reader is consumed strictly
   * in that order.
   */
  protected void loadFile(Fopen f) throws IOException {
    try {
      LineNumberReader r = f.getLineNumberReader();
      Msg.infoln("CONNECTIVITY ...");
      loadCell(r);
      Msg.infoln(elm.length + " cells");
      Msg.infoln("COORDINATE ...");
      loadVert(r);
      Msg.infoln(nd.length + " verts");
    } catch (IOException e) {
      throw f.handleException(e);
    }
  }
  protected void loadVert(LineNumberReader f) throws IOException {
    String line = f.readLine();
    if (line == null || line.length() < 8 || !line.substring(0, 8).equalsIgnoreCase("COORDINA"))
      throw new IOException("Format error: COORDINATE header! '" + line + "'");
    line = f.readLine();
    StringTokenizer st = new StringTokenizer(line," \t\n,");
    if (st.countTokens() != 2)
      throw new IOException("Format error: Vert header (2 nums expected)! '" + line + "'");
    // dim is only logged; every line is read as exactly three coordinates, and tokens after z are
    // ignored.
    int dim = Integer.parseInt(st.nextToken());
    int nodes = Integer.parseInt(st.nextToken());
    Msg.infoln("DIM=" + dim + " NODES=" + nodes);
    Vector v = new Vector(20000,20000);
    // When set, nodeIndex[i] holds the file's node number for nd[i], which getMus uses to renumber
    // the cells.
    if (nodeIndexFlag) nodeIndex = new int[nodes];
    for (int idx = 0; (line = f.readLine()) != null; ) {
      st = new StringTokenizer(line," \t\n");
      if (st.countTokens() < 4)
        throw new IOException("Format error: Vert has less than 4 items");
      int n = Integer.parseInt(st.nextToken());
      float x = Float.valueOf(st.nextToken()).floatValue();
      float y = Float.valueOf(st.nextToken()).floatValue();
      float z = Float.valueOf(st.nextToken()).floatValue();
      Vector3 p = new Vector3(x, y, z);
      v.addElement(p);
      if (nodeIndexFlag) nodeIndex[idx] = n;
      idx++;
      if (idx >= nodes) break;
    }
    nd = new Vector3[v.size()];
    v.copyInto(nd);
  }
  /**
   * Writes one cell line with the element number, the key and dataPerLine-2 node slots. Stored
   * indices are written back 1-based. For a solid, dataPerLine of 10 gives 8 slots.
   */
  private static void printLine(PrintWriter w, int eNum, int[] node, int nodesFromFile, int cellKey, int dataPerLine) throws IOException {
    w.print(String.valueOf(eNum) + " ");
    w.print(" " + cellKey);
    // unused node slots are written as 0
    for (int i = 0; i < dataPerLine - 2; i++) {
      if (i < nodesFromFile) {
        w.print(" " + (node[i] + 1));
      }
      else {
        w.print(" " + 0);
      }
    }
    w.println();
  }
  protected void saveCell(PrintWriter w) throws IOException {
    // Counts written cell lines so that a write failure can be reported with the line it happened
    // on.
    int rdLineNumber = 1;
    try {
      w.println("CONNECTIVITY");
      w.println(elm.length);
      switch (uniqueCellKey) {
      case TRI_SHELL:
        for (int i = 0; i < elm.length; i++) {
          printLine(w, i + 1, elm[i], 3, TANK_SHELL, 5);
          rdLineNumber++;
        }
        break;
      case SHELL:
        for (int i = 0; i < elm.length; i++) {
          printLine(w, i + 1, elm[i], 4, SHELL, 10);
          rdLineNumber++;
        }
        break;
      case SOLID:
        for (int i = 0; i < elm.length; i++) {
          printLine(w, i + 1, elm[i], 8, SOLID, 10);
          rdLineNumber++;
        }
        break;
      case TANK_SHELL:
        for (int i = 0; i < elm.length; i++) {
          printLine(w, i + 1, elm[i], 4, TANK_SHELL, 6);
          rdLineNumber++;
        }
        break;
      case -1:
        for (int i = 0; i < elm.length; i++) {
          switch (cellKey[i]) {
          case TRI_SHELL:
          	printLine(w, i + 1, elm[i], 3, SHELL, 5);
          	break;
          case SHELL:
          	printLine(w, i + 1, elm[i], 4, SHELL, 10);
          	break;
          case SOLID:
          	printLine(w, i + 1, elm[i], 8, SOLID, 10);
          	break;
          case TANK_SHELL:
          	printLine(w, i + 1, elm[i], 4, SHELL, 6);
          	break;
          }
          rdLineNumber++;
        }
        break;
      }
      // Flushing before the coordinates keeps the sections in the order that loadFile expects.
      w.flush();
    } catch (IOException e) {
      throw new IOException("line " + rdLineNumber + " " + e.getMessage());
    }
  }

  public void saveFile(String pathname) throws IOException {
    Fopen f = new Fopen(pathname, "w");
    Writer w = f.getWriter();
    PrintWriter pw = new PrintWriter(w);
    saveCell(pw);
    Msg.infoln(elm.length + " cells");
    saveVert(pw);
    Msg.infoln(nd.length + " verts");
    f.close();
  }

  protected void saveVert(PrintWriter w) throws IOException {
    w.println("COORDINATE");
    // The dimension is always written as 3, matching the three coordinates written per node.
    w.println("3 " + nd.length);
    for (int i = 0; i < nd.length; i++) {
      w.println("" + (i + 1) + " " + nd[i].x + " " + nd[i].y + " " + nd[i].z);
    }
    w.flush();
  }

  public void setCellKeyToRead(int cellKeyToRead) {
    this.cellKeyToRead = cellKeyToRead;
  }

  public void setGeo(Mus mus)
  {
    // Only the solid and quadrilateral-shell meshes are accepted. Their arrays are assigned, not
    // copied, so later changes to the mesh show up in this object.
    if (mus instanceof Mh3) uniqueCellKey = SOLID;
    else if (mus instanceof Mq2) uniqueCellKey = SHELL;
    else throw new IllegalArgumentException(mus.className());
    nd = mus.nd;
    elm = mus.elm;
  }

  /**
   * If set, the node number given in the file is kept for every node read.
   */
  protected boolean nodeIndexFlag;
  /**
   * Filled by loadVert only when nodeIndexFlag is set, and left untouched otherwise.
   */
  protected int[] nodeIndex;
}
