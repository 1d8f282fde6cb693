/*
 * Window listener that ends the whole JVM with exit status 0 as soon as the watched window starts
 * closing.
 */
package agc.pleasure.server;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter{
    private final PleasureServer dest;
    ExitOnCloseListener(PleasureServer destination){
        dest = destination;
    }
    @Override
	public void windowClosing(WindowEvent we){
        System.exit(0);
    }
}
