/*
 * Hosts a DecadeGraphPanel inside a padded border layout and starts with an empty
 * TrendDataPlotModel. updateView passes the base year and the current model down to the graph
 * panel.
 */
package com.lanlaren.pleasure.app.timetable.decadelong;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.pleasure.app.timetable.AbstractTimeTable;
import com.lanlaren.pleasure.app.timetable.TimeTableView;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;

public class DecadeLongRecordPanel extends AbstractTimeTable
	implements TimeTableView {
	DecadeGraphPanel decadeGraphPanel;
	public DecadeLongRecordPanel() {
		super(new BorderLayout());
		setModel(new TrendDataPlotModel());
	}

	public String getToolTip() {
		return "Record sheet for the learly view";
	}

	public Icon getIcon() {
		return IconFactory.createCircleIcon(Color.cyan);
	}

	/**
	 * The graph panel is created and added before super.initGUI(), so it already exists when the
	 * superclass part of setup runs.
	 */
	protected void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		decadeGraphPanel = new DecadeGraphPanel();
		add(decadeGraphPanel);
		super.initGUI();
	}

	public void updateView() {
		Time t1 = getBaseTime();
		if(t1 != null) {
			// Ten years are drawn from the set year, so a base year of 2010 shows 2005 through
			// 2014 with the base year near the middle.
			decadeGraphPanel.setYear(t1.year - 5);
		}
		decadeGraphPanel.setPlotModel(getModel());
	}

	/**
	 * Standalone check that shows the panel in a 640 by 480 frame with its empty initial model.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		DecadeLongRecordPanel panel = new DecadeLongRecordPanel();
		frame.getContentPane().add("Center", panel);
		frame.setSize(640, 480);
		frame.setVisible(true);
	}
}
