/*
 * Saves a PropertiesModelData, reopens it, and checks that a byte array and a string come back
 * intact. After a Date is added and saved, opening the file must fail with InvalidClassException.
 */
package agc.gui.compo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InvalidClassException;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesModelDataTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void modelWithPictureBytesReopensButOtherClassesAreRefused() throws Exception {
        String file = new File(tmp.getRoot(), "house.mdl").getPath();
        PropertiesModelData md = new PropertiesModelData();
        byte[] picture = {1, 2, 3, 4};
        md.getProperties().put("modeler.topview", picture);
        md.getProperties().put("info.customerName", "Sato");
        md.save(file);

        PropertiesModelData back = new PropertiesModelData(file);
        assertArrayEquals(picture, (byte[]) back.getProperties().get("modeler.topview"));
        assertEquals("Sato", back.getProperties().get("info.customerName"));

        // The same object, now also holding a Date, overwrites the file that reopened without
        // error.
        md.getProperties().put("when", new Date());
        md.save(file);
        try {
            // Reading back must stop with InvalidClassException, the serialization error for a
            // class the reader will not accept.
            new PropertiesModelData(file);
            fail();
        } catch (InvalidClassException expected) {
        }
    }
}
