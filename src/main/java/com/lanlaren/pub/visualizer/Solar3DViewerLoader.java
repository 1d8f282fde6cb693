/*
 * Builds a Solar3DViewer through ClassInstanceGenerator, passing two candidate implementation
 * class names in listed order.
 */
package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

public class Solar3DViewerLoader {
	static String[] classList = {
			"agc.j3d.solar3d.SunShadePanel","agc.solar.viewer.SunShadePanel"};

	public static Solar3DViewer newInstance() {
		return (Solar3DViewer)ClassInstanceGenerator.getInstance("Solar3DViewer",classList);
	}
}
