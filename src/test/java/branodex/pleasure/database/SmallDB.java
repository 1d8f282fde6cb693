package branodex.pleasure.database;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Makes a small database in the form the BranoDex tools read, through the tools' own code:
 * AUXPleasureDB creates it (one day at 60 s, layers 1l and 2l of 10 samples each), createTag and
 * update add the two tags, TAG1 and TAG2 unless named (as the data server's SET CHANNEL does), then the time-info files
 * (binary: year, month, day, hour, minute, second, sampling time, buffer size, each a
 * little-endian int) and the layer 1 values (first tag i, second 2 i, little-endian floats after
 * the 8-byte header) are written as the data server would. Data starts 2026/12/01 00:00:00.
 */
public class SmallDB {

    public static final int COUNT = 1441;

    /** Creates the database dir/name with TAG1 and TAG2 and returns its folder. */
    public static File create(File dir, String name) throws Exception {
        return create(dir, name, "TAG1", "TAG2");
    }

    /** Creates the database dir/name with two tags (values i and 2 i) and returns its folder. */
    public static File create(File dir, String name, String tag1, String tag2) throws Exception {
        AUXPleasureDB db = new AUXPleasureDB();
        db.setDBPath(dir.getPath(), name);
        db.setSamplingTime(60);
        db.setBaseTime(AUXPleasureDB.SEC);
        db.setTermInDay(1);
        db.setLayerCount(2);
        db.setMagnification(0, 1);
        db.setMagnification(1, 10);
        db.create();
        File folder = new File(db.getDBPath());
        timeInf(new File(folder, "layerdata/time.inf"), new GregorianCalendar(2026, 11, 1, 0, 0, 0));
        timeInf(new File(folder, "layerdata/lasttime.inf"), new GregorianCalendar(2026, 11, 1, 23, 59, 0));

        AUXPleasureDB tags = new AUXPleasureDB(folder.getPath());
        tags.createTag(tag1, "Temperature");
        tags.update();
        tags.createTag(tag2, "Pressure");
        tags.update();
        values(new File(folder, "layerdata/1l/" + tag1), 1);
        values(new File(folder, "layerdata/1l/" + tag2), 2);
        return folder;
    }

    static void timeInf(File f, Calendar c) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        int[] v = { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 60, 20000 };
        for (int i = 0; i < v.length; i++)
            out.writeInt(Integer.reverseBytes(v[i]));
        out.close();
    }

    static void values(File f, float factor) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        raf.seek(8);
        for (int i = 0; i < COUNT; i++)
            raf.writeInt(Integer.reverseBytes(Float.floatToIntBits(i * factor)));
        raf.close();
    }

    /** The i-th value of a ring binary data file. */
    public static float value(File f, int i) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        raf.seek(8 + 4L * i);
        float v = Float.intBitsToFloat(Integer.reverseBytes(raf.readInt()));
        raf.close();
        return v;
    }

    /** The data count in the header of a ring binary data file. */
    public static int count(File f) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        int n = Integer.reverseBytes(raf.readInt());
        raf.close();
        return n;
    }
}
