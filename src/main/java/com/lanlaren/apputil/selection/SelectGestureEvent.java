/*
 * An event object carrying the result of a finished selection gesture: the dragged rectangle,
 * whether the gesture began where selection was refused, and the mouse event that ended it.
 */
package com.lanlaren.apputil.selection;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

public class SelectGestureEvent extends EventObject
{
  Rectangle selectionRectangle;
  /**
   * True when the press that began the gesture landed where the listener disallowed selection; the
   * rectangle is then null.
   */
  boolean disabledRegion;
  MouseEvent mouseEvent;

  public SelectGestureEvent(Object source,Rectangle rect,boolean disRegion,MouseEvent mevt)
  {
    super(source);
    selectionRectangle = rect;
    disabledRegion = disRegion;
    mouseEvent = mevt;
  }

  public Rectangle getSelectionRectangle(){
    return selectionRectangle;
  }

  public boolean isDisabledRegion(){
    return disabledRegion;
  }

  public MouseEvent getMouseEvent(){
    return mouseEvent;
  }

  /**
   * Delegates to the carried mouse event, so it needs a non-null one.
   */
  public boolean isShiftDown(){
    return mouseEvent.isShiftDown();
  }
}
