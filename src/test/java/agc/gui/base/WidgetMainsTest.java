/*
 * Calls the static main of many GUI classes by reflection and checks that each call raises the
 * number of showing windows. All windows are disposed between the two batches and after the test.
 * The first batch passes no arguments. The second passes a PNG image, a folder or a CSV file made
 * in the temp folder.
 */
package agc.gui.base;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WidgetMainsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeAll() {
        for (Window w : Window.getWindows()) w.dispose();
    }

    /**
     * Counts only windows that are showing. Disposed ones can still be listed by getWindows, but
     * they don't count.
     */
    static int showing() {
        int n = 0;
        for (Window w : Window.getWindows()) if (w.isShowing()) n++;
        return n;
    }

    static void opensAWindow(String cls, String... args) throws Exception {
        int before = showing();
        // The array is cast to Object so invoke passes it as the single String[] argument rather
        // than spreading it as varargs. The window must already be showing when main returns, or
        // the count check fails.
        Class.forName(cls).getMethod("main", String[].class).invoke(null, (Object) args);
        assertTrue(cls + " shows a window", showing() > before);
    }

    @Test
    public void widgetMainsOpenTheirWindows() throws Exception {
        String[] mains = {
            "agc.gui.base.BasePlugInEditor", "agc.gui.base.ColorChooserButton", "agc.gui.base.ColorDialogButton",
            "agc.gui.base.FileChooserButton", "agc.gui.base.NumericalComboBox", "agc.gui.base.TextChooserButton",
            "agc.gui.base.VerticalFlowLayout", "agc.gui.base.GenericTreeViewer",
            "agc.gui.box.ArrowBox", "agc.gui.box.BoxSheet", "agc.gui.box.ButtonBox", "agc.gui.box.LabelBox",
            "agc.gui.box.LabelBoxSheet", "agc.gui.box.MultiLabelBox", "agc.gui.box.TextBoxSheet",
            "agc.gui.color.BaseColorChooser", "agc.gui.color.ButtonedColorChooser", "agc.gui.color.StdColorChooser",
            "agc.gui.compo.FileIntegratorPanel", "agc.gui.compo.LEDLevelBar", "agc.gui.compo.LEDLevelLamp",
            "agc.gui.compo.MotionPanel", "agc.gui.compo.PointPickerBox", "agc.gui.compo.StdFonts",
            "agc.gui.draw.DrawPanel", "agc.gui.draw.DefaultDragActionManager",
            "agc.gui.gpanel.GraphicsPopup", "agc.gui.gpanel.GraphicsPropPanel", "agc.gui.gpanel.LayerPopup",
            "agc.gui.gpanel.ValuePopup", "agc.gui.gpanel.ViewEditBox",
            "agc.gui.geograph.JapanMapBox0", "agc.gui.geograph.JapanMapBox1",
            "agc.gui.calendar.CalendarBox", "agc.gui.util.EventTester",
        };
        for (String m : mains) opensAWindow(m);
        // Closed here so the second batch starts from a lower count.
        closeAll();

        File img = tmp.newFile("pic.png");
        BufferedImage bi = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.getGraphics();
        g.setColor(Color.blue);
        g.fillRect(10, 10, 20, 20);
        ImageIO.write(bi, "png", img);
        File csv = tmp.newFile("t.csv");
        // A title line, a header row and two data rows.
        Files.write(csv.toPath(), "Title\nname,x\nA,1\nB,2\n".getBytes());
        opensAWindow("agc.gui.compo.ImagePickBox", img.getPath());
        opensAWindow("agc.gui.compo.PointPickBox", img.getPath());
        opensAWindow("agc.gui.compo.FileTree", tmp.getRoot().getPath());
        opensAWindow("agc.gui.compo.FileTableModel", csv.getPath());
    }
}
