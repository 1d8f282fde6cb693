/*
 * Ends the JVM with status 0 when a window asks to close.
 */
package agc.pleasure.TrendGraph;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnClose extends WindowAdapter
{
	public void windowClosing(WindowEvent event)
	{
		System.exit(0);
	}
}
