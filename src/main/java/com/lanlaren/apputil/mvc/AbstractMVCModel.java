package com.lanlaren.apputil.mvc;

import java.util.Vector;

/**
 * Base of MVC models: keeps the listeners and tells them of each change (fireModelEvent), while
 * the model is active.
 */
public abstract class AbstractMVCModel implements MVCModel {
  protected Vector modelListeners = new Vector();
  boolean active = true;

  /**
   * An inactive model tells its listeners nothing, for example during a series of changes.
   */
  public void setActive(boolean active) { this.active = active; }
  public boolean isActive() { return active; }

  public void addModelListener(ModelListener l) {
    if (!modelListeners.contains(l)) modelListeners.addElement(l);
  }

  public void removeModelListener(ModelListener l) {
    modelListeners.removeElement(l);
  }

  public void fireModelEvent() {
    if (!active) return;
    ModelEvent e = new ModelEvent(this);
    Object[] ls = modelListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((ModelListener)ls[i]).modelUpdated(e);
    }
  }
}
