/*
 * Reads the heim and 2u parts settings from the class path and turns every listed part into a
 * DrawComponent, checking the class of unit and roof parts and the total count.
 */
package agc.star.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.gui.draw.DrawComponent;
import agc.star.unit.HeimUnit;
import agc.star.unit.RoofUnit;
import agc.star.unit.S2UUnit;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

import std.basic.Str;

public class CustomizerTest {
    static Properties settings(String name) throws Exception {
        Properties p = new Properties();
        InputStream in = CustomizerTest.class.getResourceAsStream("/res/star/" + name);
        p.load(in);
        in.close();
        return p;
    }

    /** Every part of the modeler's parts lists makes its component through the plug-in names. */
    @Test
    public void partsListsMakeTheirUnits() throws Exception {
        // Customizer.apply runs once, with empty settings, before any component is made.
        Customizer.apply(new Properties());
        int count = 0;
        for (String file : new String[] {"setting-heim.prop", "setting-2u.prop"}) {
            Properties p = settings(file);
            // PartsList/ names the directory keys, each directory key names part keys, and each
            // part key holds key=value pairs, all separated by spaces or tabs.
            for (String dir : Str.toArray(p.getProperty("PartsList/"), " \t")) {
                for (String part : Str.toArray(p.getProperty(dir), " \t")) {
                    Properties prop = new Properties();
                    for (String pair : Str.toArray(p.getProperty(part), " \t")) {
                        // The split gives at most two pieces, so a value may itself contain '='.
                        String[] kv = Str.toArray(pair, "=", 2);
                        prop.put(kv[0], kv[1]);
                    }
                    DrawComponent c = DrawComponent.getInstance(prop);
                    count++;
                    if (part.startsWith("Std-UNIT"))
                        assertTrue(part, file.startsWith("setting-heim") ? c instanceof HeimUnit && !(c instanceof S2UUnit) : c instanceof S2UUnit);
                    if (dir.equals("Roofs/"))
                        assertEquals(RoofUnit.class, c.getClass());
                }
            }
        }
        // Each file lists 9 + 9 + 3 + 4 = 25 parts, which makes 50 over the two files.
        assertEquals(2 * (9 + 9 + 3 + 4), count);
    }
}
