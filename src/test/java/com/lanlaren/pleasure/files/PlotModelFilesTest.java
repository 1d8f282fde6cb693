/*
 * Loads the fixture PLDB as a trend plot model before each test. One test saves the model with
 * PPlotModelSaver as .pmf and loads it back with PPlotModelLoader, checking the channel names and
 * the viewed span. The other test writes a .csv with PCSVFile over the model's full time range at
 * a step of 60 and checks the header rows, the row count and one data row.
 */
package com.lanlaren.pleasure.files;

import static org.junit.Assert.assertEquals;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.DBPlotModelLoader;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PluginsOnce;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving a trend plot model of a PLDB made here as .pmf (and loading it back) and as .csv.
 */
public class PlotModelFilesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	TrendDataPlotModel model;

	@Before
	public void setUp() throws Exception {
		PluginsOnce.init();
		File db = PldbFixture.create(tmp.newFolder("db"));
		model = (TrendDataPlotModel)new DBPlotModelLoader().loadPlotModel(db.toURI().toString());
	}

	@Test
	public void pmfKeepsChannelsAndViewedTimeSpan() throws Exception {
		// The viewed span is x 0.25 to 0.75 of the time axis, and the round trip must keep it.
		model.setViewport(new Rect2D(0.25, 0, 0.5, 1));
		String pmf = new File(tmp.getRoot(), "view.pmf").getPath();
		new PPlotModelSaver().savePlotModel(pmf, model);
		TrendDataPlotModel back = (TrendDataPlotModel)new PPlotModelLoader().loadPlotModel(pmf);
		assertEquals(2, back.getColumnCount());
		assertEquals("TI101", back.getTrendDataAt(0).getName());
		assertEquals("TI102", back.getTrendDataAt(1).getName());
		Rect2D vp = back.getViewport();
		// The viewport is compared within 0.01, not exactly.
		assertEquals(0.25, vp.x, 0.01);
		assertEquals(0.5, vp.width, 0.01);
	}

	@Test
	public void csvHasHeaderRowsAndOneRowPerInterval() throws Exception {
		File csv = new File(tmp.getRoot(), "out.csv");
		// The cast assumes time-based indexing; the full range with a step of 60 gives rows one
		// minute apart, as row 30 at 00:30:00 shows.
		new PCSVFile(model, ((TimeIndexing)model.getIndexing()).getTimeRange(), 60f).save(csv);
		List<String> lines = new ArrayList<String>();
		BufferedReader r = new BufferedReader(new FileReader(csv));
		for (String l; (l = r.readLine()) != null; ) lines.add(l);
		r.close();
		// The first header row holds tag names and the second holds descriptions; both leave the
		// row-number and time columns empty.
		assertEquals(",,TI101,TI102", lines.get(0));
		assertEquals(",,Inlet temperature,Outlet temperature", lines.get(1));
		// Two header rows plus 61 data rows, for intervals 0 through 60 with both ends included.
		assertEquals(2 + 61, lines.size());
		// row 30: 00:30, where TI101 holds 180
		String[] row = lines.get(2 + 30).split(",");
		assertEquals("30", row[0]);
		assertEquals("2026/12/01 00:30:00", row[1]);
		assertEquals(180f, Float.parseFloat(row[2]), 0);
	}
}
