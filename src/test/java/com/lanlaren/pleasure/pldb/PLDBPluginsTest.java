/*
 * Registers the plug-ins once, builds the fixture PLDB, and reaches it only through
 * DatabaseManager. The first test opens the database and checks channels, values and groups. The
 * second asks the driver which URL shapes it accepts, and the third turns a channel's URL back
 * into trend data.
 */
package com.lanlaren.pleasure.pldb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PluginsOnce;

import java.io.File;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PLDB access plug-ins, through DatabaseManager as the windows use them, on a PLDB made here.
 */
public class PLDBPluginsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File db;

	@Before
	public void setUp() throws Exception {
		PluginsOnce.init();
		db = PldbFixture.create(tmp.newFolder("db"));
	}

	@Test
	public void openDatabaseReadsChannelsValuesAndGroups() throws Exception {
		URL url = db.toURI().toURL();
		// The database folder's own file URL must be recognised as a database URL before it is
		// opened.
		assertTrue(DatabaseManager.isDatabaseURL(url));
		Database d = DatabaseManager.openDatabase(url);
		assertEquals(2, d.getChannelCount());
		TrendData t = d.getChannel("TI101").getTrendData();
		assertEquals(PldbFixture.L1_SIZE, t.getValueCount());
		// In TI101, the value at index 123 is 123.
		assertEquals(123f, t.getFloatValueAt(123), 0);
		// The expected value comes from the fixture's own formula for channel 1, index 50, within
		// 1e-4.
		assertEquals(PldbFixture.valueAt(1, 50), d.getChannelAt(1).getTrendData().getFloatValueAt(50), 1e-4);
		// The group list is reached only through the PleasureDatabase type, so the cast also
		// checks which class the plug-in opened.
		ItemList groups = ((PleasureDatabase)d).getGroupList();
		assertEquals("Group A", groups.getItemAt(0).getName());
	}

	@Test
	public void driverTakesOnlyDatabaseURLs() throws Exception {
		PLDBDatabaseDriver driver = new PLDBDatabaseDriver();
		// Only URL shapes are judged: a folder and its pldbinfo.html are accepted, another file or
		// a query string is refused, and none of these paths need to exist.
		assertTrue(driver.supports(new URL("file:/data/plant/")));
		assertTrue(driver.supports(new URL("file:/data/plant/pldbinfo.html")));
		assertFalse(driver.supports(new URL("file:/data/plant/x.csv")));
		assertFalse(driver.supports(new URL("file:/data/plant?channel=TI101")));
	}

	@Test
	public void channelURLLoadsItsTrendData() throws Exception {
		Database d = DatabaseManager.openDatabase(db.toURI().toURL());
		// The channel's URL string must be seen as a trend data URL and reload on its own to data
		// with the same name.
		String url = d.getChannel("TI102").getTrendData().getURLRepresentation().toURLString();
		assertTrue(url, DatabaseManager.isTrendDataURL(url));
		TrendData t = DatabaseManager.loadTrendData(new URL(url));
		assertEquals("TI102", t.getName());
	}
}
