/*
 * Checks ClassInstanceGenerator lookups by plug-in name and by class name, runs a task through
 * DefaultTaskLauncher, and loads an icon and a file filter from agc.gui.compo.
 */
package agc.gui.compo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;

import org.junit.Test;

import agc.gui.base.BaseItemSelector;
import agc.gui.base.BaseTabbedPanel;
import agc.gui.base.DefaultPrintManager;
import agc.gui.color.StdColorChooser;
import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.Task;
import com.lanlaren.pub.appl.TaskLauncher;

public class PlugInsTest {
    @Test
    public void defaultPlugInsAreCreatedByName() throws Exception {
        // Short plug-in names resolve to these default classes.
        assertTrue(ClassInstanceGenerator.getInstance("ColorChooser") instanceof StdColorChooser);
        assertTrue(ClassInstanceGenerator.getInstance("PrintManager") instanceof DefaultPrintManager);
        assertTrue(ClassInstanceGenerator.getInstance("TabbedPanel") instanceof BaseTabbedPanel);
        assertTrue(ClassInstanceGenerator.getInstance("ItemSelector-PageSwitcher") instanceof BaseItemSelector);
        // getNewInstance takes a fully qualified class name and must give a non-null instance.
        assertNotNull(ClassInstanceGenerator.getNewInstance("agc.gui.compo.SwingDialogPopper"));
        assertNotNull(ClassInstanceGenerator.getNewInstance("agc.gui.compo.JDK11PrintManager"));

        TaskLauncher launcher = new DefaultTaskLauncher(false);
        // Count 2: one from the end of execute and one from finalizeTask. Both must happen within
        // 10 seconds, or the await returns false.
        final CountDownLatch done = new CountDownLatch(2);
        launcher.launchTask(new Task() {
            public String getName() { return "count"; }
            public void execute(TaskLauncher l) throws InterruptedException {
                // Reports progress 0, 50 and 100 through the launcher.
                for (int i = 0; i <= 100; i += 50) l.update(i);
                done.countDown();
            }
            public void finalizeTask() { done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void iconsAndFileFilters() throws Exception {
        Icon map = GUIResource.getIcon("/res/icons/japan-map.gif.gm");
        // A resource ending in .gm loads as a Meta2DIcon.
        assertTrue(map instanceof Meta2DIcon);
        ExtFileFilter f = new ExtFileFilter();
        f.addExtension("csv");
        assertTrue(f.accept(new File("a.csv")));
        // Extension matching is case-sensitive, and a bare name "csv" with no dot is rejected. The
        // temp directory is accepted, so the filter lets directories through for browsing.
        assertFalse(f.accept(new File("a.CSV")));
        assertFalse(f.accept(new File("csv")));
        assertTrue(f.accept(new File(System.getProperty("java.io.tmpdir"))));
    }
}
