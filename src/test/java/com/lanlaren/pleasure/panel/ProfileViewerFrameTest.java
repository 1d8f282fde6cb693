/*
 * Makes profiles with SimpleProfileGenerator, then checks that ProfileViewerFrame.main and
 * Launcher.launch0 each leave a visible frame of the expected class.
 */
package com.lanlaren.pleasure.panel;

import static org.junit.Assert.assertTrue;

import com.lanlaren.pleasure.tools.SimpleProfileGenerator;

import java.awt.Frame;
import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfileViewerFrameTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Keeps scanning after a match so that every frame is disposed, leaving none to count in a
	 * later check.
	 */
	static boolean showing(Class c) {
		boolean found = false;
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++) {
			if (c.isInstance(f[i]) && f[i].isVisible()) found = true;
			f[i].dispose();
		}
		return found;
	}

	@Test
	public void mainShowsAGeneratedProfile() throws Exception {
		File s = new File(tmp.getRoot(), "s.prof");
		SimpleProfileGenerator.main(new String[] { "-o", s.getPath(), "unused" });
		ProfileViewerFrame.main(new String[] { s.getPath() });
		assertTrue(showing(ProfileViewerFrame.class));
	}

	@Test
	public void launch0OpensTheProfilesOfAPlantFolderIn3D() throws Exception {
		// launch0 looks in the plant folder's profiles subfolder, so both generated files are
		// written there.
		File plant = tmp.newFolder("plant");
		new File(plant, "profiles").mkdirs();
		SimpleProfileGenerator.main(new String[] { "-o", new File(plant, "profiles/DT-1.prof").getPath(), "unused" });
		SimpleProfileGenerator.main(new String[] { "-o", new File(plant, "profiles/DT-2.prof").getPath(), "unused" });
		long t = System.currentTimeMillis();
		// The time window is the last 24 hours (86400000 ms); the name list has a null between the
		// two names, and launch0 must still return true.
		assertTrue(Launcher.launch0(plant, new Date(t - 86400000L), new Date(t), new String[] { "DT-1", null, "DT-2" }));
		assertTrue(showing(com.lanlaren.pleasure.viewer3d.ProfileView3DApp.class));
	}
}
