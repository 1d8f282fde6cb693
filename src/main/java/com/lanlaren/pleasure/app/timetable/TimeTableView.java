/*
 * Type each plugin view must have: a function module that also receives data.
 */
package com.lanlaren.pleasure.app.timetable;

import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.panels.FunctionModule;

public interface TimeTableView extends FunctionModule,DestinationUnit{
}
