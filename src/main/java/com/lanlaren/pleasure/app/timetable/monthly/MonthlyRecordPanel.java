/*
 * Hosts a MonthGraphPanel inside a padded border layout and starts with an empty
 * TrendDataPlotModel. updateView passes the base year and month and the current model down to the
 * graph panel.
 */
package com.lanlaren.pleasure.app.timetable.monthly;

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

public class MonthlyRecordPanel extends AbstractTimeTable
	implements TimeTableView {
	MonthGraphPanel monthGraphPanel;

	public MonthlyRecordPanel() {
		super(new BorderLayout());
		setModel(new TrendDataPlotModel());
	}

	public String getToolTip() {
		return "Record sheet for the monthly view";
	}

	public Icon getIcon() {
		return IconFactory.createCircleIcon(Color.magenta);
	}

	/**
	 * The graph panel is created and added before super.initGUI(), so it already exists when the
	 * superclass part of setup runs.
	 */
	protected void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		monthGraphPanel = new MonthGraphPanel();
		add(monthGraphPanel);
		super.initGUI();
	}

	public void updateView() {
		Time t1 = getBaseTime();
		if(t1 != null) {
			monthGraphPanel.setYearAndMonth(t1.year, t1.month);
		}
		// This runs even when the base time is null; the graph panel then clones the model for
		// each of its 31 day slots and clips each clone to one day.
		monthGraphPanel.setPlotModel(getModel());
	}

	/**
	 * Standalone check that shows the panel in a 640 by 480 frame with its empty initial model.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		MonthlyRecordPanel panel = new MonthlyRecordPanel();
		frame.getContentPane().add("Center", panel);
		frame.setSize(640, 480);
		frame.setVisible(true);
	}
}
