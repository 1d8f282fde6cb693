/*
 * Builds one report sheet from the trend list of a fixture PLDB, with its base time set to the
 * start of the first channel's time range. The same sheet goes to the monthly, yearly and decade
 * record panels. Only the monthly panel's month and its first plot model's viewport are asserted;
 * the other two panels must only accept the sheet and paint without throwing. setUp registers the
 * plug-ins before it creates the database, and the test opens the database only after that.
 */
package com.lanlaren.pleasure.app.report.monthly;

import static org.junit.Assert.assertEquals;

import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.report.ReportSheetModel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PluginsOnce;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Monthly, yearly and decade record reports on the trend list of a PLDB made here: each takes the
 * report sheet and draws it; the monthly one shows the month of the base time, one day per row.
 */
public class RecordReportsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Directory of the fixture PLDB, made fresh for each test inside the temporary folder.
	 */
	File db;

	@Before
	public void setUp() throws Exception {
		PluginsOnce.init();
		db = PldbFixture.create(tmp.newFolder("db"));
	}

	/**
	 * Sizes and lays out the component, then paints it into an off-screen 640x480 image so the
	 * painting code runs without a window; the image is thrown away, so only an exception can fail
	 * here.
	 */
	static void draw(Component c) {
		c.setSize(640, 480);
		c.doLayout();
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
	}

	@Test
	public void recordReportsShowTheMonthOfTheBaseTime() throws Exception {
		Database d = DatabaseManager.openDatabase(db.toURI().toURL());
		// The cast assumes the first channel's trend data is indexed by time; its range start
		// becomes the sheet's base time.
		long start = ((TimeIndexing)d.getChannelAt(0).getTrendData().getIndexing()).getTimeRange().start;
		ReportSheetModel sheet = new ReportSheetModel(d.getTrendList(), new Date(start));
		MonthlyRecordPanel monthly = new MonthlyRecordPanel();
		monthly.setModel(sheet);
		// Month 12 comes from that base time; the first plot model, the first day row, must show a
		// viewport 24 wide.
		assertEquals(12, monthly.monthGraphPanel.getMonth());
		assertEquals(24, monthly.monthGraphPanel.plotModels[0].getViewport().width, 1e-6);
		draw(monthly);
		// The yearly and decade panels take the same sheet unchanged, and nothing is asserted
		// about them beyond drawing.
		com.lanlaren.pleasure.app.report.yearly.YearlyRecordPanel yearly = new com.lanlaren.pleasure.app.report.yearly.YearlyRecordPanel();
		yearly.setModel(sheet);
		draw(yearly);
		com.lanlaren.pleasure.app.report.decadelong.DecadeLongRecordPanel decade = new com.lanlaren.pleasure.app.report.decadelong.DecadeLongRecordPanel();
		decade.setModel(sheet);
		draw(decade);
	}
}
