/*
 * A factory for PopperWindow objects. Given a component, it builds a DialogPopperWindow owned by
 * that component's top frame. Otherwise it asks ClassInstanceGenerator for an instance under the
 * key PopperWindow, passing two candidate class names.
 */
package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.awt.Component;

public class PopperWindowLoader {
	public static PopperWindow newInstance(Component canvas) {
		return newInstance(canvas, false);
	}
	public static PopperWindow newInstance(Component canvas, boolean isModal) {
		if(canvas != null) {
			try {
				return new DialogPopperWindow("", canvas, isModal);
			} catch(Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
		return newInstance();
	}

	public static PopperWindow newInstance() {
		return (PopperWindow)ClassInstanceGenerator.getInstance("PopperWindow", new String[]{
			"com.lanlaren.pub.controlpanel.BasePopperWindow",
			"com.lanlaren.pub.controlpanel.SwingPopperWindow",
		});
	}
}
