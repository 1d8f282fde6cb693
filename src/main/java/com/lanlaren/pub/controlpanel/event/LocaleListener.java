/*
 * Callback interface whose one method receives a LocaleEvent when the locale changes.
 */
package com.lanlaren.pub.controlpanel.event;

import java.util.EventListener;

public interface  LocaleListener extends EventListener
{
  public void localeChanged(LocaleEvent e);
}
