/*
 * Keeps a list of targets, and on resetView fits each Visualizer3D target's view to the combined
 * GeomDimension of its Object3D data. Other targets are stored but never touched, and
 * setProperties does nothing.
 */
package agc.gui.g3d;

import agc.visual.Visualizer3D;

import java.util.Properties;
import java.util.Vector;

import std.awt3d.View3D;
import std.basic.GeomDimension;

public class ViewManager implements ActionControler{
	protected Vector targets = new Vector();
	
	public ViewManager(){
	}
	public void addTarget(Object t){
		// A target already present raises IllegalArgumentException.
		if (targets.indexOf(t) == -1){
			targets.addElement(t);
		}
		else{
			throw new IllegalArgumentException("Adding same target twice!"+t);
		}
	}
	public Vector getTargets(){
		return targets;
	}
	/**
	reset view of all Visualizer3D targets to fit their 3D objects.
	*/
	public void resetView(){
		int i;
		for (i = 0; i < targets.size(); i++){
			Object t = targets.elementAt(i);
			if (t instanceof Visualizer3D){
				Visualizer3D v = (Visualizer3D)t;
				Object[] data = v.getAllData();
				GeomDimension dim = null;
				int j;
				for (j = 0; j < data.length; j++){
					if (data[j] instanceof Object3D){
						GeomDimension adim = ((Object3D)data[j]).getDimension();
						if (dim == null){
							dim = adim;
						}
						else{
							dim.union(adim);
						}
					}
				}
				// A Visualizer3D with no Object3D data keeps its current view.
				if (dim != null){
					// The target's view must be a View3D, or the cast throws.
					View3D av = (View3D)v.getView();
					av.setDimension(dim);
					v.setView(av);
				}
			}
		}
	}
	public void setProperties(Properties props){
	}
}
