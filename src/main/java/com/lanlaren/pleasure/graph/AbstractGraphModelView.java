/*
 * Base Swing panel for graph views. setModel stores a GraphModel, registers the panel as that
 * model's listener and repaints, and graphChanged repaints only while the panel is visible.
 * Subclasses supply getName.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.apputil.Control;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public abstract class AbstractGraphModelView extends JPanel
                                             implements GraphModelView{
  
  GraphModel modelData;
  
  public AbstractGraphModelView(){
    super();
  }

  public AbstractGraphModelView(LayoutManager layout){
    super(layout);
  }

  @Override
  public void setModel(GraphModel model){
    // Passing the model that is already set does nothing, so the panel is not added a second time
    // as a listener on the same model.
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

  @Override
  public void graphChanged(GraphModelEvent e){
    if(isVisible()){
      repaint();
    }
  }

  public abstract String getName();
}
