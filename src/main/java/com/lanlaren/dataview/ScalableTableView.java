/*
 * Shows a BaseTableView inside a ViewportPane and forwards every pane viewport change to the
 * table. The view registers itself as listener on each table model it is given, so any model
 * change causes a repaint. The inner table is made a drop target, with this view handling the
 * drops.
 */
package com.lanlaren.dataview;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A Generic View for <code>TableModel</code>.
 */
public class ScalableTableView extends AbstractTableView
{
  ViewportPane viewportPane;
  AbstractTableView  tableBody;

  /**
   * Creates a new ScalableTableView
   */
  public ScalableTableView()
  {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI()
  {
    tableBody= new BaseTableView();
    viewportPane= new ViewportPane(1e-5,2.,1e-5,2.);
    viewportPane.setCoordinateSystem(1);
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
    // The drop target is kept in the inherited dropTargetList, and this view receives the drop
    // events.
    dropTargetList.addElement( new DropTarget(tableBody,this) );    
  }

  public void setModel(TableModel smodel)
  {
      tableBody.setModel(smodel);
      dataModel= smodel;
      // smodel must not be null, because a listener is added to it here; a null model throws
      // NullPointerException.
      smodel.addTableModelListener(this);
      repaint();
  }
  
  /**
   * Every model change, whatever its range, repaints the whole view.
   */
  public void tableChanged( TableModelEvent event )
  {
          repaint();
  }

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
