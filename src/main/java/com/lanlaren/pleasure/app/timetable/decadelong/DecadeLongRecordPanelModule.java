/*
 * Plug-in module that names the decade-long trend view and builds a new DecadeLongRecordPanel for
 * each time table view request.
 */
package com.lanlaren.pleasure.app.timetable.decadelong;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.pleasure.app.timetable.TimeTableView;
import com.lanlaren.pleasure.app.timetable.TimeTableViewModule;

public class DecadeLongRecordPanelModule extends PluginModule
	implements TimeTableViewModule {

	public DecadeLongRecordPanelModule() {
		setName("DecadeLongRecordPanelModule");
		setDescription("Trend graph on the dacade long time table");
	}

	public TimeTableView createTimeTableView() {
		return new DecadeLongRecordPanel();
	}
}
