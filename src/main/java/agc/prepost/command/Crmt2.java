/*
 * Reads polygons from a DXF file or a native POL file, meshes each polygon into triangles on its
 * own, and saves all the pieces as one 2D mesh. main has procArgs copy options into static fields,
 * picks a default output name, then doProc loads the polygons and calls crmt2. For each polygon,
 * crmt2 subdivides the boundary edges through divide_edge and divide, runs the triangle generator,
 * smooths the result, copies the polygon's tags onto every new element and merges the piece into
 * the result. getMeshSize supplies every size: a per-segment override parsed by parseSpecialSpec,
 * or else the global meshSize.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Pol;
import std.geo.util.StdTriGenerator;
import std.io.DXFioPol;
import std.io.Filename;

/**
Crmt2

Create 2D mesh from POL.  
*/
public class Crmt2 {
    static String outfile;
    static float meshSize = 0.2f;
    /**
     * Maps a segment number, held as its decimal string, to a Float mesh size; it stays null
     * without -special, and getMeshSize then always returns meshSize.
     */
    static Hashtable specialPol;
    static boolean edgeDivFlag = true;
    /**
     * When true, crmt2 writes the source polygon index into ve.idx of every generated element.
     */
    static boolean setPolNum = true;
    static boolean keepSegNum = true;
    static boolean keepColor = true;
    static boolean mergeAll;
    /**
     * Distance used only when mergeAll is set, to join nodes generated separately on both sides of
     * a shared edge.
     */
    static float mergeDist = 0.001f;
    /**
     * Number of smoothing passes run on each piece; crmt2 passes 0.5 as the second argument.
     */
    static int smoothCount = 5;
    static String specialSpec = null;

    static void procArgs(Cmdline cmdline) {
        outfile = cmdline.gsf("-o", outfile, "output file name");
        meshSize = cmdline.gf("-sz", meshSize, "mesh size");
        mergeAll = cmdline.gb("-merge", "Merge generated nodes.");
        specialSpec = cmdline.gs("-special", specialSpec, "Special file specification(Ex. 2:0.5,3.0.7)");
        // specialPol is built only when -special is given, so the lookup in getMeshSize can skip
        // it when null.
        if (specialSpec != null)
            specialPol = parseSpecialSpec(specialSpec);
    }

    public static void main(String[] args) {
        Cmdline cmdline = new Cmdline("java Crmt2", args);
        Crmt2.procArgs(cmdline);
        String polName = cmdline.gs("Pol");
        cmdline.check();
        try {
            Crmt2 crmt = new Crmt2();
            if (outfile == null) {
                // Default output is the input's base name from Filename.getBasename with ".mt2"
                // appended.
                outfile = "" + Filename.getBasename(polName) + ".mt2";
            }
            crmt.doProc(polName);
        }
        catch (IOException e) {
            Msg.err(e);
        }
        catch (GeomException e) {
            Msg.err(e);
        }
    }

    void doProc(String name) throws GeomException, IOException {
        Pol pol;
        // Only these two spellings of the extension go to the DXF reader; any other name is read
        // as a POL file.
        if (name.endsWith(".dxf") || name.endsWith(".DXF")) {
            DXFioPol dxf = new DXFioPol(name);
            pol = new Pol(dxf.getVertex());
        } else {
            pol = new Pol(new File(name));
        }
        Mt2 mt = crmt2(pol);
        mt.save(new File(Crmt2.outfile));
    }

