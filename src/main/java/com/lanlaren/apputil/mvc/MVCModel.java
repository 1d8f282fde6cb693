package com.lanlaren.apputil.mvc;

/**
 * The model of the MVC system: it tells its listeners (the views) of each change.
 */
public interface MVCModel {
  public void addModelListener(ModelListener l);
  public void removeModelListener(ModelListener l);
}
