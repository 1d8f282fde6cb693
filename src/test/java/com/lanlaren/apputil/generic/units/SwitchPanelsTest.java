package com.lanlaren.apputil.generic.units;

import static org.junit.Assert.assertTrue;

import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.pleasure.MainRunner;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PleasureAppLauncher;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The switch panels of the pleasure suite on a PLDB made here: the application pages below them
 * load the data that reaches them as a resource URL.
 */
public class SwitchPanelsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Loader, then an app switch panel with two trend graph applications as its pages. */
	public static class AppSwitchConfig extends DefaultAppConfig {
		public AppSwitchConfig() {
			setApplicationName("AppSwitch");
			setDataFlowTreeDescription(new String[] {
				"/", "Loader", "Loader", "class=com.lanlaren.dataview.PlotModelLoaderUnit",
				"Loader/", "Switch", "Switch", "class=com.lanlaren.apputil.generic.units.AppSwitchPanel",
				"Switch/", "Panel1 Panel2",
				"Panel1", "class=com.lanlaren.pleasure.app.trendgraph.TrendGraphConfig",
				"Panel2", "class=com.lanlaren.pleasure.app.trendgraph.TrendGraph2xConfig"
			});
		}
	}

	@Test
	public void multiGraphPagesGetTheDataFromTheResourceEncoder() throws Exception {
		File db = PldbFixture.create(tmp.newFolder("db"));
		String out = MainRunner.run(tmp.getRoot(), PleasureAppLauncher.class.getName(),
				"com.lanlaren.pleasure.app.multigraph.MultiGraphConfig", db.toURI().toString());
		// the seven pages of the switch, and the channels in the trend graph page shown first
		assertTrue(out, out.contains("\nTIP TrendGraph 2x\n"));
		assertTrue(out, out.contains("\nTIP Graph3D\n"));
		assertTrue(out, out.contains("\nLABEL TI101\n"));
		assertTrue(out, out.contains("\nLABEL TI102\n"));
	}

	@Test
	public void appSwitchPanelHandsTheDataToItsApplications() throws Exception {
		File db = PldbFixture.create(tmp.newFolder("db"));
		String out = MainRunner.run(tmp.getRoot(), PleasureAppLauncher.class.getName(),
				AppSwitchConfig.class.getName(), db.toURI().toString());
		assertTrue(out, out.contains("\nTIP TrendGraph 2x\n"));
		assertTrue(out, out.contains("\nLABEL TI101\n"));
		assertTrue(out, out.contains("\nLABEL Outlet temperature\n"));
	}
}
