/*
 * Renames the fixture's first tag to T-67 in the tag table, the group file and every layer folder.
 * It then runs TestApp in a child JVM on the database URL, collects its merged stdout and stderr,
 * and looks for the value count and the first value.
 */
package com.lanlaren.pleasure.tools;

import static org.junit.Assert.assertTrue;

import com.lanlaren.pleasure.PldbFixture;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestAppTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * FileWriter replaces the whole file, using the default charset.
	 */
	static void write(File f, String s) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(s);
		w.close();
	}

	@Test
	public void printsTheTrendOfChannelT67() throws Exception {
		// the fixture database with its first tag named T-67, the channel TestApp reads
		File db = PldbFixture.create(tmp.newFolder("db"));
		// Rewrites the tag table and the group file with T-67 in place of TI101, keeping TI102.
		write(new File(db, "tagminmax/default.csv"), "2,description\nT-67,Inlet temperature\nTI102,Outlet temperature\n");
		write(new File(db, "gui/gui.csv"), "1\n2,Group A\n0,T-67\n1,TI102\n");
		String[] dirs = { "layerdata/1l/", "layerdata/2l/", "layerdata/2l/min/", "layerdata/2l/max/" };
		// renameTo returns false on failure; asserting it makes a missing layer folder fail here
		// rather than in the child.
		for (int i = 0; i < dirs.length; i++)
			assertTrue(new File(db, dirs[i] + "ti101").renameTo(new File(db, dirs[i] + "t-67")));
		// its own JVM: TestApp runs PleasurePluginInit.init(), which may run once per JVM
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), TestApp.class.getName(), db.toURI().toString())
			.redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		// Reads the output to the end before waitFor, so the child never blocks on a full pipe.
		for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
		p.waitFor();
		// Expects the count printed as n= to equal the fixture's level-1 size, and val= to equal
		// the fixture's channel 0 value at index 0.
		assertTrue(out.toString(), out.indexOf("n=" + PldbFixture.L1_SIZE) >= 0);
		assertTrue(out.toString(), out.indexOf("val=" + PldbFixture.valueAt(0, 0)) >= 0);
	}
}
