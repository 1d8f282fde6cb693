/*
 * Shows a TableModel that it receives directly or through a data flow, and applies the graph
 * background colour when it is built. setModel registers this view as the model's listener, so
 * each table change repaints the view. Subclasses supply the viewport and the painting. The URL
 * representation comes from the model when the model is a URLProvider.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.UIStyleManager;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**Base view for a TableModel.
@see BaseTableView*/
public abstract class AbstractTableView extends DNDEnabledVisualComponent implements
  TableModelListener, DestinationUnit, URLProvider
{
  TableModel dataModel;

  public AbstractTableView()
  {
    setBackground(UIStyleManager.getGraphBackground());
  }
  public AbstractTableView(LayoutManager layout)
  {
    super(layout);
    setBackground(UIStyleManager.getGraphBackground());
  }

  /**
   * A null size falls back to the size the superclass computes.
   */
  Dimension preferredSize = new Dimension( 360, 192 );

  public void setPreferredSize( Dimension d )
  {
    preferredSize = d;
  }
  public Dimension getPreferredSize()
  {
    if ( preferredSize == null )
      return super.getPreferredSize();
    else
      return preferredSize;
  }


  public String getOutputType()
  {
    return "javax.swing.table.TableModel";
  }
  public void setModel(TableModel data)
  {
    dataModel = data;

    // The previous model keeps this listener, and a null model throws a NullPointerException here.
    data.addTableModelListener(this);

    repaint();
  }

  public void tableChanged(TableModelEvent event)
  {
    repaint();
  }

  public Class getInputType() 
  {
    return TableModel.class;
  }
  public void setInputObject(DataFlow source)
  {
    // The cast matches the TableModel type declared by getInputType.
    setModel((TableModel)source.getData());
  }

  abstract public void setViewport(Rect2D newViewport);
  abstract public Rect2D getViewport();

  public URLRepresentation getURLRepresentation()
  {
    return dataModel instanceof URLProvider? 
      ((URLProvider)dataModel).getURLRepresentation(): null;
  } 
}
