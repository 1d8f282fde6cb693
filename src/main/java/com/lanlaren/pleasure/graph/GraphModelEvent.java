/*
 * Change event whose source is the GraphModel that changed; getGraphModel returns that source
 * typed as a GraphModel.
 */
package com.lanlaren.pleasure.graph;

import java.util.EventObject;

public class GraphModelEvent extends EventObject{

  public GraphModelEvent(GraphModel model){
    super(model);
  }

  public GraphModel getGraphModel(){
    return (GraphModel)getSource();
  }
}
