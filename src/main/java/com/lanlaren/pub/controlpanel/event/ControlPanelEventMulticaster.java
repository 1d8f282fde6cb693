/*
 * Gives typed static add and remove methods for six listener types, each delegating to the
 * inherited AWTEventMulticaster addInternal or removeInternal and casting the returned
 * EventListener back to the caller's type. A caller keeps one field per listener type and assigns
 * it the result of each add or remove call; a null field stands for no listener.
 */
package com.lanlaren.pub.controlpanel.event;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class ControlPanelEventMulticaster extends AWTEventMulticaster
{
  /**
   * Only passes the two listeners on to the AWT superclass, which keeps them as its linked pair.
   */
  protected ControlPanelEventMulticaster (EventListener a, EventListener b)
  {
    super(a,b);
  }

  /**
   * When either argument is null, addInternal returns the other one unchanged, so adding to a null
   * field gives back the new listener itself.
   */
  public static TimeListener add(TimeListener a, TimeListener b)
  {
    return (TimeListener) addInternal(a,b);
  }

  /**
   * removeInternal returns null when l is oldl itself, so removing the only listener leaves the
   * caller's field null.
   */
  public static TimeListener remove(TimeListener l, TimeListener oldl)
  {
    return (TimeListener) removeInternal(l,oldl);
  }


  public static TimeMatrixListener add(TimeMatrixListener a, TimeMatrixListener b)
  {
    return (TimeMatrixListener) addInternal(a,b);
  }

  public static TimeMatrixListener remove(TimeMatrixListener l, TimeMatrixListener oldl)
  {
    return (TimeMatrixListener) removeInternal(l,oldl);
  }


  public static DateListener add(DateListener a, DateListener b)
  {
    return (DateListener) addInternal(a,b);
  }

  public static DateListener remove(DateListener l, DateListener oldl)
  {
    return (DateListener) removeInternal(l,oldl);
  }


  public static LocaleListener add(LocaleListener a, LocaleListener b)
  {
    return (LocaleListener) addInternal(a,b);
  }

  public static LocaleListener remove(LocaleListener l, LocaleListener oldl)
  {
    return (LocaleListener) removeInternal(l,oldl);
  }


  public static ValueListener add(ValueListener a, ValueListener b)
  {
    return (ValueListener) addInternal(a,b);
  }

  public static ValueListener remove(ValueListener l, ValueListener oldl)
  {
    return (ValueListener) removeInternal(l,oldl);
  }


  public static ZoomListener add(ZoomListener a, ZoomListener b)
  {
    return (ZoomListener) addInternal(a,b);
  }

  public static ZoomListener remove(ZoomListener l, ZoomListener oldl)
  {
    return (ZoomListener) removeInternal(l,oldl);
  }


}
