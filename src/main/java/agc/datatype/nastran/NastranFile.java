/*
 * Reads fixed-format Nastran bulk data into growable buffers of node coordinates and cell vertex
 * indices, then packages them as a mesh object. loadFile opens a file or URL, records its path and
 * passes each line, joined with one continuation line when it ends in "+", to parseLine. parseLine
 * sends GRID records to parseGRID and CTRIA3, CTETRA and CHEXA records to parseCELL. Unless a cell
 * type is preset, the first cell record read fixes the type, and later cells of other kinds are
 * skipped. getAGS copies the buffers into a triangle or hexahedron mesh, and getMus converts that
 * mesh and stamps the path.
 */
package agc.datatype.nastran;

import com.lanlaren.pub.geom.ags.AMh3;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.AMus;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;

import std.basic.D;
import std.basic.FloatVector;
import std.basic.IntVector;
import std.geo.AGSXchg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
 * This is Nastran file I/O class.
 */
public class NastranFile implements StdGeomFile {
    //-------------------------------------
    //--- static constants
    // cellType
    final public static int TRI_SHELL = 1;
    final public static int QUAD_SHELL = 2;
    final public static int TETRA_SOLID = 3;
    final public static int HEXA_SOLID = 4;

    /**
     * Instance fields copy these at construction, so changing them affects only objects made
     * afterwards; a cell type of 0 leaves the type open for the first cell record to fix.
     */
    public static boolean defaultKeepCellNum = false;
    public static boolean defaultKeepSegNum = false;
    public static int defaultCellType = 0;

    // when set, CTRIA3 cells are skipped
    public static boolean readSolid;

    //-------------------------------------
    //--- instance field
    protected FloatVector nd = new FloatVector();
    /**
     * cellNum gets a zero-based cell id and seg gets the raw third field of each parsed cell, and
     * only while keepCellNum or keepSegNum is on.
     */
    protected IntVector cellNum = new IntVector();
    protected IntVector elm = new IntVector();
    protected IntVector seg = new IntVector();

    protected String pathname;
    protected int cellType = defaultCellType;
    /**
     * Subtracted from cell ids and node references in parseCELL, so 1-based file ids become
     * 0-based indexes.
     */
    protected int indexBase = 1;
    protected boolean keepCellNum = defaultKeepCellNum;
    protected boolean keepSegNum = defaultKeepSegNum;

    //-------------------------------------
    //--- constructor
    /** Makes new buffer to read Nastran file. */
    public NastranFile() {
    }

    /** Loads a Nastran file. */
    public NastranFile(String fileName) throws IOException {
        loadFile(fileName);
    }

    //-------------------------------------
    //--- methods
    public AMus getAGS() {
        AMus ags = null;

        // Only triangle and hexahedron types are packaged; TETRA_SOLID or a type still 0 throws
        // NumberFormatException.
        switch (cellType) {
        case TRI_SHELL:
            ags = new AMt2();
            break;
        case HEXA_SOLID:
            ags = new AMh3();
            break;
        default:
            throw new NumberFormatException("Unsupported cell type :" + cellType);
        }

        // Each node is three floats; cells are counted by dividing by the mesh's own vertex count,
        // so with 8 vertices, 24 indices give 3 cells.
        ags.nnd = nd.size() / 3;
        ags.nd = new float[nd.size()];

        int nVert = ags.getNVert();
        ags.nelm = elm.size() / nVert;
        ags.elm = new int[elm.size()];

        nd.copyInto(ags.nd);
        elm.copyInto(ags.elm);

        // A buffer holds entries only if its flag was on while parsing as well.
        if (keepCellNum) {
            ags.ve.idx = new int[cellNum.size()];
            cellNum.copyInto(ags.ve.idx);
        }
        if (keepSegNum) {
            ags.ve.seg = new int[seg.size()];
            seg.copyInto(ags.ve.seg);
        }

        return ags;
    }

    public Mus getMus() {
        // pathname stays null when no loadFile ran.
        Mus m = (Mus) AGSXchg.fromAGS(getAGS());
        m.pathname = pathname;
        return m;
    }

