/*
 * Callback for GraphModel changes; the view bases repaint in it.
 */
package com.lanlaren.pleasure.graph;

import java.util.EventListener;

public interface GraphModelListener extends EventListener{
  void graphChanged(GraphModelEvent e);
}
