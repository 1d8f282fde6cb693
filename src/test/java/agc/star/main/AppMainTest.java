/*
 * Starts the application through main, finds its shown window and switches through the five
 * sheets, checking each one's class. It then saves the model to a temporary .mdl file, changes a
 * property and reopens the file, checking that the property comes back and the first sheet is
 * shown.
 */
package agc.star.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensFiveSheetsAndKeepsModelInMdl() throws Exception {
        AppMain.main(new String[0]);
        AppMain win = null;
        // main leaves the window open, so it is found among all frames; if several AppMain frames
        // are showing, the last one wins.
        for (Frame f : Frame.getFrames()) if (f instanceof AppMain && f.isShowing()) win = (AppMain) f;
        assertNotNull(win);
        final AppMain app = win;
        try {
            String[] sheets = {"AreaPanel", "ConstDrawBox", "SunshadePanel", "WindPanel", "NoizePanel"};
            for (int i = 0; i < sheets.length; i++) {
                final int n = i;
                // Sheet changes run on the event thread and finish before the class of
                // currentSheet is read.
                EventQueue.invokeAndWait(() -> app.showSheet(n));
                assertEquals(sheets[i], app.currentSheet.getClass().getSimpleName());
            }
            app.starModel.getProperties().put("info.customerName", "Kato");
            String mdl = new File(tmp.getRoot(), "site.mdl").getPath();
            app.starModel.save(mdl);
            // Blanking the name after the save makes the later assertion prove that open read it
            // back from the file.
            app.starModel.getProperties().put("info.customerName", "");
            EventQueue.invokeAndWait(() -> {
                try {
                    app.open(mdl, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertEquals("Kato", app.starModel.getProperties().getProperty("info.customerName"));
            assertEquals("AreaPanel", app.currentSheet.getClass().getSimpleName());
        } finally {
            app.dispose();
        }
    }
}
