package com.lanlaren.pleasure.services;

import static org.junit.Assert.assertTrue;

import com.lanlaren.pleasure.MainRunner;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PleasureAppLauncher;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The WorkShop window on one channel of a PLDB made here: the switch hands the loaded plot on to
 * its first page, the trend graph application, which shows the channel and its value.
 */
public class WorkShopConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void switchHandsTheChannelToTheTrendGraphPage() throws Exception {
		File db = PldbFixture.create(tmp.newFolder("db"));
		String out = MainRunner.run(tmp.getRoot(), PleasureAppLauncher.class.getName(),
				WorkShopConfig.class.getName(), db.toURI() + "?tag=TI101");
		assertTrue(out, out.contains("\nLABEL TI101\nLABEL Inlet temperature\n"));
		// TI101 rises by one per 10 s sample: 180 at 00:30
		assertTrue(out, out.contains("\nLABEL 180\n"));
	}
}
