/*
 * Stores the two settings of a ControlModel and tells every registered listener after each set
 * call.
 */
package com.lanlaren.pleasure.viewer3d;

import java.util.Vector;

public class DefaultControlModel implements ControlModel
{
  /**
   * Both start at 0, which is MODEL_LINE and GRID_SIMPLE.
   */
  int modelType, gridType;
  Vector controlModelListeners=new Vector();

  public DefaultControlModel()
    {
    }

  public void addControlModelListener(ControlModelListener l)
    {
      controlModelListeners.addElement(l);
    }


  /**
   * One event object is shared by all listeners, which are called in registration order.
   */
  protected void fireModelEvent()
    {
      ControlModelEvent e=new ControlModelEvent(this);

      for (int ctr=0; ctr<controlModelListeners.size(); ctr++) {
	((ControlModelListener)controlModelListeners.elementAt(ctr)).controlUpdated(e);
      }
    }

  
  public int getGridType()
  {
    return gridType;
  }
  
  public int getModelType()
  {
    return modelType;
  }
  

  public void removeControlModelListener(ControlModelListener l)
    {
      controlModelListeners.removeElement(l);
    }
  
  /**
   * No range check and no comparison with the old value: each call fires an event.
   */
  public void setGridType(int gridType)
  {
    this.gridType=gridType;
    fireModelEvent();
  }

  public void setModelType(int modelType)
  {
    this.modelType=modelType;
    fireModelEvent();
  }
}