    public void loadFile(String fileName) throws IOException {
        Fopen f = new Fopen(fileName, "r");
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
     * @param  fop           Must open a File whose format is the format 1(fixed format).
     */
    protected void loadFile(Fopen fop) throws IOException {
        try {
            // Clears the node and element buffers so a second load does not append to the first.
            nd.removeAllElements();
            elm.removeAllElements();

            LineNumberReader lr = fop.getLineNumberReader();
            for (String line; (line = lr.readLine()) != null; ) {
                line = line.trim();
                // Only one continuation is joined; a continuation that itself ends in "+" is not
                // followed further.
                if (line.endsWith("+")) {
                    String s2 = lr.readLine();
                    if (s2 == null) {
                        throw new EOFException("Unexpected EOF!");
                    }
                    if (!s2.startsWith("+")) {
                        throw new IOException("Unexpected line " + s2);
                    }
                    s2 = s2.trim();

                    int sp = line.length();
                    if (s2.length() < 8) {
                        throw new IOException("Unexpected line " + s2);
                    }
                    // Drops the trailing "+" and the first 8 columns of the continuation. For a
                    // 73-character first line this keeps 72 characters, so CHEXA nodes 7 and 8
                    // land in columns 72–80 and 80–88.
                    line = line.substring(0,sp - 1) + s2.substring(8);
                }
                parseLine(line);
            }
        } catch (IOException e) {
            // Both parse and read errors are passed to fop.handleException, and what it returns is
            // thrown.
            throw fop.handleException(e);
        } catch (NumberFormatException e) {
            throw fop.handleException(e);
        }
    }

    /**
     * @param  line          A line on which some cell information is described.
     * @param  n             # of node on an element whick described on <tt>line</tt>.
     */
    protected void parseCELL(String line, int n) {
        int i;

        // Fields are 8 columns wide: 8–16 the cell id, 16–24 the segment number (kept as is), then
        // one node per field from column 24.
        i = Integer.parseInt(line.substring(8, 16).trim()) - indexBase;
        if (keepCellNum) {
            cellNum.addElement(i);
        }
        i = Integer.parseInt(line.substring(16, 24).trim());
        if (keepSegNum) {
            seg.addElement(i);
        }

        for (int j = 0; j < n; j++) {
            // Node j occupies columns 24+8j to 32+8j, e.g. j=2 reads columns 40–48.
            i = Integer.parseInt(line.substring(24 + j * 8, 32 + j * 8).trim()) - indexBase;
            elm.addElement(i);
        }
    }

    /**
     * @param  line          A line on which some node information is described.
     */
    protected void parseGRID(String line) {
        // GRID id 5 becomes index 4, and its x, y and z go to nd[12], nd[13] and nd[14]; z is read
        // from column 40 to the end of the line.
        int i = Integer.parseInt(line.substring(8, 16).trim()) - 1;
        float p = Float.valueOf(line.substring(24, 32).trim()).floatValue();
        float t = Float.valueOf(line.substring(32, 40).trim()).floatValue();
        float r = Float.valueOf(line.substring(40).trim()).floatValue();

        setElementAt(nd, p, i * 3);
        setElementAt(nd, t, i * 3 + 1);
        setElementAt(nd, r, i * 3 + 2);
    }

    /**
     * Holds the record kind last reported, so one progress message is printed per run of same-kind
     * lines.
     */
    private int lastMode;
    /**
     * @param  line          A line which was read from nastran file.
     */
    protected void parseLine(String line) {
        if (line.startsWith("GRID")) {
            if (lastMode != 1) {
                D.b("Reading GRID.. ");
                lastMode = 1;
            }
            parseGRID(line);
        } else if (line.startsWith("CTRIA3")) {
            if (lastMode != 2) {
                D.b("Reading CTRIA3.. ");
                lastMode = 2;
            }
            if (readSolid) {
                skipCell(line);
            } else if (cellType == 0 || cellType == TRI_SHELL) {
                cellType = TRI_SHELL;
                parseCELL(line, 3);
            } else {
                skipCell(line);
            }
        } else if (line.startsWith("CTETRA")) {
            if (lastMode != 3) {
                D.b("Reading CTETRA.. ");
                lastMode = 3;
            }
            if (cellType == 0 || cellType == TETRA_SOLID) {
                cellType = TETRA_SOLID;
                parseCELL(line, 4);
            } else {
                skipCell(line);
            }
        } else if (line.startsWith("CHEXA")) {
            if (lastMode != 4) {
                D.b("Reading CHEXA.. ");
                lastMode = 4;
            }
            if (cellType == 0 || cellType == HEXA_SOLID) {
                cellType = HEXA_SOLID;
                parseCELL(line, 8);
            } else {
                skipCell(line);
            }
        } else if (line.startsWith("$")) {
            // comment line
        } else {
            // Lines other than the three cell kinds, GRID or "$" comments are reported and
            // ignored.
            System.out.println("..Skipping " + line);
        }
    }

    /**
     * @param  fileName      The name of the file to be written.
     */
    public void saveFile(String fileName) throws IOException {
        throw new RuntimeException("Unimplemented method:");
    }

    static void setElementAt(FloatVector f, float x, int i) {
        // Pads with -1 up to index i, then appends or overwrites. With size 3 and i 6, three -1
        // values are added and x is appended at 6.
        while(f.size() < i) {
            f.addElement(-1);
        }
        if (f.size() == i) {
            f.addElement(x);
        } else {
            f.setElementAt(x, i);
        }
    }

    /**
     * Same padding rule for integer buffers.
     */
    static void setElementAt(IntVector f, int x, int i) {
        while(f.size() < i) {
            f.addElement(-1);
        }
        if (f.size() == i) {
            f.addElement(x);
        } else {
            f.setElementAt(x, i);
        }
    }

    public void setGeo(Mus m) {
        throw new RuntimeException("Unimplemented method:");
    }

    private String lastPrefix;
    protected void skipCell(String line) {
        // Uses at most the first 6 characters, so a line shorter than 6 is compared whole.
        String sub = line.substring(0,line.length() > 6 ? 6 : line.length());
        // Reports a skipped record kind once per run of identical prefixes.
        if (lastPrefix != null && lastPrefix.equals(sub)) {
            return;
        }
        lastPrefix = sub;
        D.b("  Skipping " + sub);
    }
}
