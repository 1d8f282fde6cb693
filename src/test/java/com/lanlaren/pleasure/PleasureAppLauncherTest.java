package com.lanlaren.pleasure;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PleasureAppLauncher with the trend graph config on a PLDB made here: the channels of the
 * database show in the channel list, with their values at the cursor (the middle of the hour).
 */
public class PleasureAppLauncherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void trendGraphShowsTheChannelsOfTheDatabase() throws Exception {
		File db = PldbFixture.create(tmp.newFolder("db"));
		String out = MainRunner.run(tmp.getRoot(), PleasureAppLauncher.class.getName(),
				"com.lanlaren.pleasure.app.trendgraph.TrendGraphConfig", db.toURI().toString());
		assertTrue(out, out.contains("\nWINDOW db\n"));
		assertTrue(out, out.contains("\nLABEL TI101\nLABEL Inlet temperature\n"));
		assertTrue(out, out.contains("\nLABEL TI102\nLABEL Outlet temperature\n"));
		// TI101 rises by one per 10 s sample: 180 at 00:30
		assertTrue(out, out.contains("\nLABEL 180\n"));
	}
}
