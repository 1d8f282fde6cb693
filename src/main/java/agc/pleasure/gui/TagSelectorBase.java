package agc.pleasure.gui;

/**
 * Common operations of the tag selectors used by the search frame.
 */
public interface TagSelectorBase
{
  /**
   * Called by the search frame just before searchTagTitle().
   */
  void AllListBoxClose();

  /**
   * Receives the raw text of the search field, not trimmed.
   */
  void searchTagTitle( String keyword );


}
