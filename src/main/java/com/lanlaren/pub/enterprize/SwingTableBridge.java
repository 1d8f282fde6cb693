package com.lanlaren.pub.enterprize;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.AbstractTableModel;

/**
 * Lets a Table serve as a Swing table model. The wrapped table is held by reference and never
 * copied, so changes show up directly.
 */
public class SwingTableBridge extends AbstractTableModel
{
  Table table;

  public SwingTableBridge(Table t)
  {
    table = t;
  }

  public int getRowCount()
  {
    return table.getRowCount();
  }

  public int getColumnCount()
  {
    return table.getColumnCount();
  }
  
  /**
   * Returns an attribute value for the cell at <I>columnIndex</I>
   * and <I>rowIndex</I>.
   * 
   * @param rowIndex	the row whose value is to be looked up
   * @param columnIndex 	the column whose value is to be looked up
   * @return 	the value Object at the specified cell
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // Any exception from the table is printed and the cell is shown as null, so one bad cell
    // cannot break rendering.
    try
    { 
      return table.getValueAt(rowIndex, columnIndex);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }

  public void setValueAt(java.lang.Object vobject, int i, int j)
  {
    // A failed write is printed and then dropped, so the view can hold a value that never reached
    // the table.
    try
    { 
      table.setValueAt( vobject, i, j);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  } 

  public java.lang.String getColumnName(int i)
  {
    return table.getColumnName(i);
  }

  public java.lang.Class getColumnClass(int i)
  {
    return table.getColumnClass(i);
  }

  public boolean isCellEditable(int i, int j)
  {
    return table.isCellEditable(i, j);
  }


  /**
   * Swing listeners are told first, then action listeners get a TABLEDATA-CHANGED command.
   */
  public void fireTableDataChanged() 
  {
    super.fireTableDataChanged();
    processEvent( new ActionEvent( this, 0, "TABLEDATA-CHANGED"));
  }

  /**
   * Null means no listeners, and the AWT multicaster keeps it consistent as listeners are added
   * and removed.
   */
  ActionListener actionListener = null;

  public void addActionListener(ActionListener l){actionListener = AWTEventMulticaster.add(actionListener ,l);}
  public void removeActionListener(ActionListener l){actionListener = AWTEventMulticaster.remove(actionListener,l);}

  public void processEvent(ActionEvent e)
  {
    if( actionListener != null){actionListener.actionPerformed(e);}
  } 

}
