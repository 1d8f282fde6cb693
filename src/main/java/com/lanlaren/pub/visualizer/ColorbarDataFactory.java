/*
 * Creates a ColorbarData through ClassInstanceGenerator, offering the single class name in list as
 * candidate.
 */
package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

public class ColorbarDataFactory
{
	static String[] list = {"std.awt.ColorbarData"};

	public static ColorbarData create() {
		return (ColorbarData)ClassInstanceGenerator.getInstance("ColorbarData", list);
	}
}
