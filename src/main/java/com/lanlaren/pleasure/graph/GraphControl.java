/*
 * Command names for graph controls. DefaultGraphControl and MagicTable act on UPDATE_VIEWPORT and
 * read its argument as a Rect2D.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.apputil.Control;

public interface GraphControl extends Control{
  String LAYER_UP = "+";
  String LAYER_DOWN = "-";
  String ZOOM_UP = "in";
  String ZOOM_DOWN = "out";
  String MOVE_LEFT = "L";
  String MOVE_RIGHT = "R";
  String TIME_RANGE = "T";
  String VALUE_RANGE = "V";
  String UPDATE_VIEWPORT = "UV";
}
