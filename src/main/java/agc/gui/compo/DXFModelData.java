/*
 * Adapts a DXFFile to the ModelData interface: load builds a DXFFile from a file name and records
 * that name, getData/setData expose it as a plain Object, and clear resets both to null. Only
 * reading is handled here; save and listener registration throw a RuntimeException,
 * getFileIntegrator returns null and getChecksum returns 0.
 */
package agc.gui.compo;

import agc.datatype.dxf.DXFFile;

import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.appl.ModelDataListener;

import java.io.IOException;

import std.basic.D;

/*
 * This class is to adopt DXFFile as a model of the MVC framework.
 */
public class DXFModelData implements ModelData {
    protected DXFFile data;
    protected String name;

    /**
     * Compile-time constant that gates the call in getChecksum.
     */
    final static boolean debug = true;

    public DXFModelData() {
        clear();
    }

    // MVC down flow
    public DXFModelData(String fileName) throws IOException {
        load(fileName);
        this.name = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        this.name = s;
    }

    public Object getData() {
        return (Object) data;
    }

    public void setData(Object m) {
        // Any argument that is not a DXFFile throws ClassCastException; null is accepted.
        data = (DXFFile) m;
    }

    // debugging
    public long getChecksum() {
        if (debug)
            D.b("DXFModelData.getChecksum() not supported");
        return 0;
    }

    public void clear() {
        data = null;
        name = null;
    }

    // MVC up flow
    public void load(String fileName) throws IOException {
        // If the DXFFile constructor throws IOException, neither field is assigned, so the
        // previous data and name stay in place.
        data = new DXFFile(fileName);
        this.name = fileName;
    }

    public void save(String fileName) throws IOException {
        // not supported;
        throw new RuntimeException("save is not supported");
    }

    public FileIntegrator getFileIntegrator(String fileName) {
        return null;
    }

    public void addModelDataListener(ModelDataListener newModelListener) {
        throw new RuntimeException("Unsupported method!");
    }

    public void removeModelDataListener(ModelDataListener a) {
        throw new RuntimeException("Unsupported method!");
    }
}
