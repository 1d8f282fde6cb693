package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

/**
 * Picks the first loadable GeomViewer implementation from classList.
 */
public class GeomViewerLoader {
	/**
	 * Order sets preference: the first name is tried before the second.
	 */
	static String[] classList = {
			"agc.j3d.viewer.J3dGeomViewer",
			"agc.visual.AwtGeomViewer"};

	/**
	 * search class list above to return GeomViewer instance.
	 */
	public static GeomViewer newInstance() {
		return (GeomViewer)ClassInstanceGenerator.getInstance("GeomViewer",classList);
	}
}
