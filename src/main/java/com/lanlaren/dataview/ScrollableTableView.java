/*
 * Places a BaseTableView inside a ViewportPane and forwards every pane viewport change to the
 * table. The view listens to the model it is given and repaints on any change.
 */
package com.lanlaren.dataview;

import java.awt.BorderLayout;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class ScrollableTableView extends AbstractTableView
{
  ViewportPane viewportPane;
  AbstractTableView  tableBody;

  public ScrollableTableView()
  {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI()
  {
    tableBody= new BaseTableView();
    viewportPane= new ViewportPane(1e-5,2.,1e-5,2.);
    viewportPane.setViewComponent(tableBody);
    add(viewportPane);
    viewportPane.addViewportListener(new ViewportListener()
    {
      public void viewportChanged(ViewportEvent event)
      {
        Rect2D rg= event.getViewport();
        tableBody.setViewport(rg);
      }
    }
    );
  }

  /**
   * Unlike ScalableTableView, this neither repaints right after the model is set nor registers a
   * drop target; smodel must not be null.
   */
  public void setModel(TableModel smodel)
  {
      tableBody.setModel(smodel);
      dataModel= smodel;
      smodel.addTableModelListener(this);
  }

  public void tableChanged( TableModelEvent event )
  {
          repaint();
  }


  /**
   * Both the table and the pane receive the range.
   */
  public void  setViewport( Rect2D range )
  {
     tableBody.setViewport(range );  
     viewportPane.setViewport(range);
  }

  public Rect2D getViewport()
  {
     return tableBody.getViewport();  
  }
}
