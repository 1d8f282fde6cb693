/*
 * Routes the window-closing event of the trend search frame to its close method, which hides and
 * disposes it.
 */
package agc.pleasure.TrendGraph;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SearchTrendFrameWindowCloser extends WindowAdapter {
	private final SearchTrendFrame frame;

	SearchTrendFrameWindowCloser (SearchTrendFrame frame){
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.close();
	}
}
