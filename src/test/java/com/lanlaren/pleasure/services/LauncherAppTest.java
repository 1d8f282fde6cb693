package com.lanlaren.pleasure.services;

import static org.junit.Assert.assertTrue;

import com.lanlaren.pleasure.MainRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The suite's start: the MDI desktop with the launcher palette and its buttons.
 */
public class LauncherAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void opensTheDesktopWithTheLauncherPalette() throws Exception {
		String out = MainRunner.run(tmp.getRoot(), LauncherApp.class.getName());
		String[] buttons = { "TrendGraph", "TrendList", "PPS", "WorkShop", "DBBrawser", "IconBrawser",
				"SimpleTable", "SimpleGraph", "OverlayGraph", "ProfileWindow", "Viewer3D", "ProfManager",
				"MultiGraph", "DBManager", "ExitPanel" };
		for (int i = 0; i < buttons.length; i++)
			assertTrue(buttons[i] + "\n" + out, out.contains("\nBUTTON " + buttons[i] + "\n"));
		// the palette is an internal frame of the MDI desktop
		assertTrue(out, out.contains("\nIFRAME "));
	}
}
