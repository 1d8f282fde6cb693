/*
 * Base for geometry objects, carrying a name, tolerance, colour and attribute table, and reading
 * and writing itself through UDS. Every load overload builds a UDS and hands it to fromUDS. Every
 * save goes through _toUDS, which calls toUDS and then sets the header. toUDS lets setupOnUDS add
 * blocks, then fills in the type id and block count. Subclasses supply className and classId;
 * fromUDS and setupOnUDS are package-visible and non-final, so subclasses in this package can
 * override them.
 */
package std.geo;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;

import std.basic.Epsilon;
import std.io.uds.InformationBlock;
import std.io.uds.UDS;

public abstract class GeneralGeo implements Cloneable,Serializable {
    /**
     * Shared by all instances; fromUDS falls back to it when the UDS has no name, so
     * setDefaultName affects later loads of every subclass.
     */
    static String defaultName="UNDEFIEND";
    public String pathname;
    public Epsilon eps=new Epsilon();
    public Color foreground=Color.white;
    public Hashtable attr=new Hashtable();

    protected GeneralGeo() {
    }

    protected GeneralGeo(UDS uds) {
        fromUDS(uds);
    }

    /**
     * Copies only the name; eps, colour and attributes get fresh defaults.
     */
    protected GeneralGeo(GeneralGeo src) {
        pathname=src.pathname;
    }

    public static void setDefaultName(String name) {
        defaultName=name;
    }

    public void setColor(Color c) {
        foreground=c;
    }

    public Color getColor(Color def) {
        return foreground;
    }

    /**
     * Overloads rather than overrides equals(Object), so hash tables and Object.equals calls do
     * not reach it; a null pathname here throws NullPointerException.
     */
    public boolean equals(GeneralGeo src) {
        if (! pathname.equals(src.pathname)) return false;
        if (! className().equals(src.className())) return false;
        return true;
    }

    void load(String file,int error_level) throws IOException {
        fromUDS(new UDS(file,error_level));
    }
    void load(File file,int error_level) throws IOException {
        fromUDS(new UDS(file,error_level));
    }
    void load(URL url,int error_level) throws IOException {
        fromUDS(new UDS(url,error_level));
    }
    void load(InputStream is,int error_level) throws IOException {
        fromUDS(new UDS(is,error_level));
    }

    void fromUDS(UDS uds) {
        if (uds.name==null) {
            pathname=defaultName;
        } else {
            pathname=uds.name;
        }
        // Cleared first so a reload replaces earlier attributes instead of merging with them.
        attr.clear();
        InformationBlock.attrFromUDS(uds,attr);
    }

    public void save(String file) throws IOException {
        _toUDS().save(file);
    }
    public void save(File file) throws IOException {
        _toUDS().save(file);
    }
    public void save(URL url) throws IOException {
        _toUDS().save(url);
    }
    public void save(OutputStream os) throws IOException {
        _toUDS().save(os);
    }

    /**
     * Prints the IOException and returns false instead of throwing it.
     */
    public boolean testsave(String file) {
        try {
            save(new File(file));
            return true;
        } catch (IOException ex) {
            System.err.println(ex);
        }
        return false;
    }

    UDS _toUDS() {
        UDS uds=toUDS();
        uds.setHeader();
        return uds;
    }

    public UDS toUDS() {
        UDS uds=new UDS();
        setupOnUDS(uds);
        uds.common.dataType=classId();
        // Sums the id, node and element blocks recorded while setupOnUDS ran, so this must come
        // after setupOnUDS.
        uds.common.numBlocks=uds.extention.numIdBlocks+uds.extention.numNdBlocks+uds.extention.numElmBlocks;
        return uds;
    }

    void setupOnUDS(UDS uds) {
        InformationBlock.setupAttrOnUDS(uds,attr);
    }

    public abstract String className();
    public abstract int classId();

    /**
     * Object.clone is shallow, so the copy shares attr, eps and foreground with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public String toString() {
        String ret;
        if (pathname!=null) {
            ret=className()+"'"+pathname+"'";
        } else {
            ret=className();
        }
        return ret+",attr="+attr;
    }

    /** Internal index base. */
    public static int indexBase=0;
    /**
     * Static, so one base applies to all geometry; base 1 maps internal index 0 to 1 in both
     * toFaceIndex and toIndex.
     */
    public static final void setIndexBase(int base) {
        indexBase=base;
    }
    public static final int toFaceIndex(int idx) {
        return idx+indexBase;
    }
    public static final int toIndex(int idx) {
        return idx+indexBase;
    }
}
