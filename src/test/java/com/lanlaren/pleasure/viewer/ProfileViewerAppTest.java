package com.lanlaren.pleasure.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.tools.PLDBProfileGenerator;

import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The profile viewer on the profiles of a PLDB made here: the database's tags are offered, and a
 * tag typed into a tag box loads its profile.
 */
public class ProfileViewerAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsTagsAndLoadsTheTypedProfile() throws Exception {
		File db = PldbFixture.create(tmp.newFolder("db"));
		PLDBProfileGenerator.main(new String[] { db.getPath() });
		ProfileViewerApp app = new ProfileViewerApp();
		try {
			app.setVisible(true);
			ProfileViewerApplet v = app.canvas;
			v.setURL(db.getPath());
			assertTrue(v.tagBox.getText(), v.tagBox.getText().contains("TI101\nTI102"));
			v.tagList[0].setText("TI102");
			v.actionPerformed(new ActionEvent(v.tagList[0], ActionEvent.ACTION_PERFORMED, ""));
			MultiProfileModel m = (MultiProfileModel)v.getModel();
			assertEquals("TI102", m.getProfileAt(0).getName());
			assertEquals("Outlet temperature", m.getProfileAt(0).getDescription());
		} finally {
			app.dispose();
		}
	}
}
