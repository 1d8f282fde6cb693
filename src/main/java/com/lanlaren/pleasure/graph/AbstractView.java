/*
 * Swing panel base for graph views. setModel registers the panel as listener on a new non-null
 * model and repaints, and graphChanged repaints only while visible. Subclasses supply getName.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.apputil.Control;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public abstract class AbstractView extends JPanel
                                   implements GraphModelView{
  
  GraphModel modelData;
  
  public AbstractView(){
    super();
  }

  public AbstractView(LayoutManager layout){
    super(layout);
  }

  public void setModel(GraphModel model){
    // Setting the same model again skips both the listener registration and the repaint.
    if(modelData != model){
      modelData = model;
      if(modelData != null){
        modelData.addGraphModelListener(this);
      }
      repaint();
    }
  }
  
  public void setControl(Control control){
  }

  public void graphChanged(GraphModelEvent e){
    if(isVisible()){
      repaint();
    }
  }

  public abstract String getName();
}
