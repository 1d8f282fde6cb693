/*
 * Plug-in module that names the month-long trend view and builds a new MonthlyRecordPanel for each
 * time table view request.
 */
package com.lanlaren.pleasure.app.timetable.monthly;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.pleasure.app.timetable.TimeTableView;
import com.lanlaren.pleasure.app.timetable.TimeTableViewModule;

public class MonthlyRecordPanelModule extends PluginModule
	implements TimeTableViewModule {
	public MonthlyRecordPanelModule() {
		setName("MonthlyRecordPanelModule");
		setDescription("Trend graph on the month long time table");
	}

	public TimeTableView createTimeTableView() {
		return new MonthlyRecordPanel();
	}
}
