/*
 * Single type for a 3D page: a function module and a destination unit.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.panels.FunctionModule;

public interface Graph3DView extends FunctionModule, DestinationUnit{
}
