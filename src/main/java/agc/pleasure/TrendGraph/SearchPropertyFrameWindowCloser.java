/*
 * Window listener that sends the closing event of the search date frame to its close method, which
 * hides and disposes it.
 */
package agc.pleasure.TrendGraph;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SearchPropertyFrameWindowCloser extends WindowAdapter {

	private final SearchPropertyFrame frame;

	SearchPropertyFrameWindowCloser (SearchPropertyFrame frame){
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.close();
	}
}
