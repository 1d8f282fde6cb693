/*
 * Routes drag and drop between registered sources and destinations. Each source reports drag and
 * release moves to this listener. processDND turns the mouse point into screen coordinates and
 * finds the destination under it. It sends DNDExited to the previous destination when the pointer
 * has moved elsewhere, then DNDDragged, DNDDropped or DNDExited to the current one.
 * lastDNDDestination carries that state between calls and is cleared after a release. A shared
 * instance is available through getDefault.
 */
package agc.gui.dnd;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class DNDControler implements DNDSourceListener {
  Vector dndSource = new Vector();
  Vector dndDestination = new Vector();
  DNDDestination lastDNDDestination;

  static DNDControler defaultDNDControler = new DNDControler();

  Component enabledBounds;

  public void addDNDDestination(DNDDestination ho) {
    dndDestination.addElement(ho);
  }

  public void addDNDSource(DNDSource ho) {
    dndSource.addElement(ho);
    ho.addDNDSourceListener(this);
  }

  public DNDDestination getDNDDestinationAt(int screenX, int screenY) {
    if (!isInEnabledBounds(screenX, screenY))
      return null;

    // Searches from the newest registration backwards, so where bounds overlap the destination
    // added last wins.
    for (int i=dndDestination.size()-1; i>=0; i--) {
      DNDDestination dest = (DNDDestination) dndDestination.elementAt(i);
      Rectangle bounds = dest.getBoundsOnScreen();
      if (bounds != null && bounds.contains(screenX, screenY))
        return dest;
    }
    return null;
  }

  public static DNDControler getDefault() {
    return defaultDNDControler;
  }

  public DNDDestination getLastDNDDestination() {
    return lastDNDDestination;
  }

  boolean isInEnabledBounds(int screenX, int screenY) {
    // With no enabledBounds component, every screen point counts as inside.
    if (enabledBounds == null)
      return true;
    else {
      Rectangle bounds = enabledBounds.getBounds();
      Point location = enabledBounds.getLocationOnScreen();
      bounds.x += location.x;
      bounds.y += location.y;
      return bounds.contains(screenX, screenY);
    }
  }

  public void objectDragged(
    Object data, DNDSource source, MouseEvent e, Point sourceLocation) {
    processDND(data, source, e, sourceLocation, false);
  }

  public void objectReleased(
    Object data, DNDSource source, MouseEvent e, Point sourceLocation) {
    processDND(data, source, e, sourceLocation, true);
  }

  void processDND(
    Object data, DNDSource source, MouseEvent e, Point sourceLocation,
    boolean released) {
    Point screenLocation = e.getPoint();
    // sourceLocation is the source's screen position, so adding it turns the component-relative
    // mouse point into screen coordinates.
    screenLocation.x += sourceLocation.x;
    screenLocation.y += sourceLocation.y;
    DNDEvent e2 = new DNDEvent(data, source, screenLocation);
    DNDDestination last = getLastDNDDestination();
    DNDDestination current =
      getDNDDestinationAt(screenLocation.x, screenLocation.y);
    if (last != null && current != last)
      last.DNDExited(e2);
    lastDNDDestination = current;
    if (current != null) {
      // When the destination is disabled or refuses the data, the event's enabled flag is cleared
      // so the destination can show the refusal; on release it then gets DNDExited instead of
      // DNDDropped.
      boolean fAcceptable = current.isDNDEnabled() &&
        current.isDropAcceptable(e2);
      e2.setEnabled(fAcceptable);
      if (released) {
        if (fAcceptable)
          current.DNDDropped(e2);
        else
          current.DNDExited(e2);
        // Cleared so the next drag does not send DNDExited to the destination of a finished drop.
        lastDNDDestination = null;
      } else {
        current.DNDDragged(e2);
      }
    }
  }

  public void setEnabledBounds(Component c) {
    enabledBounds = c;
  }
}
