package com.lanlaren.dataview.dataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.UnsupportedFileException;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoaderUnit;
import com.lanlaren.dataview.PlotModelSaverUnit;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PluginsOnce;

/** The plot model and item list loaders and savers, on a small PLDB database. */
public class LoadersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String db;

    @Before
    public void setUp() throws Exception {
        registerPlugins();
        db = createDatabase(tmp);
    }

    /** The PLDB database in the folder, its URL; the user preferences of the databases go there too. */
    public static String createDatabase(TemporaryFolder tmp) throws Exception {
        System.setProperty("user.home", tmp.getRoot().getPath());
        return PldbFixture.create(tmp.newFolder("db")).toURI().toURL().toString();
    }

    /**
     * The plug-ins of PleasurePluginInit, registered once in the JVM: registering them again would
     * drop those that other tests of the same run rely on.
     */
    public static void registerPlugins() throws Exception {
        PluginsOnce.init();
    }

    @Test
    public void plotModelsLoadAndSaveThroughTheUnits() throws Exception {
        PlotModelLoaderUnit loader = new PlotModelLoaderUnit();
        // the whole database: one column a channel
        loader.loadFile(db);
        PlotModel m = loader.getModel();
        assertTrue(m instanceof TrendDataPlotModel);
        assertEquals(2, m.getColumnCount());
        assertEquals(PldbFixture.L1_SIZE, m.getRowCount());
        assertEquals("TI102", m.getColumnName(1));
        assertEquals(5f, m.getFloatValueAt(5, 0), 1e-4);

        // one channel of it
        assertTrue(loader.isAcceptable(db + "?channel=TI102"));
        loader.loadFile(db + "?channel=TI102");
        m = loader.getModel();
        assertEquals(1, m.getColumnCount());
        assertEquals(PldbFixture.valueAt(1, 3), m.getFloatValueAt(3, 0), 1e-4);

        // saved as a resource and loaded back as a copy
        PlotModelSaverUnit saver = new PlotModelSaverUnit();
        saver.setInputObject(new DataFlow(null, m));
        String url = saver.saveFile("object:*");
        assertEquals(url, saver.getOutputObject().getData());
        loader.loadFile(url);
        assertNotSame(m, loader.getModel());
        assertEquals(PldbFixture.valueAt(1, 3), loader.getModel().getFloatValueAt(3, 0), 1e-4);

        try {
            loader.loadFile(tmp.newFile("plain.txt").getPath());
            fail("no loader takes a text file");
        } catch (UnsupportedFileException expected) {
        }
    }

    @Test
    public void itemListsLoadAndSaveAsListFilesAndResources() throws Exception {
        File lst = tmp.newFile("trends.lst");
        Files.write(lst.toPath(), ("# trends\n" + db + "\n\n" + db + "?channel=TI101\n").getBytes());

        ItemListLoaderUnit unit = new ItemListLoaderUnit();
        assertTrue(unit.isAcceptable(lst.getPath()));
        unit.loadFile(lst.getPath());
        ItemList list = (ItemList) unit.getOutputObject().getData();
        assertEquals(2, list.getItemCount());
        assertTrue(list.getItemAt(0) instanceof Database);
        assertEquals("TI101", ((TrendData) list.getItemAt(1)).getName());

        // .lst written back holds the same two URLs
        File out = new File(tmp.getRoot(), "copy.lst");
        ItemListSaverUnit saver = new ItemListSaverUnit();
        saver.setInputObject(new DataFlow(null, list));
        assertFalse(saver.isAcceptable("copy.csv"));
        saver.saveFile(out.getPath());
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals(2, lines.size());
        assertEquals(db + "?channel=TI101", lines.get(1));

        // as a resource: back as an item list, and as a plot model of the distinct trends
        String url = saver.saveFile("object:*");
        assertTrue(new ResourceItemListLoader().accept(url));
        assertEquals(2, new ResourceItemListLoader().loadItemList(url).getItemCount());
        PlotModelLoaderUnit loader = new PlotModelLoaderUnit();
        loader.loadFile(url);
        assertEquals(2, loader.getModel().getColumnCount());

        // a single trend handed on as a resource becomes a one-item list
        String trend = ResourceManager.register(new SharedOneTimeResource(list.getItemAt(1)));
        assertFalse(new ResourceItemListLoader().accept(trend));
        unit.loadFile(trend);
        ItemList one = (ItemList) unit.getOutputObject().getData();
        assertEquals(1, one.getItemCount());
        assertEquals("TI101", one.getName());
    }
}
