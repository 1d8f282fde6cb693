package agc.gui.dnd;

/**
 * Many components can be a DND source.
 */
public interface DNDSource {

  /**
   * The controller registers itself here when the source is added.
   */
  public void addDNDSourceListener(DNDSourceListener l);
}
