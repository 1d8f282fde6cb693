/*
 * Writes small meteo, amedas and speed CSV files and runs CreateDatabase and then ExtractData on
 * them. It checks the area, state, city and index lists, the first location in locate.bin and the
 * first id in amedas-id.bin.
 */
package agc.star.maint;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StarDatabaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void write(File f, String text) throws IOException {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * A row holds area, state, city, station code, the city again, latitude and longitude in
     * degrees and minutes, three fixed values and 72 single digits.
     */
    static String meteoRow(String area, String state, String city, String code, int lat, int latm, int lon, int lonm) {
        StringBuffer sb = new StringBuffer(area + "," + state + "," + city + "," + code + "," + city + ","
            + lat + "," + latm + "," + lon + "," + lonm + ",1,2,6.5");
        for (int i = 0; i < 72; i++) sb.append(",").append(i % 10);
        return sb.append("\n").toString();
    }

    @Test
    public void csvFilesBecomeAreaListsAndLocations() throws Exception {
        File in = tmp.newFolder("in"), out = new File(tmp.getRoot(), "db");
        write(new File(in, "meteo-pt.csv"), "title\nheader\n"
            + meteoRow("Kanto", "Tokyo", "Chiyoda", "47662", 35, 41, 139, 46)
            + meteoRow("Kanto", "Kanagawa", "Yokohama", "47670", 35, 26, 139, 39)
            + meteoRow("Kinki", "Osaka", "Osaka", "47772", 34, 41, 135, 31));
        StringBuffer amedas = new StringBuffer();
        for (String code : new String[] {"47662", "47670", "47772"}) {
            // An amedas id is "500" followed by the station code, then twelve monthly values.
            amedas.append("500").append(code);
            for (int m = 1; m <= 12; m++) amedas.append(",").append(m);
            amedas.append("\n");
        }
        write(new File(in, "amedas.csv"), amedas.toString());
        write(new File(in, "speed.csv"), "title\nheader\nKanto,Tokyo,Chiyoda,47662,3.1\n");
        CreateDatabase.start(in.getPath(), out.getPath());
        ExtractData.start(in.getPath(), out.getPath());
        // Each list starts with its count; areas keep the order they first appear in, so Kanto
        // comes before Kinki.
        assertEquals("2\nKanto\nKinki", read(new File(out, "area.txt")));
        assertEquals("2\nTokyo\nKanagawa", read(new File(out, "state0")));
        // city0.1 holds the cities of state 1 (Kanagawa) of area 0 (Kanto).
        assertEquals("1\nYokohama", read(new File(out, "city0.1")));
        // the index is the row of the meteo table, counting its two header rows
        assertEquals("1\n3", read(new File(out, "index0.1")));
        DataInputStream loc = new DataInputStream(new FileInputStream(new File(out, "locate.bin")));
        assertEquals(5, loc.readInt());
        // The count 5 is the three data rows plus the two header rows; skipping 2 × 2 × 4 bytes
        // passes two float pairs, so the next pair is Chiyoda at 35 + 41/60 ≈ 35.683.
        loc.skip(2 * 2 * 4);
        assertEquals(35 + 41 / 60f, loc.readFloat(), 1e-5f);
        assertEquals(139 + 46 / 60f, loc.readFloat(), 1e-5f);
        loc.close();
        DataInputStream ids = new DataInputStream(new FileInputStream(new File(out, "amedas-id.bin")));
        assertEquals(3, ids.readInt());
        // The id is read as the int 50047662, which is "500" and "47662" joined.
        assertEquals(50047662, ids.readInt());
        ids.close();
    }

    static String read(File f) throws IOException {
        // Files are decoded as Shift_JIS and carriage returns are dropped, so lists compare with
        // \n line ends.
        return new String(Files.readAllBytes(f.toPath()), "SJIS").trim().replace("\r", "");
    }
}
