package com.lanlaren.pleasure.graph;

public interface MultiGraphModel extends GraphModel{

  int getGraphModelCount();
  GraphModel getGraphModelAt(int index);
  
}
