package agc.gui.dnd;

import java.awt.Rectangle;

/**
 * DND will take place only if a target component implements this class.
 */
public interface DNDDestination {

  /**
   * May return null, and such a destination is then never hit.
   */
  public Rectangle getBoundsOnScreen();

  public boolean isDropAcceptable(DNDEvent event);

  public void DNDDragged(DNDEvent event);

  public void DNDDropped(DNDEvent event);

  /**
   * Also called on a release that the destination would not accept.
   */
  public void DNDExited(DNDEvent event);

  public boolean isDNDEnabled();
}
