package com.lanlaren.apputil.mvc;

import java.util.EventObject;

/**
 * Tells a ModelListener that its model (the source) has changed.
 */
public class ModelEvent extends EventObject {
  public ModelEvent(Object model) {
    super(model);
  }

  public Object getModel() {
    return getSource();
  }
}
