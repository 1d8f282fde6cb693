/*
 * Runs MainScreen's main and checks that some visible frame holds a MainScreen as its first
 * component, disposing every frame it looks at.
 */
package agc.j3d.solar3d;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

public class MainScreenTest {
    @Test
    public void mainShowsScreenInAFrame() {
        MainScreen.main(new String[0]);
        boolean shown = false;
        for (Frame f : Frame.getFrames()) {
            if (f.isVisible() && f.getComponentCount() > 0 && f.getComponent(0) instanceof MainScreen) {
                shown = true;
            }
            f.dispose();
        }
        assertTrue(shown);
    }
}
