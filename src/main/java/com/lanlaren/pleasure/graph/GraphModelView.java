/*
 * A GraphModel listener that can also be bound to a model through setModel.
 */
package com.lanlaren.pleasure.graph;

public interface GraphModelView extends GraphModelListener{

  void setModel(GraphModel model);
}
