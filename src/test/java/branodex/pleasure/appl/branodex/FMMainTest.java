package branodex.pleasure.appl.branodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

public class FMMainTest {

    /** The BranoDex start opens the maintenance window with its extract, join and trim tabs laid out. */
    @Test
    public void startShowsTheThreeTabs() throws Exception {
        FMMain.main(new String[0]);
        FMMain f = FMMain.getFMmain();
        try {
            assertTrue(f.isVisible());
            assertEquals(3, f.jTabbedPane1.getTabCount());
            f.validate();
            // XYLayout placed the trim folder field where its constraints say
            assertEquals(118, f.LBTrimAllTerm.getX() - f.jPanel8.getInsets().left);
            assertEquals(314, f.LBTrimAllTerm.getWidth());
        } finally {
            f.dispose();
        }
    }
}
