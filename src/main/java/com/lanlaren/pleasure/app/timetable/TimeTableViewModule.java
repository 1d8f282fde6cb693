/*
 * Plugin contract: each module registered under PLUGIN_NAME builds one view.
 */
package com.lanlaren.pleasure.app.timetable;

public interface TimeTableViewModule{
    public static final String PLUGIN_NAME="TIME_TABLE_VIEW_MODULE";
    public TimeTableView createTimeTableView();
}
