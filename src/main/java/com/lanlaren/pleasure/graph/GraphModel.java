/*
 * Contract for one plotted series: descriptive strings, a value range, a color and a viewport.
 * fillInto copies the points into a GraphDrawingData, and listeners are told of changes through
 * GraphModelListener.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.dataview.Rect2D;

import java.awt.Color;

public interface GraphModel{

  String getURL();
  String getName();
  String getDescription();
  String getUnit();
  double getMin();
  double getMax();
  Color getColor();
  Rect2D getViewport();
  void setViewport(Rect2D viewport);
  void fillInto(GraphDrawingData data);
  void addGraphModelListener(GraphModelListener listener);
  void removeGraphModelListener(GraphModelListener listener);
}
