/*
 * Runs four profile tools through their main methods on inputs made here, then reads each written
 * .prof back with Profile. Checks cover name, sample rate, duration, description, source URL, and
 * the largest average of the main profile's first value series.
 */
package com.lanlaren.pleasure.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.pldb.PleasureDatabase;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The profile generator tools, each from its main, on a small database or trend file made here.
 */
public class ProfileToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Average series of the main profile's first value set, as a float array.
	 */
	static float[] averages(Profile p) {
		return p.getMainProfile().getProfileValuesFor(0).getAverage().toFloatArray();
	}

	/**
	 * Starts at -Float.MAX_VALUE, so an empty array returns that value.
	 */
	static float max(float[] v) {
		float m = -Float.MAX_VALUE;
		for (int i = 0; i < v.length; i++) m = Math.max(m, v[i]);
		return m;
	}

	@Test
	public void pldbProfileGeneratorWritesOneProfilePerTag() throws Exception {
		File db = PldbFixture.create(tmp.newFolder("db"));
		// Writes into the database's profiles folder, one file per tag, with lowercase file names
		// (ti101.prof) while the stored name stays TI101.
		PLDBProfileGenerator.main(new String[] { db.getPath() });
		Profile p = new Profile(new File(db, "profiles/ti101.prof").getPath());
		assertEquals("TI101", p.getName());
		// Expects a sample rate of 0.1 and a duration of 3600000 ms, one hour.
		assertEquals(0.1, p.getSampleRate(), 1e-9);
		assertEquals(3600000L, p.getDuration());
		assertTrue(max(averages(p)) > 350);
		assertTrue(new File(db, "profiles/ti102.prof").exists());
		// the source URL names the tag it came from
		assertTrue(p.getSourceURL(), p.getSourceURL().contains("?tag=TI101"));
	}

	@Test
	public void pleasureProfileGeneratorReadsTheNativeLayout() throws Exception {
		File db = PldbFixture.createNative(tmp.newFolder("nat"));
		// In the native layout the file name keeps the tag's case, TI102.prof.
		PleasureProfileGenerator.main(new String[] { db.getPath() });
		Profile p = new Profile(new File(db, "profiles/TI102.prof").getPath());
		assertEquals("Outlet temperature", p.getDescription());
		float m = max(averages(p));
		// The largest average must fall between 109 and 110.01.
		assertTrue(m > 109 && m < 110.01);
	}

	@Test
	public void profileGeneratorConvertsATrendFile() throws Exception {
		File trend = tmp.newFile("t.dat");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(trend));
		// DataOutputStream writes 2000 big-endian floats that cycle from 0.0 to 9.9, so the
		// largest average is expected above 9.
		for (int i = 0; i < 2000; i++) out.writeFloat((i % 100) / 10f);
		out.close();
		File prof = new File(tmp.getRoot(), "t.prof");
		ProfileGenerator.main(new String[] { "-o", prof.getPath(), trend.getPath() });
		Profile p = new Profile(prof.getPath());
		assertEquals(1.0, p.getSampleRate(), 0);
		assertTrue(max(averages(p)) > 9);
	}

	@Test
	public void clipperAndScanWorkOnAGeneratedProfile() throws Exception {
		File s = new File(tmp.getRoot(), "s.prof");
		SimpleProfileGenerator.main(new String[] { "-o", s.getPath(), "unused" });
		File c = new File(tmp.getRoot(), "c.prof");
		ProfileClipper.main(new String[] { "-o", c.getPath(), s.getPath(), "0.25", "0.5" });
		// the clip starts a quarter into 2.5 sine periods: sin(1.25 pi) = -0.71
		assertEquals(-0.71, averages(new Profile(c.getPath()))[0], 0.05);
		File r = new File(tmp.getRoot(), "r.prof");
		// ProfileScan reads both the source and the clip with -x 0.2 and -w 0.3; only a non-empty
		// output file is checked.
		ProfileScan.main(new String[] { "-o", r.getPath(), "-x", "0.2", "-w", "0.3", s.getPath(), c.getPath() });
		assertTrue(r.length() > 0);
	}
}
