package com.lanlaren.pleasure.app.workshop;

import static org.junit.Assert.assertTrue;

import com.lanlaren.pleasure.MainRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * WorkShopApp opens the WorkShop desktop with one button per WORKSHOP_MODULE plug-in.
 */
public class WorkShopAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void opensTheWorkShopWithItsModules() throws Exception {
		String out = MainRunner.run(tmp.getRoot(), WorkShopApp.class.getName());
		assertTrue(out, out.contains("\nWINDOW WorkShop #1\n"));
		// the buttons show the descriptions of the registered modules' configs
		String[] modules = { "TrendGraph", "TrendGraph 2x", "TrendGraph 4x", "Displayes the trend record", "PPS" };
		for (int i = 0; i < modules.length; i++)
			assertTrue(modules[i] + "\n" + out, out.contains("\nTIP " + modules[i] + "\n"));
	}
}
