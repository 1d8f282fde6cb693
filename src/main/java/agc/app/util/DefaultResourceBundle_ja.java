package agc.app.util;

import java.io.IOException;

/**
 * Default ResourceBundle for "ja".
 */
public class DefaultResourceBundle_ja extends BaseResourceBundle {
  /**
   * Constructor
   */
	public DefaultResourceBundle_ja() throws IOException {
    // Uses the resource paths and language from I18N.
    super();
  }
}
