/*
 * Loads the fixture PLDB as a trend plot model and binds a new ChannelList to it before each test.
 * The tests then work the per-channel cards (text fields, check box, Y axis button) and the
 * control's delete handler, and check that each action changes the model. Card indexes match model
 * column indexes, so channels[1] edits column 1.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlaren.dataview.dataset.DBPlotModelLoader;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PluginsOnce;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The channel list of the trend graph window and its control on a PLDB plot model: the cards'
 * check box, min/max fields, Y axis and delete actions change the model.
 */
public class ChannelListTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	TrendDataPlotModel model;
	/**
	 * Holds the cards in channels[] and the delete handler in control, both read directly by the
	 * tests.
	 */
	ChannelList list;

	@Before
	public void setUp() throws Exception {
		PluginsOnce.init();
		File db = PldbFixture.create(tmp.newFolder("db"));
		model = (TrendDataPlotModel)new DBPlotModelLoader().loadPlotModel(db.toURI().toString());
		list = new ChannelList();
		list.setModel(model);
	}

	@Test
	public void cardsShowTheChannels() {
		assertEquals("TI101", list.channels[0].nameLabel.getText());
		assertEquals("Outlet temperature", list.channels[1].descriptionLabel.getText());
		assertTrue(list.channels[0].isEnabled());
		// A third card exists but is disabled; the fixture database has two channels.
		assertFalse(list.channels[2].isEnabled());
	}

	@Test
	public void minMaxFieldsAndVisibilityCheckSetTheModel() {
		ChannelListCardModel card = list.channels[1];
		card.maxText.setText("150");
		// postActionEvent fires the field's action listeners as Enter would; setting the text
		// alone does not reach the model.
		card.maxText.postActionEvent();
		assertEquals(150, model.getCurrentColumnMax(1), 0);
		card.minText.setText("50");
		card.minText.postActionEvent();
		assertEquals(50, model.getCurrentColumnMin(1), 0);
		// Setting the minimum leaves the maximum at 150, so each field updates only its own bound.
		assertEquals(150, model.getCurrentColumnMax(1), 0);
		// text that is no number leaves the range as it was
		card.minText.setText("x");
		card.minText.postActionEvent();
		assertEquals(50, model.getCurrentColumnMin(1), 0);

		// Column 1 starts visible: the first click hides it and the second shows it again.
		card.visibilityCheck.doClick();
		assertFalse(model.isColumnVisible(1));
		card.visibilityCheck.doClick();
		assertTrue(model.isColumnVisible(1));
	}

	@Test
	public void yAxisAndDeleteActions() {
		// Clicking channel 1's Y axis button makes column 1 the Y axis column.
		list.channels[1].yAxisButton.doClick();
		assertEquals(1, model.getYAxisColumn());
		// Deleting through the handler empties slot 0, which then returns null and does not shift
		// TI102 down.
		list.control.handler.deleteChannel(0);
		assertEquals(null, model.getTrendDataAt(0));
	}
}
