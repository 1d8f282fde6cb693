/*
 * Builds a ViewingControler through ClassInstanceGenerator, passing two candidate implementation
 * class names under the ViewingControler key.
 */
package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

public class ViewingControlerLoader
{
	static String[] classList = {
			"agc.gui.gpanel.ViewEditBox",
			"std.awt3d.View3DEditBox"};

	public static ViewingControler newInstance() {
		return (ViewingControler)ClassInstanceGenerator.getInstance("ViewingControler",classList);
	}
}
