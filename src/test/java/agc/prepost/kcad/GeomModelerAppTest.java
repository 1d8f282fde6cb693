package agc.prepost.kcad;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

import agc.prepost.UdsTestFiles;

/** The KCAD modeler comes up with its window. */
public class GeomModelerAppTest {
    @Test
    public void modelerWindowOpens() throws Exception {
        assertTrue(UdsTestFiles.opensWindow(Frame.class, () -> GeomModelerApp.main(new String[0])));
    }
}
