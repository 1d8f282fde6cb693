/*
 * Turns a mouse press, drag and release on a component into a rubber-band selection gesture that
 * is reported to a listener. An inner mouse handler, registered on the component in the
 * constructor, updates the origin, extent, disabledRegion and movedAny fields that the rest of the
 * class reads. A gesture starts only while the component's UI action mode allows selection or
 * magnifying. The outline appears only when the owner calls paint from its own painting, since
 * doExtent and doClear merely request a repaint.
 */
package com.lanlaren.apputil.selection;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.CursorFactory;
import com.lanlaren.apputil.UIActionMode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class SelectGestureRecognizer{
  static final boolean debug=false;

  Component target;
  SelectGestureListener listener;

  /**
   * Origin is set by an accepted press and extent by each drag after it; both are null whenever no
   * gesture is in progress.
   */
  Point origin,extent;
  Color rectColor=Color.gray;
  /**
   * movedAny tells a click from a drag; disabledRegion records a press the listener refused.
   */
  boolean disabledRegion,movedAny;

  public SelectGestureRecognizer(Component target,SelectGestureListener lis)
  {
    this.target=target;
    this.listener=lis;
    MouseProc mouseProc=new MouseProc(this);
    target.addMouseListener(mouseProc);
    target.addMouseMotionListener(mouseProc);
  }

  public void paint(Graphics g){
    if (origin!=null && extent!=null){
      g.setColor(rectColor);
      Rectangle rect=getSelectionRect();
      g.drawRect(rect.x,rect.y,rect.width,rect.height);
    }
  }

  public boolean paintsSomething(){
    return origin!=null && extent!=null;
  }

  /**
   * Normalises the two corners so width and height are never negative, e.g. origin (50,40) and
   * extent (20,60) give w=-30, so x=20, w=30, and h=20, so y=40: Rectangle(20,40,30,20).
   */
  Rectangle getSelectionRect()
  {
    if (origin==null || extent==null) return null;
    int w,h,x,y;
    w=extent.x-origin.x;
    h=extent.y-origin.y;

    if (w>0) x=origin.x;
    else{
      x=extent.x;
      w=-w;
    }
    if (h>0) y=origin.y;
    else{
      y=extent.y;
      h=-h;
    }
    return new Rectangle(x,y,w,h);
  }

  static class MouseProc extends MouseAdapter implements MouseMotionListener
  {
    SelectGestureRecognizer recognizer;
    MouseProc(SelectGestureRecognizer recognizer)
    {
      this.recognizer=recognizer;
    }

    /**
     * A refused press leaves origin null, so drags draw nothing, yet a drag and release still
     * reports a gesture, with a null rectangle and disabledRegion set.
     */
    public void mousePressed(MouseEvent mevt)
    {
      if (recognizer.isActivated())
      {
        Point p=mevt.getPoint();
        if (recognizer.listener.isSelectGestureEnabledAt(p))
          recognizer.setOrigin(p);
        else{
          recognizer.disabledRegion=true;
        }
      }
      // Reset on every press, even while inactive, so a drag from an earlier press cannot count.
      recognizer.movedAny=false;
    }

    /**
     * A release with no drag in between, or while the mode no longer allows selection, just
     * discards the gesture.
     */
    public void mouseReleased(MouseEvent mevt)
    {
      if (recognizer.isActivated())
      {
        if (recognizer.movedAny){
          recognizer.doSelect(mevt.getPoint(),mevt);
        }
        else
          recognizer.doClear();

      }
      else{
        recognizer.doClear();
      }
      recognizer.movedAny=false;
    }
    public void mouseDragged(MouseEvent mevt)
    {
      // Set even without an origin, which lets a drag from a refused region still end in doSelect.
      recognizer.movedAny=true;
      if (recognizer.origin!=null)
        recognizer.doExtent(mevt.getPoint());
    }

    /**
     * Shows a hand cursor where the listener refuses selection, otherwise the cursor for the
     * current mode.
     */
    public void mouseMoved(MouseEvent mevt)
    {
      Point p=mevt.getPoint();
      if (recognizer.listener.isSelectGestureEnabledAt(p))
        recognizer.doUpdateCursor();
      else
        recognizer.target.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseEntered(MouseEvent mevt){ }
    public void mouseExited(MouseEvent mevt){ }
  }

  /**
   * A component with no UI action mode never starts a gesture.
   */
  boolean isActivated(){
    UIActionMode uimode=AppUtilities.getUIActionModeOf(target);
    if (uimode==null) return false;
    return ( uimode.isSelectionEnabled() ||
             uimode.isMagnifyingEnabled());
  }

  /**
   * Leaves the cursor unchanged when there is no mode; shows a crosshair when neither selection
   * nor magnifying is on.
   */
  void doUpdateCursor(){
    UIActionMode uimode=AppUtilities.getUIActionModeOf(target);
    if (uimode==null){
      return;
    }
    else if(uimode.isSelectionEnabled())
      target.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    else if(uimode.isMagnifyingEnabled())
      target.setCursor(CursorFactory.createFindCursor());
    else
      target.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
  }

  void doClear(){
    origin=null;
    extent=null;
    disabledRegion=false;
    target.repaint();
  }

  void setOrigin(Point origin){
    this.origin=origin;
  }

  void doExtent(Point extent){
    this.extent=extent;
    target.repaint();
  }

  /**
   * The listener gets the rectangle before doClear resets the fields and repaints.
   */
  void doSelect(Point extent,MouseEvent mevt){
    Rectangle rect=getSelectionRect();
    SelectGestureEvent gevt=new SelectGestureEvent(this,rect,disabledRegion,mevt);
    listener.selectGestureRecognized(gevt);
    doClear();
  }
}
