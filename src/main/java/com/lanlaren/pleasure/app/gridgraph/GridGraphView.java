/*
 * Type for grid views: a function module that also accepts data flow input.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.panels.FunctionModule;

public interface GridGraphView extends FunctionModule, DestinationUnit {

}
