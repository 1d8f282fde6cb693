/*
 * Turns left and right arrow key presses into a ±10 motion1 step on the view of every target
 * visualizer. getListener returns the listener as a plain Object, so the caller must register it
 * as a key listener.
 */
package agc.solar.sunview;

import agc.gui.g3d.ViewControler;
import agc.visual.Visualizer3D;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import std.awt3d.View3D;

/**
 * <pre>
 *   最小限の機能の視点交換コントローラ
 * </pre>
 */
public class SimpleViewControler extends ViewControler {
	Object listener;

	class Listener extends KeyAdapter {
		public void keyPressed (KeyEvent e) {
			int c = e.getKeyCode ();
			Vector vs = getTargets ();
			for (int j=0; j<vs.size (); j++) {
				Visualizer3D v3d = (Visualizer3D)vs.elementAt (j);
				View3D v = (View3D)v3d.getView ();
				// Other keys leave v unchanged, but it is still written back.
				switch (c) {
					case KeyEvent.VK_RIGHT:
						motion1 (v, 10, 0);
						break;
					case KeyEvent.VK_LEFT:
						motion1 (v, -10, 0);
						break;
				}
				v3d.setView (v);
			}
		}
	}

	public SimpleViewControler () {
		listener = new Listener ();
	}

	public Object getListener () {
		return listener;
	}
}
