/*
 * Takes a sample of TI101 (the stretch starting halfway, one tenth of the axis wide) and builds a
 * ValueLogic from it with 36 preferred samples. The logic goes into a search condition that
 * selects only TI101 and slices the time range of the sample model's indexing. The database's own
 * search session runs the condition; its hits are sorted by mark, and the best one must come from
 * TI101 and start near 0.5.
 */
package com.lanlaren.pleasure.pps.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.ChannelNameSelector;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.DefaultEvaluator;
import com.lanlaren.dataview.dataset.DefaultSlicer;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.MarkedDataFragment;
import com.lanlaren.dataview.dataset.SearchCondition;
import com.lanlaren.dataview.dataset.SearchSession;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PluginsOnce;
import com.lanlaren.pleasure.pps.evaluators.ValueLogic;
import com.lanlaren.pleasure.pps.evaluators.ValueLogicBuilder;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Trend value search in a PLDB made here, through the search session of the database: the value
 * logic takes a stretch of TI101 as its sample, and the best hit in TI101 is that stretch.
 */
public class LocalSearchSessionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bestHitIsWhereTheSampleCameFrom() throws Exception {
		// Plug-ins are registered before the database is built and opened.
		PluginsOnce.init();
		File dir = PldbFixture.create(tmp.newFolder("db"));
		Database db = DatabaseManager.openDatabase(dir.toURI().toURL());

		TrendDataPlotModel sample = new TrendDataPlotModel(db.getChannel("TI101").getTrendData());
		// Rect2D(0.5, 0, 0.1, 1) picks the sample from x 0.5 to 0.6.
		sample.setViewport(new Rect2D(0.5, 0, 0.1, 1));
		ValueLogicBuilder builder = new ValueLogicBuilder();
		builder.setPreferredSampleCount(36);
		ValueLogic logic = (ValueLogic)builder.createEvaluationLogic();
		// The logic receives its sample before the evaluator that wraps it is used.
		logic.setSampleData(sample);

		SearchCondition condition = new SearchCondition();
		condition.setSelector(new ChannelNameSelector("TI101"));
		condition.setSlicer(new DefaultSlicer(((TimeIndexing)sample.getIndexing()).getTimeRange()));
		condition.setEvaluator(new DefaultEvaluator(logic));
		SearchSession session = DatabaseManager.openSearchSession(db);
		assertTrue(session instanceof LocalSearchSession);
		session.setSearchCondition(condition);
		// The results are read straight after this call returns.
		session.startSearching();

		ItemList hits = session.getResultSet().getItemList();
		assertTrue(hits.getItemCount() > 0);
		// After sorting by MARK_COMPARATOR, the test takes index 0 as the best hit.
		hits.sortBy(MarkedDataFragment.MARK_COMPARATOR);
		MarkedDataFragment best = (MarkedDataFragment)hits.getItemAt(0);
		assertEquals("TI101", best.getTrendData().getName());
		// alpha must be within 0.02 of 0.5, the start of the sample viewport.
		assertEquals(0.5, best.getRange().alpha, 0.02);
	}
}
