/*
 * Calls the static main of each listed class by reflection. After each call it drains the event
 * queue, requires at least one showing window, and disposes every showing window before the next
 * class. The disposal keeps one main's window from satisfying the next main's check.
 */
package com.lanlaren.pleasure.gui;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The component mains (clocks and calendar, icon cards, graph viewport, channel list, search
 * condition panel, Graph3D plot renderer) each open their window; the windows are disposed.
 */
public class ComponentMainsTest {
	static final String[] MAINS = {
		"com.lanlaren.pleasure.gui.time.AnalogClock",
		"com.lanlaren.pleasure.gui.time.DigitalClock",
		"com.lanlaren.pleasure.gui.time.CalendarBox",
		"com.lanlaren.pleasure.gui.time.TimePanel",
		"com.lanlaren.pleasure.gui.IconCard",
		"com.lanlaren.pleasure.gui.IconCardList",
		"com.lanlaren.pleasure.gui.IconItemSelector",
		"com.lanlaren.pleasure.gui.GraphViewportPane",
		"com.lanlaren.pleasure.app.trendgraph.pstyle.ChannelList",
		"com.lanlaren.pleasure.panel.SearchConditionPanel",
		"com.lanlaren.pleasure.Graph3D.MyPlotRenderer",
	};

	/**
	 * Window.getWindows also lists hidden and disposed windows, so only those currently showing
	 * are kept.
	 */
	static List<Window> showing() {
		List<Window> l = new ArrayList<Window>();
		for (Window w : Window.getWindows()) if (w.isShowing()) l.add(w);
		return l;
	}

	@Test
	public void eachMainOpensItsWindow() throws Exception {
		for (int i = 0; i < MAINS.length; i++) {
			// The (Object) cast passes the empty array as main's single argument instead of
			// spreading it as varargs.
			Class.forName(MAINS[i]).getMethod("main", String[].class).invoke(null, (Object)new String[0]);
			// An empty task run with invokeAndWait returns only after the events main queued
			// before it, such as showing a window, have been handled.
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
			List<Window> w = showing();
			assertTrue(MAINS[i], w.size() > 0);
			for (Window x : w) x.dispose();
		}
	}
}
