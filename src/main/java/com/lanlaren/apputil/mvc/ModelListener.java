package com.lanlaren.apputil.mvc;

import java.util.EventListener;

/**
 * Hears that an MVC model has changed.
 */
public interface ModelListener extends EventListener {
  public void modelUpdated(ModelEvent evt);
}
