package com.lanlaren.dataview;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import std.basic.D;

/** An AbstractTableBridge supplies the functions of a TableModel by
delegating to an underlying TableModel.  Subclasses can use it as a
bridge that filters or otherwise modifies the data coming from the
parent TableModel.

<p>It provides facilities for notifying listeners of model changes.  

<p>It also allows a switch that will turn on and off propagation of
any generated events to listeners.*/
abstract public class AbstractTableBridge
  implements TableModel, URLProvider
{
  protected TableModel tableModel;
  protected Vector listeners = new Vector();
  boolean active = true;

  public AbstractTableBridge()
  {
  }

  /**
   * The model must be non-null; every change it reports is forwarded to this bridge's listeners,
   * subject to the active flag.
   */
  public AbstractTableBridge(TableModel model)
  {
    tableModel = model;
    tableModel.addTableModelListener
    (
      new TableModelListener()
      {
        public void tableChanged(TableModelEvent event)
        {
          fireEvent(event);
        }
      }
    );
  }
  
  protected void setTableModel(TableModel model)
  {
    tableModel = model;

    // A plain whole-table event is sent because any row or column may differ in the new model.
    fireEvent(); // To notify listeners of the model change
  }

  public int getRowCount()
  {
    // Row and column counts give 0 without a model, but the other accessors need one.
    if (tableModel == null) return 0;

    return tableModel.getRowCount();
  }
  public int getColumnCount()
  {
    if (tableModel == null) return 0;
    return tableModel.getColumnCount();
  }
  public Class getColumnClass(int col)
  {
    return tableModel.getColumnClass(col);
  }
  public String getColumnName(int col)
  {
    return tableModel.getColumnName(col);
  }
  public Object getValueAt(int row, int col)
  {
    return tableModel.getValueAt(row, col);
  }
  public void setValueAt(Object value, int row, int col)
  {
    tableModel.setValueAt(value, row, col);
  }
  public boolean isCellEditable(int row, int col)
  {
    return tableModel.isCellEditable(row, col);
  }

  public void addTableModelListener(TableModelListener l)
  {
    listeners.addElement(l);
  }
  public void removeTableModelListener(TableModelListener l)
  {
    listeners.removeElement(l);
  }

  public void fireModelEvent()
  {
    fireEvent();
  }
  protected void fireEvent()
  {
    // The event names this bridge as source, not the underlying model.
    fireEvent(new TableModelEvent(this));
  }
  protected void fireEvent(TableModelEvent e)
  {
    // While inactive, events are dropped, not queued; reactivating does not replay them.
    if (!active) return;

    for(int i=0; i<listeners.size(); i++)
    {
      ((TableModelListener)
        listeners.elementAt(i)).tableChanged(e);
    }
  }

  public void setActive(boolean flag)
  {
    active = flag;
  }

  public boolean isActive()
  {
    return active;
  }


  /**For an AbstractTableBridge, allow for possibly multiple levels of
   * filter by recursively asking the base tableModel (if it's a 
   * URLProvider)*/
  public URLRepresentation getURLRepresentation()
  {
    D.b("AbstractTableBridge. tableModel=" + tableModel);

    if ( tableModel instanceof URLProvider )
    { 
      URLRepresentation r = 
        ((URLProvider)tableModel).getURLRepresentation();
      D.b("AbstractTableBridge. urlReps=" + r);
      return r;
    }
    D.b("AbstractTableBridge. urlReps 0");
    return  null;
  }
}
