package com.lanlaren.dataview;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.event.TableModelListener;

/** Base view of a UniformPlotModel; it listens to the model for changes.*/
public abstract class AbstractUniformPlotView extends JPanel
  implements TableModelListener
{
  protected UniformPlotModel dataModel;

  public AbstractUniformPlotView()
  {
  }

  public AbstractUniformPlotView(LayoutManager layout)
  {
    super(layout);
  }

  public void setModel( UniformPlotModel data )
  {
    // The listener moves from the old model to the new one only on a real change.
    if ( dataModel != data )
    {
      if ( dataModel != null ) dataModel.removeTableModelListener(this);
      dataModel = data;
      if ( dataModel != null ) dataModel.addTableModelListener(this);
    }
  }
}
