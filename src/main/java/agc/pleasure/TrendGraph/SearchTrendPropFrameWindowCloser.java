/*
 * Window listener that sends the closing event of the property search frame to its close method,
 * which hides and disposes it.
 */
package agc.pleasure.TrendGraph;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SearchTrendPropFrameWindowCloser extends WindowAdapter {
  private final SearchTrendPropFrame frame;

  SearchTrendPropFrameWindowCloser (SearchTrendPropFrame frame){
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.close();
  }
}
