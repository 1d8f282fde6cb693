/*
 * A plugin module named YearlyRecordPanelModule that, through TimeTableViewModule, supplies a
 * YearlyRecordPanel as a time-table view.
 */
package com.lanlaren.pleasure.app.timetable.yearly;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.pleasure.app.timetable.TimeTableView;
import com.lanlaren.pleasure.app.timetable.TimeTableViewModule;

public class YearlyRecordPanelModule
    extends PluginModule implements TimeTableViewModule {
  public YearlyRecordPanelModule() {
    setName("YearlyRecordPanelModule");
    setDescription(
        "Trend graph on the yearly time table");
  }
  /**
   * Each call builds a new panel; none is cached.
   */
  public TimeTableView createTimeTableView(){
    return new YearlyRecordPanel();
  }
}
