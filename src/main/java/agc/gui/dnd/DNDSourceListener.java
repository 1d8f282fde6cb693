package agc.gui.dnd;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * The drag process starts by gestures of mouse drag, so it is not necessary
 * to declare gesture's start.
 */
public interface DNDSourceListener {
  /**
   * @param sourceLocation location of source on the screen
   */
  public void objectDragged(
    Object data, DNDSource source, MouseEvent e, Point sourceLocation);

  /**
   * @see #objectDragged
   */
  public void objectReleased(
    Object data, DNDSource source, MouseEvent e, Point sourceLocation);
}
