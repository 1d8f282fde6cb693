/*
 * Reads and writes a search model as one binary file: a magic int, a block count, 14 reserved
 * ints, then length-prefixed blocks in a fixed order. The blocks are properties, source domain,
 * time domain and sample data. Each block lives in a MemoryElement registered with
 * ResourceManager, so its bytes can be opened through a "resource:$" URL. The existing text
 * readers and writers (Properties, URLListFile, PPlotModelFile) can then work on them unchanged.
 * load fills a fresh SearchModel, while save reads the model passed to the constructor.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.datatransfer.MemoryElementResource;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.io.FileFormatException;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.util.MemoryElement;
import com.lanlaren.dataview.dataset.URLListFile;
import com.lanlaren.pleasure.app.search.SearchModel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Properties;

public class PPSSettingsFile {

    /**
     * Set by load or by the first constructor; save dereferences it, so it must be non-null before
     * save is called.
     */
    SearchModel model;
    /**
     * Written as the first int by save and checked first by load; any other value makes load throw
     * FileFormatException.
     */
    final static int MAGIC = 0x50505330; // PPS

    public PPSSettingsFile(SearchModel model) {
        this.model = model;
    }

    /**
     * Parses the file at url at once; read and format errors propagate out of the constructor.
     */
    public PPSSettingsFile(String url) throws IOException {
        load(url);
    }

    public SearchModel getModel() {
        return model;
    }

    /**
     * Replaces any existing model with a new SearchModel before reading, so a load that fails
     * partway leaves a partly filled model.
     */
    public void load(String url) throws IOException {
        model = new SearchModel();

        Fopen fo = new Fopen(url, "r");
        DataInputStream in = new DataInputStream(fo.in());
        int magic = in.readInt();
        if (magic != MAGIC) {
            throw new FileFormatException("magic");
        }

        // Number of length-prefixed blocks that follow; save always writes 4. Load throws
        // FileFormatException only when a fifth or later block has a positive length.
        int num = in.readInt();

        // Skips the 14 reserved ints (56 bytes) that save writes right after the count.
        in.skip(14 * 4);

        for (int i = 0; i < num; i++) {
            int numbyte = in.readInt();
            // A zero or negative length marks an empty block, which is skipped, so that model part
            // keeps its default; save writes length 0 when sample data is missing.
            if (numbyte <= 0) {
                continue;
            }
            byte[] block = readBlock(in, numbyte);
            MemoryElement m = new MemoryElement(numbyte);
            System.arraycopy(block, 0, m.buf, 0, numbyte);
            // The block's position alone picks its decoder: 0 properties, 1 source domain, 2 time
            // domain, 3 sample data.
            switch (i) {
                case 0:
                    decodeProps(m);
                    break;
                case 1:
                    decodeSourceDomain(m);
                    break;
                case 2:
                    decodeTimeDomain(m);
                    break;
                case 3:
                    decodeSampleData(m);
                    break;
                default:
                    throw new FileFormatException("too many elements!");
            }
            m.free();
        }
        fo.close();
    }

    /**
     * Reads exactly numbyte bytes in chunks of at most 8192, looping because read may return fewer
     * than asked; e.g. numbyte 20000 needs at least three reads (8192, 8192, 3616). End of stream
     * before that throws EOFException. The initial buffer is capped at 8192, so a large declared
     * length reserves no more than that up front.
     */
    private static byte[] readBlock(DataInputStream in, int numbyte) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream(Math.min(numbyte, 8192));
        byte[] chunk = new byte[8192];
        int remaining = numbyte;
        while (remaining > 0) {
            int r = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (r < 0) {
                throw new EOFException();
            }
            bout.write(chunk, 0, r);
            remaining -= r;
        }
        return bout.toByteArray();
    }

    /**
     * Writes the blocks in the order load expects; each is encoded into a MemoryElement, written
     * as its size followed by its bytes, then freed.
     */
    public void save(String url) throws IOException {
        int num = 4;
        Fopen fo = new Fopen(url, "w");
        DataOutputStream out = new DataOutputStream(fo.out());
        out.writeInt(MAGIC);
        out.writeInt(num);

        MemoryElement m;

        // The reserved area is written from a 56-byte MemoryElement so that load can skip it by
        // length.
        m = new MemoryElement(4 * 14);

        // reserved header bytes
        out.write(m.buf, 0, 4 * 14);
        m.free();

        for (int i = 0; i < num; i++) {
            switch (i) {
                case 0:
                    m = encodeProps();
                    break;
                case 1:
                    m = encodeSourceDomain();
                    break;
                case 2:
                    m = encodeTimeDomain();
                    break;
                case 3:
                    // Sample data is optional: when absent an empty element gives length 0, which
                    // load skips.
                    if (model.getSampleData() != null) {
                        m = encodeSampleData();
                    } else {
                        m = new MemoryElement(0);
                    }
                    break;
                default:
                    throw new FileFormatException("too many elements!");
            }

            // Length prefix that load reads as numbyte; only m.size bytes are written.
            out.writeInt(m.size);
            if (m.size > 0) {
                out.write(m.buf, 0, m.size);
            }
            m.free();
        }
        fo.close();
    }

    /**
     * Exposes the block bytes as a registered resource and reads them back as Properties text
     * through its "resource:$" URL. The other decode methods follow the same pattern, differing
     * only in the reader and the model setter.
     */
    void decodeProps(MemoryElement m) throws IOException {
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        Fopen fo = new Fopen(url, "r");
        Properties props = new Properties();
        props.load(fo.in());
        fo.close();
        model.setProps(props);
    }

    void decodeSourceDomain(MemoryElement m) throws IOException {
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        URLListFile f = new URLListFile(url);
        model.setSourceDomain(f);
    }

    /**
     * Time domain and sample data are both stored as PPlotModelFile text, so parsing may load
     * trend data from each stored channel URL.
     */
    void decodeTimeDomain(MemoryElement m) throws IOException {
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        PPlotModelFile f = new PPlotModelFile(url);
        model.setTimeDomain(f.getModel());
    }

    void decodeSampleData(MemoryElement m) throws IOException {
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        PPlotModelFile f = new PPlotModelFile(url);
        model.setSampleData(f.getModel());
    }

    /**
     * Starts with a 512-byte element; writing through the registered resource URL fills it, and
     * the element's size afterwards is what save writes.
     */
    MemoryElement encodeProps() throws IOException {
        MemoryElement m = new MemoryElement(512);
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        Properties props = model.getProps();
        Fopen fo = new Fopen(url, "w");
        try {
            props.store(fo.out(), "PPS Props");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        fo.close();
        return m;
    }

    MemoryElement encodeSourceDomain() throws IOException {
        MemoryElement m = new MemoryElement(512);
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        URLListFile f = new URLListFile(model.getSourceDomain());
        f.save(url);
        return m;
    }

    MemoryElement encodeTimeDomain() throws IOException {
        MemoryElement m = new MemoryElement(512);
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        PPlotModelFile f = new PPlotModelFile(model.getTimeDomain());
        f.save(url);
        return m;
    }

    MemoryElement encodeSampleData() throws IOException {
        MemoryElement m = new MemoryElement(512);
        MemoryElementResource r = new MemoryElementResource(m);
        String id = ResourceManager.register(r);
        String url = "resource:$" + id;
        PPlotModelFile f = new PPlotModelFile(model.getSampleData());
        f.save(url);
        return m;
    }
}
