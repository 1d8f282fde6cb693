/*
 * Writes a 600-sample profile to a .prof file and reads it back through ValueDataLoader as a
 * ProfileGraphModel. The test checks the normalized points that fillInto writes, first for the
 * full view and then for a right-half viewport. At the end SimpleGraphView paints the model into a
 * 200x100 image, and pure green pixels are counted as the drawn curve.
 */
package com.lanlaren.pleasure.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileData;
import com.lanlaren.pleasure.graph.GraphDrawingData;
import com.lanlaren.pleasure.graph.SimpleGraphView;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A .prof file through ValueDataLoader as a graph model, and its drawing by SimpleGraphView.
 */
public class ProfileGraphModelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void profileBecomesAGraphScaledToItsRange() throws Exception {
		float[] v = new float[600];
		// Values cycle from 10 to 109 six times, so the y range to normalize is 10..109.
		for (int i = 0; i < v.length; i++) v[i] = 10 + i % 100;
		Profile p = new Profile();
		p.setName("P1");
		p.setSampleRate(1);
		p.addProfile(new ProfileData(v, 1));
		File f = new File(tmp.getRoot(), "p1.prof");
		p.save(f.getPath());

		ValueDataLoader loader = new ValueDataLoader();
		loader.loadFile(f.getPath());
		ProfileGraphModel m = (ProfileGraphModel)loader.getData();
		assertEquals("P1", m.getName());
		GraphDrawingData d = new GraphDrawingData();
		m.fillInto(d);
		assertTrue(d.nitem > 0);
		float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
		// Finds the lowest and highest normalized y over the filled points.
		for (int i = 0; i < d.nitem; i++) { lo = Math.min(lo, d.y[i]); hi = Math.max(hi, d.y[i]); }
		// values fill the height: high values near the top (0), low values near the bottom (1)
		assertTrue(lo >= 0 && lo < 0.05);
		assertTrue(hi <= 1 && hi > 0.95);
		// With the default viewport, the first sample sits at the left edge, x 0.
		assertEquals(0, d.x[0], 1e-6);
		// a viewport of the right half moves the first point to -1
		m.setViewport(new Rect2D(0.5, 0, 0.5, 1));
		m.fillInto(d);
		assertEquals(-1, d.x[0], 1e-6);

		SimpleGraphView view = new SimpleGraphView();
		view.setModel(m);
		view.setSize(200, 100);
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		view.paint(img.getGraphics());
		// Masking drops the alpha byte so only the RGB value is compared with pure green.
		int green = 0;
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++)
				if ((img.getRGB(x, y) & 0xffffff) == 0x00ff00) green++;
		assertTrue(green > 50);
	}
}
