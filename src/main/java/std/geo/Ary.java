/*
 * Geometry object that carries nodes: a node count nnd and the values stored per node in vn. It
 * can be built by loading from a file, name, URL or stream with class id 2, by copying another
 * Ary, or from a UDS record. fromUDS and setupOnUDS move nnd and vn to and from the record under
 * the "nd" key. The methods that change node values work on a clone of vn, so another object
 * sharing the old Values is left as it was.
 */
package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.basic.Msg;
import std.io.uds.UDS;

/**
 * nnd - node count, vn - node values
 */
public class Ary extends GeneralGeo {
    public Ary(File f) throws IOException {
        // this() first creates an empty Values for load to fill; the id 2 passed to load matches
        // classId.
        this();
        load(f, 2);
    }

    public Ary(String filename) throws IOException {
        this();
        load(filename, 2);
    }

    public Ary(URL url) throws IOException {
        this();
        load(url, 2);
    }

    public Ary(InputStream is) throws IOException {
        this();
        load(is, 2);
    }

    public Ary(Ary g) {
        super(g);
        nnd = g.nnd;
        // The copy shares its Values object with the source rather than cloning it.
        vn = g.vn;
    }

    public Ary(UDS uds) {
        super(uds);
    }

    public int nnd;
    public Values vn;

    public int ndAllocSize = 64;

    public void reallocNodes(int allocSize) {
        vn.realloc(allocSize, -1);
    }

    // frees unused memory
    public void dispose() {
        // Only the values are dropped; nnd keeps its count.
        vn = null;
    }

    public Ary() {
        vn = new Values();
    }

    public void mergeNodes(Ary g) {
        // Merge to current object node/value parts of another object
        if (nnd == 0) { // this have no nodes yet
            // With no nodes yet this object takes g's Values object itself, shared. nnd is not
            // changed here.
            vn = g.vn;
        } else {
            // The clone keeps the merge from changing a Values object that other objects may
            // share.
            vn = (Values) vn.clone();
            vn.merge(nnd, g.nnd, g.vn);
        }
    }

    void fromUDS(UDS uds) {
        super.fromUDS(uds);
        nnd = uds.extention.nnd;
        vn = new Values(uds, "nd");
        Msg.dbgln("Ary part: nnd=" + nnd);
    }

    void setupOnUDS(UDS uds) {
        super.setupOnUDS(uds);
        uds.extention.nnd = nnd;

        vn.setupOnUDS(uds, "nd", nnd);
    }

    public void renumberNodeValues(int[] nodeNumberMap, int dstNodeCount) {
        // The clone is made first so the renumbering does not change another object's values.
        vn = (Values) vn.clone(); // copy nodal values
        // on renumbered cpy
        vn.renumber(nnd, dstNodeCount, nodeNumberMap);
    }

    /**
     * This takes an Ary, so it overloads equals(Object) and is not called through an Object
     * reference. Beyond the base fields it compares only nnd, not the node values.
     */
    public boolean equals(Ary e) {
        if (!super.equals(e))
            return false;

        if (nnd != e.nnd)
            return false;

        return true;
    }

    public String className() {
        return "Ary";
    }

    public int classId() {
        return 2;
    }

    public String toString() {
        return super.toString() + " nnd=" + nnd;
    }
}
