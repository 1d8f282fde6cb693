/*
 * Tests the advanced panels against a small database that LoadersTest writes for each test, after
 * registering its plug-ins. Tests that run a main call PluginManager.init, which replaces the
 * registered plug-ins. Those tests save copies of PluginManager's private tables by reflection
 * beforehand and put them back in finally. Buttons that open time dialogs wait for them to close,
 * so Swing timers press OK while the click is pending. Every window is disposed after each test.
 */
package com.lanlaren.dataview.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lanlaren.apputil.ControlNotAvailableException;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.mvc.ModelListener;
import com.lanlaren.apputil.panels.OkCancelDialog;
import com.lanlaren.apputil.panels.TimeDialog;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoaderUnit;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.LoadersTest;
import com.lanlaren.dataview.time.TimeRange;

public class PanelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * URL string of the test database. It is used as is, or with a channel query appended to load
     * a single channel.
     */
    String db;

    @Before
    public void setUp() throws Exception {
        // Registers the loader plug-ins and writes a fresh database into this test's temporary
        // folder.
        LoadersTest.registerPlugins();
        db = LoadersTest.createDatabase(tmp);
    }

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /**
     * Polls up to 50 times, 100 ms apart, for a showing JFrame whose first content component is of
     * the class, and returns that component.
     */
    static <T> T shownFrame(Class<T> content) throws Exception {
        for (int i = 0; i < 50; i++) {
            for (Frame f : Frame.getFrames())
                if (f instanceof JFrame && f.isShowing()
                        && content.isInstance(((JFrame) f).getContentPane().getComponent(0)))
                    return content.cast(((JFrame) f).getContentPane().getComponent(0));
            Thread.sleep(100);
        }
        return null;
    }

    /** The first component of the class in the container, depth first. */
    static <T> T find(Container c, Class<T> cls) {
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child)) return cls.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    PlotModel load(String url) throws Exception {
        PlotModelLoaderUnit loader = new PlotModelLoaderUnit();
        // Loads the URL into a new loader unit and returns the model the unit built.
        loader.loadFile(url);
        return loader.getModel();
    }

    @Test
    public void samplingPanelFollowsTheTimeDialog() throws Exception {
        // the main registers the time dialog plug-in itself
        Object[] plugins = pluginTables();
        // Starts the plug-in manager afresh so the main can register its own plug-in. The snapshot
        // taken above restores the earlier tables.
        PluginManager.init();
        try {
            SamplingPanel.main(new String[0]);
            SamplingPanel sp = shownFrame(SamplingPanel.class);
            assertNotNull(sp);
            // A fixed start time. With a range of 3600000 ms (one hour) and a count of 60, the
            // interval is 3600 / 60 = 60 s.
            long t0 = new Time(2026, 12, 1, 0, 0, 0).getTime();
            SwingUtilities.invokeAndWait(() -> {
                sp.setTimeRange(new TimeRange(t0, 3600000L));
                sp.intPanel.countText.setText("60");
                sp.intPanel.countText.postActionEvent();
            });
            assertEquals(60f, sp.getIntervalSec(), 1e-3);

            // the start button's time dialog (the plug-in) moves the start 10 minutes on
            Timer ok = new Timer(300, e -> {
                for (Window w : Window.getWindows())
                    if (w instanceof OkCancelDialog && w.isShowing()) {
                        ((TimeDialog) w).setTime(t0 + 600000L);
                        ((OkCancelDialog) w).fireOK();
                    }
            });
            ok.start();
            SwingUtilities.invokeAndWait(() -> find(sp.rangePanel, JButton.class).doClick());
            ok.stop();
            TimeRange r = sp.getTimeRange();
            assertEquals(t0 + 600000L, r.start);
            // The end stays put, so the duration becomes 3600000 - 600000 = 3000000 ms, and 3000 s
            // / 60 = 50 s.
            assertEquals(3000000L, r.duration);
            assertEquals("2026,12/01 00:10:00", find(sp.rangePanel, JTextField.class).getText());
            // the count stays, so the interval follows the shorter range
            assertEquals(50f, sp.getIntervalSec(), 1e-3);

            // raw data leaves only the direct method
            SwingUtilities.invokeAndWait(() -> sp.intPanel.rawRadio.doClick());
            // Choosing raw data disables averaging as a method.
            assertFalse(sp.methodPanel.avrRadio.isEnabled());
        } finally {
            setPluginTables(plugins);
        }
    }

    @Test
    public void channelAdjustmentViewSetsTheChannelRange() throws Exception {
        PlotModel plot = load(db);
        // the main registers the channel property database itself; the plug-ins of the run come
        // back afterwards
        Object[] plugins = pluginTables();
        PluginManager.init();
        try {
            ChannelAdjustmentView.main(new String[0]);
            ChannelAdjustmentView view = shownFrame(ChannelAdjustmentView.class);
            assertNotNull(view);
            // Copies column 1 of the plot, channel TI102, into the view's model.
            SwingUtilities.invokeAndWait(() -> view.getModel().copyFrom(plot, 1));
            assertEquals("TI102", view.name.getText());
            assertEquals("2026,12/01 00:00:00", view.timeStart.getText());
            // a new maximum typed in goes to the plot model's column at once
            SwingUtilities.invokeAndWait(() -> {
                view.valMax.setText("200");
                view.valMax.postActionEvent();
            });
            // The typed maximum reaches column 1 of the plot model, and the field shows it back as
            // a float.
            assertEquals(200, plot.getCurrentColumnMax(1), 1e-6);
            assertEquals("200.0", view.valMax.getText());
            // and a shift of 2 minutes moves the column's time window
            SwingUtilities.invokeAndWait(() -> {
                view.timeShiftBase.setSelectedIndex(ChannelAdjustmentView.MIN);
                view.timeShift.setText("+2");
                view.timeShift.postActionEvent();
            });
            assertEquals("2026,12/01 00:02:00", view.timeStart.getText());
            // MIN selects minutes as the unit, so "+2" becomes 2 × 60000 = 120000 ms and the start
            // moves two minutes later.
            assertEquals(120000L, view.getModel().getTimeShift());
        } finally {
            setPluginTables(plugins);
        }
    }

    /**
     * Names of private static fields of PluginManager. pluginTables and setPluginTables both walk
     * them in this order, so saved index i always belongs to name i.
     */
    static final String[] PLUGIN_TABLES = { "classNameSet", "groupList", "groupHash" };

    /** Copies of PluginManager's tables of the plug-ins registered so far. */
    static Object[] pluginTables() throws Exception {
        Object[] t = new Object[PLUGIN_TABLES.length];
        for (int i = 0; i < t.length; i++) {
            Field f = PluginManager.class.getDeclaredField(PLUGIN_TABLES[i]);
            f.setAccessible(true);
            Object table = f.get(null);
            // clone is looked up as a public method of the field's runtime class, so the test
            // keeps a copy that later registrations do not change. A field whose class has no
            // public clone makes getMethod throw NoSuchMethodException.
            t[i] = table.getClass().getMethod("clone").invoke(table);
        }
        return t;
    }

    static void setPluginTables(Object[] t) throws Exception {
        for (int i = 0; i < t.length; i++) {
            Field f = PluginManager.class.getDeclaredField(PLUGIN_TABLES[i]);
            f.setAccessible(true);
            // Puts the saved copies back in place of the tables that the test's registrations
            // filled.
            f.set(null, t[i]);
        }
    }

    @Test
    public void itemListViewShowsACardForEachItem() throws Exception {
        ItemList list = new ItemList();
        list.addItem(DatabaseManager.openDatabase(new URL(db)));
        // One item is the whole database, and the other is one channel loaded as trend data.
        list.addItem(DatabaseManager.loadTrendData(new URL(db + "?channel=TI102")));
        DefaultItemListView view = new DefaultItemListView();
        view.setInputObject(new DataFlow(null, list));
        assertEquals(2, view.cardList.getModel().getItemCount());
        // The view follows the list, so removing an item also removes its card.
        list.removeItem(list.getItemAt(0));
        assertEquals(1, view.cardList.getModel().getItemCount());
    }

    @Test
    public void graphIconDrawsThePlotModel() throws Exception {
        GraphIcon icon = new GraphIcon();
        icon.setInputObject(new DataFlow(null, load(db + "?channel=TI101")));
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // Paints into a 16×16 image whose untouched pixels stay black, so every non-black pixel
        // was drawn by the icon.
        icon.paintIcon(null, img.getGraphics(), 0, 0);
        int n = 0;
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                if ((img.getRGB(x, y) & 0xffffff) != 0) n++;
        // a rising line across the black icon
        assertTrue(n >= 10);
    }

    @Test
    public void reloaderPassesTheModelOnAndReloadsOnCommand() throws Exception {
        PlotModel m = load(db);
        PlotModelReloaderUnit unit = new PlotModelReloaderUnit();
        unit.setInputObject(new DataFlow(null, m));
        // The unit passes the same model on as its output, not a new one.
        assertTrue(unit.getOutputObject().getData() == m);
        AtomicBoolean fired = new AtomicBoolean();
        m.addModelListener(new ModelListener() {
            public void modelUpdated(ModelEvent e) {
                fired.set(true);
            }
        });
        try {
            // RELOAD is not a command of this control, so it throws ControlNotAvailableException
            // and the listener stays silent.
            unit.getControl().execute("RELOAD");
            fail("only REALOAD reloads");
        } catch (ControlNotAvailableException expected) {
        }
        assertFalse(fired.get());
        // REALOAD reloads the model, which notifies its listeners.
        unit.getControl().execute("REALOAD");
        assertTrue(fired.get());
    }
}
