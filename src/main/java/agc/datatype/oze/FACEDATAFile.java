package agc.datatype.oze;

import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.ASurf;

import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;

import std.basic.FloatVector;
import std.basic.IntVector;
import std.basic.Str;
import std.geo.AGSXchg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
 * This is FACEDATA file I/O class.
 */
public class FACEDATAFile implements StdGeomFile {
    //-------------------------------------
    //--- instance field
    protected FloatVector nd = new FloatVector();
    protected IntVector elm = new IntVector();

    protected String pathname;

    //-------------------------------------
    //--- constructor
    /** Makes new buffer to read FACEDATA file. */
    public FACEDATAFile() {
    }

    /** Loads new a FACEDATA file. */
    public FACEDATAFile(String fileName) throws IOException {
        loadFile(fileName);
    }

    //-------------------------------------
    //--- methods
    public AMus getAGS() {
        ASurf ags = null;

        // Needs at least four nodes (12 floats) to compare the third and fourth points of the
        // first face.
        if (nd.size() >= 12) {
            // if the third and fourth points are equal, it's T2
            float x1 = nd.elementAt(6);float y1 = nd.elementAt(7);float z1 = nd.elementAt(8);
            float x2 = nd.elementAt(9);float y2 = nd.elementAt(10);float z2 = nd.elementAt(11);
            // Decides the type for the whole file from the first face only; if its last two points
            // coincide, every face is taken as a triangle.
            if (x1 == x2 && y1 == y2 && z1 == z2) {
                ags = new AMt2();
            }
        }
        if (ags == null) {
            ags = new AMq2();
        }
        ags.nnd = nd.size() / 3;
        ags.nd = new float[nd.size()];
        // Each face always contributes four vertices, so 40 entries give 10 faces.
        ags.nelm = elm.size() / 4;
        ags.elm = new int[elm.size()];

        nd.copyInto(ags.nd);

        // triangles keep only the first three of each four vertices
        if (!(ags instanceof AMq2)) {
            for (int i = 0; i < ags.nelm; i++) {
                ags.elm[i * 3] = elm.elementAt(i * 4);
                ags.elm[i * 3 + 1] = elm.elementAt(i * 4 + 1);
                ags.elm[i * 3 + 2] = elm.elementAt(i * 4 + 2);
            }
        } else {
            elm.copyInto(ags.elm);
        }

        return ags;
    }

    public Mus getMus() {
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
            nd.removeAllElements();
            elm.removeAllElements();

            LineNumberReader lr = fop.getLineNumberReader();

            // The first line is skipped.
            lr.readLine();
            for (String line; (line = lr.readLine()) != null; ) {
                parseLine(line);
            }
            // Fewer than four nodes cannot form one quadrilateral face.
            if (nd.size() < 12)
                throw new IOException("Too few lines!");
        } catch (IOException e) {
            throw fop.handleException(e);
        } catch (NumberFormatException e) {
            throw fop.handleException(e);
        } catch (IllegalArgumentException e) {
            throw fop.handleException(e);
        }
    }

    /**
     * @param  line          A line which was read from FACEDATA file.
     */
    protected void parseLine(String line) {
        // Splits into at most 6 fields; fields 3 to 5 are the coordinates.
        String[] strs = Str.toArray(line, " \t,", 6);
        int i;

        // Get coordinate.
        float x = Float.valueOf(strs[3]).floatValue();
        float y = Float.valueOf(strs[4]).floatValue();
        float z = Float.valueOf(strs[5]).floatValue();

        // Nodes are never shared: every line adds a fresh node, so four consecutive lines make one
        // face.
        i = nd.size() / 3;
        // The first three fields are ignored; each line makes a new node.
        elm.addElement(i);

        nd.addElement(x);
        nd.addElement(y);
        nd.addElement(z);
    }

    /**
     * @param  fileName      The name of the file to be written.
     */
    public void saveFile(String fileName) throws IOException {
        throw new RuntimeException("Unimplemented method:");
    }

    static void setElementAt(FloatVector f, float x, int i) {
        while(f.size() < i) {
            f.addElement(-1);
        }
        if (f.size() == i) {
            f.addElement(x);
        } else {
            f.setElementAt(x, i);
        }
    }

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
}