    Mt2 crmt2(Pol pol) throws IOException {
        // divide_edge reads pol.cnct to find the polygon across each edge, so connectivity is
        // built here when it is not valid.
        if (!pol.isCnctValid())
            pol.setCnct();
        Mt2 mt = new Mt2();
        for (int i = 0; i < pol.nelm; i++) {
            Msg.info("POL" + i + ": ");
            Vector3[] vectors = new Vector3[pol.elm[i].length];
            for (int j = 0; j < vectors.length; j++) {
                // The polygon's corners in order, taken from the shared node array by the indices
                // in elm[i].
                vectors[j] = pol.nd[pol.elm[i][j]];
            }
            Msg.info(vectors.length + " edges: ");
            // Edge division puts boundary nodes roughly one mesh size apart before the generator
            // fills the interior.
            if (Crmt2.edgeDivFlag) vectors = this.divide_edge(vectors, i, pol);
                try {
                    StdTriGenerator generator = new StdTriGenerator(vectors, vectors.length);
                    // The size is looked up by the polygon's segment number, or by segment 0 when
                    // the POL has no seg array.
                    generator.meshSize = this.getMeshSize(pol.ve.seg == null ? 0 : pol.ve.seg[i]);
                    generator.generate();
                    Mt2 part = new Mt2();
                    part.nd = generator.getNodes();
                    part.nnd = part.nd.length;
                    part.elm = generator.getElements();
                    part.nelm = part.elm.length;
                    Msg.sayln("Smoothing ..");
                    part.smoothing(Crmt2.smoothCount, 0.5f);
                    if (Crmt2.setPolNum) {
                        // Every element of the piece gets the same polygon index i, so elements
                        // can be traced back to their polygon after merging.
                        part.ve.idx = new int[part.nelm];
                        for (int j = 0; j < part.nelm; ++j)
                            part.ve.idx[j] = i;
                    }
                    if (Crmt2.keepSegNum && pol.ve.seg != null) {
                        part.ve.seg = new int[part.nelm];
                        for (int j = 0; j < part.nelm; ++j)
                            part.ve.seg[j] = pol.ve.seg[i];
                    }
                    if (Crmt2.keepColor && pol.ve.col != null) {
                        part.ve.col = new int[part.nelm];
                        for (int j = 0; j < part.nelm; ++j)
                            part.ve.col[j] = pol.ve.col[i];
                    }
                    // The piece's nodes and elements join the shared result; a polygon that throws
                    // GeomException adds nothing and the loop goes on.
                    mt.merge(part);
                }
                catch (GeomException e) {
                    // polygons that fail to mesh are skipped
                }
            }
        // Neighbouring polygons are meshed independently, so their common boundary nodes exist
        // twice until close nodes are merged here.
        if (Crmt2.mergeAll) mt.mergeCloseNodes(Crmt2.mergeDist);
        return mt;
    }

    /**
     * Edge j runs from corner j to corner j+1, wrapping from the last corner to the first.
     * cnct[i][j] == -1 marks an outer edge; otherwise the larger of the two polygons' sizes is
     * used, and both polygons get the same value for a shared edge, which gives the same number of
     * divisions from either side.
     */
    final Vector3[] divide_edge(Vector3[] vectors, int i, Pol pol) {
        int length = vectors.length;
        Vector vector = new Vector();
        float meshSize_i = this.getMeshSize(pol.ve.seg == null ? 0 : pol.ve.seg[i]);
        for (int j = 0; j < length; j++) {
            float meshSize;
            int nb = pol.cnct[i][j];
            if (nb == -1) {
                meshSize = meshSize_i;
            } else {
                float meshSize_nb = this.getMeshSize(pol.ve.seg == null ? 0 : pol.ve.seg[nb]);
                meshSize = meshSize_i < meshSize_nb ? meshSize_nb : meshSize_i;
            }
            this.divide(vector, vectors[j], vectors[(j + 1) % length], meshSize);
        }
        Vector3[] vectors2 = new Vector3[vector.size()];
        vector.copyInto(vectors2);
        return vectors2;
    }

    /**
     * Adds the start point and n-1 evenly spaced interior points, but not the end point, which the
     * next edge adds as its start. Example: distance 0.5 and f 0.2 give (0.5+0.1)/0.2 + 0.5 = 3.5,
     * so n = 3, with points at 1/3 and 2/3. An edge much shorter than f gives n = 1 and adds only
     * its start.
     */
    final void divide(Vector vector, Vector3 vector2, Vector3 vector3, float f) {
        vector.addElement(vector2);
        int n = (int)((Vect.distance(vector2, vector3) + f / 2.0f) / f + 0.5);
        for (int i = 1; i < n; i++) {
            vector.addElement(Vect.interpolation(vector2, vector3, (float)i / (float)n));
        }
    }

    /**
     * Reads comma-separated "segment:size" pairs. "2:0.5,3:0.7" maps key "2" to 0.5f and "3" to
     * 0.7f. Keys pass through Integer, so "02" is stored as "2", and a non-numeric part throws
     * NumberFormatException.
     */
    static Hashtable parseSpecialSpec(String arg) {
        Hashtable hashtable = new Hashtable();
        String[] strings = Str.toArray(arg, ",");
        for (int i = 0; i < strings.length; ++i) {
            String[] strings2;
            strings2 = Str.toArray(strings[i], ":", 2);
            Integer integer = Integer.valueOf(strings2[0]);
            Float float_ = Float.valueOf(strings2[1]);
            hashtable.put(String.valueOf(integer.intValue()), float_);
            Msg.infoln("Specail pol " + i + ": Mesh size = " + hashtable.get(String.valueOf(integer.intValue())));
        }
        return hashtable;
    }

    /**
     * The key is built with the same String.valueOf form that parseSpecialSpec uses, so lookups
     * match the stored entries.
     */
    final float getMeshSize(int i) {
        if (specialPol != null) {
            Object object = specialPol.get(String.valueOf(i));
            if (object != null) {
                return (Float)object;
            }
        }
        return meshSize;
    }
}
