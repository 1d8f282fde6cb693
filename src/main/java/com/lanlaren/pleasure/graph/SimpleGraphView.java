/*
 * Paints its graph model over the whole component with one shared SimpleGraphRenderer. Each member
 * of a multi-graph model is drawn in turn, and nothing is drawn while no model is set.
 */
package com.lanlaren.pleasure.graph;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws the graph model with SimpleGraphRenderer; a MultiGraphModel draws each of its graphs.
 */
public class SimpleGraphView extends AbstractGraphModelView{

  SimpleGraphRenderer renderer = new SimpleGraphRenderer();

  public SimpleGraphView(){
    super();
  }

  public String getName(){
    return "SIMPLE";
  }

  public void paintComponent(Graphics g){
    super.paintComponent(g);
    if(modelData == null) return;
    Rectangle b = new Rectangle(0, 0, getWidth(), getHeight());
    if(modelData instanceof MultiGraphModel){
      MultiGraphModel m = (MultiGraphModel)modelData;
      for(int i=0; i<m.getGraphModelCount(); i++){
        // The single renderer is pointed at each graph just before painting it, so the graphs are
        // drawn in index order.
        renderer.setModel(m.getGraphModelAt(i));
        renderer.paint(g, b);
      }
    } else {
      renderer.setModel(modelData);
      renderer.paint(g, b);
    }
  }
}
