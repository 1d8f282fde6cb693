package com.lanlaren.pleasure.app.timetable.monthly;

import static org.junit.Assert.assertEquals;

import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.DBPlotModelLoader;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PluginsOnce;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Monthly, yearly and decade record time tables on a PLDB plot model made here: each takes the
 * model and draws it; the monthly one shows the month of the data, one day per row.
 */
public class TimeTablesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File db;

	@Before
	public void setUp() throws Exception {
		PluginsOnce.init();
		db = PldbFixture.create(tmp.newFolder("db"));
	}

	static void draw(Component c) {
		c.setSize(640, 480);
		c.doLayout();
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
	}

	@Test
	public void timeTablesShowTheMonthOfThePlotModel() throws Exception {
		TrendDataPlotModel model = (TrendDataPlotModel)new DBPlotModelLoader().loadPlotModel(db.toURI().toString());
		MonthlyRecordPanel monthly = new MonthlyRecordPanel();
		monthly.setInputObject(new DataFlow(null, model));
		assertEquals(2026, monthly.monthGraphPanel.getYear());
		assertEquals(12, monthly.monthGraphPanel.getMonth());
		// day 1 of the month is one day wide: 24 times the hour of data
		Rect2D vp = monthly.monthGraphPanel.plotRenderers[0].getModel().getViewport();
		assertEquals(0, vp.x, 1e-6);
		assertEquals(24, vp.width, 1e-6);
		draw(monthly);
		com.lanlaren.pleasure.app.timetable.yearly.YearlyRecordPanel yearly = new com.lanlaren.pleasure.app.timetable.yearly.YearlyRecordPanel();
		yearly.setInputObject(new DataFlow(null, model));
		draw(yearly);
		com.lanlaren.pleasure.app.timetable.decadelong.DecadeLongRecordPanel decade = new com.lanlaren.pleasure.app.timetable.decadelong.DecadeLongRecordPanel();
		decade.setInputObject(new DataFlow(null, model));
		draw(decade);
	}
}
