package agc.pleasure;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a small trend database into a folder, in the form the server and the viewer read: a
 * route directory with trendgraph.inf, the tag min/max file, layerdata.inf, the time-info files,
 * the scale buttons, gui.inf with its group file, and one ring binary file per tag (8-byte header,
 * then little-endian floats). One layer of 1440 one-minute samples from 2026/12/01 00:00:00.
 * TAG1 is 50 + 40 sin(i / 100), TAG2 is i / 144.
 */
public class TestDatabase {

    public static final int COUNT = 1440;

    public final File base;
    public final File route;

    public TestDatabase(File base) throws IOException {
        this.base = base;
        route = new File(base, "db");
        write("trendgraph.inf", "DataDirectory,layerdata/\nMinMaxFile,tagminmax/default.csv\n"
                + "TimeInfo,layerdata/time.inf\nLastTimeInfo,layerdata/lasttime.inf\nTagInfo,taginfo\n"
                + "ButtonInfo,scalebuttoninfo.inf\nLayerInfo,layerdata.inf\nEventInfo,eventinfo\n");
        write("tagminmax/default.csv", "2\nTAG1,Temperature,0,100\nTAG2,Pressure,0,10\n");
        write("layerdata.inf", "1,layer0,avr,sec\n0,60," + COUNT + "\n");
        write("layerdata/time.inf", "2026/12/01 00:00:00 60 " + COUNT + "\n");
        write("layerdata/lasttime.inf", "2026/12/01 23:59:00 60 " + COUNT + "\n");
        write("scalebuttoninfo.inf", "2\n1hour,60,0\n1day," + COUNT + ",0\n");
        write("gui.inf", "groupfile,gui/gui.csv\n");
        write("gui/gui.csv", "1,\n2,\"Group1\",ff0000\n\"Temperature\",\"TAG1\"\n\"Pressure\",\"TAG2\"\n");
        new File(route, "taginfo").mkdirs();
        new File(route, "eventinfo").mkdirs();
        float[] tag1 = new float[COUNT];
        float[] tag2 = new float[COUNT];
        for (int i = 0; i < COUNT; i++) {
            tag1[i] = tag1(i);
            tag2[i] = tag2(i);
        }
        ring("layerdata/0/TAG1", tag1);
        ring("layerdata/0/TAG2", tag2);
    }

    public static float tag1(int i) {
        return (float) (50 + 40 * Math.sin(i / 100.0));
    }

    public static float tag2(int i) {
        return i / 144f;
    }

    /** A location file (.plsloc, server.inf, default.inf) naming this database. */
    public File writeLocation(String fileName, String locationName) throws IOException {
        File f = new File(base, fileName);
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write("Location," + locationName + "\nid," + route.getAbsolutePath()
                + "\nTrendinfofile,trendgraph.inf\nGuiInfoFile,gui.inf\n");
        w.close();
        return f;
    }

    void write(String name, String text) throws IOException {
        File f = new File(route, name);
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    void ring(String name, float[] values) throws IOException {
        File f = new File(route, name);
        f.getParentFile().mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        out.writeInt(Integer.reverseBytes(values.length));
        out.writeInt(0);
        for (int i = 0; i < values.length; i++) {
            out.writeInt(Integer.reverseBytes(Float.floatToIntBits(values[i])));
        }
        out.close();
    }
}
