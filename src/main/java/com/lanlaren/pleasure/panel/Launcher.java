/*
 * Starts viewer applications by class name through AppLauncher, passing a data directory, a start
 * and end date and a tag list. main tries several fixed directories in turn and stops at the first
 * launch that succeeds.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.pub.appl.AppLauncher;

import java.io.File;
import java.util.Date;

public class Launcher		{

	public static void main(String[] s){
		// Offset is 365 days in milliseconds, and duration is 50 days; so start is now minus 415
		// days and end is now minus 365 days.
		long offset = 365*24*3600*1000L;			//offset days
		long duration = (1*24*3600*1000L*50);	//duration days
		long time = (new Date()).getTime();
		long start = time - offset - duration;
		long end = time - offset;
		if (AppLauncher.launch("com.lanlaren.pleasure.panel.SearchPanelApp",
			new Object[]{
				new File("/home/trend/demoPlant"),
				new Date(start), new Date(end),
				new String[]{"DT-1", null, "DT-2"}
			}
		)) return;

		if (AppLauncher.launch("com.lanlaren.pleasure.panel.SearchPanelApp",
			new Object[]{
				new File("C:/Program Files/PleasureViewer1.0_alpha/demoPlant"),
				new Date(start), new Date(end),
				new String[]{"DT-1", null, "DT-2"}
			}
		)) return;

		if (AppLauncher.launch("com.lanlaren.pleasure.panel.SearchPanelApp",
			new Object[]{
				new File("D:/Pleasure1-2/demoPlant"),
				new Date(start), new Date(end),
				new String[]{"DT-1", null, "DT-2"}
			}
		)) return;

	}

	/**
	 * Entry point used by other classes; it currently goes to launch2, so changing the target app
	 * means changing this one call.
	 */
	public static boolean launch(File dir, Date start, Date end, String[] tags){
		return launch2(dir, start, end, tags);
	}

	public static boolean launch0(File dir, Date start, Date end, String[] tags){
		return AppLauncher.launch("com.lanlaren.pleasure.viewer3d.ProfileView3DApp",
			new Object[]{dir, start, end, tags});
	}

	public static boolean launch1(File dir, Date start, Date end, String[] tags){
		return AppLauncher.launch("com.lanlaren.pleasure.panel.SearchPanelApp",
			new Object[]{dir, start, end, tags});
	}

	public static boolean launch2(File dir, Date start, Date end, String[] tags){
		return AppLauncher.launch("agc.pleasure.TrendGraph.TrendGraph",
			new Object[]{dir, start, end, tags});
	}
}
