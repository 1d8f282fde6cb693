/*
 * Keeps several viewing controllers in step: each attached controller reports changes here, and
 * the new viewing is passed on to every other attached controller.
 */
package agc.j3d.solar3d;

import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingControler;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.util.Vector;

public class ViewingControlCenter implements ViewingListener {
	Vector controlers=new Vector();
	public void attachViewingControler(ViewingControler c) {
		c.addViewingListener(this);
		controlers.addElement(c);
	}
	public void viewingChanged(ViewingEvent e) {
		Object sender=e.getSource();
		Viewing newViewing=e.getViewing();
		for (int i=0; i<controlers.size(); i++) {
			ViewingControler c=(ViewingControler)controlers.elementAt(i);
			// Skipping the sender keeps it from being handed back the viewing it just reported.
			if (c!=sender) {
				c.setViewing(newViewing);
			}
		}
	}
}
