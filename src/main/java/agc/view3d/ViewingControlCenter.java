/*
 * Keeps registered viewing controllers in step: each reports viewing changes here, and the new
 * viewing is passed to every other controller.
 */
package agc.view3d;

import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingControler;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.util.Vector;

public class ViewingControlCenter implements ViewingListener{
	Vector controlers=new Vector();
	public void attachViewingControler(ViewingControler c){
		c.addViewingListener(this);
		controlers.addElement(c);
	}
	public void viewingChanged(ViewingEvent e){
		Object source=e.getSource();
		Viewing v=e.getViewing();
		
		for(int i=0;i<controlers.size();i++){
			ViewingControler vc=(ViewingControler)controlers.elementAt(i);
			// Skipping the source keeps a change from being sent back to where it started.
			if(vc==source)continue;
			vc.setViewing(v);
		}
	}
}
