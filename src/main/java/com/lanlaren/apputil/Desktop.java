/*
 * Contract for a desktop that hosts several Applications. It covers tracking and updating the
 * selected application, launching applications, a global menu description and control, the desktop
 * size, and choosing size and location for new application windows. It also covers named
 * application groups, arranging icons and closing every application.
 */
package com.lanlaren.apputil;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JMenuBar;

public interface Desktop {	
    boolean isSwitchingMenuBar();

	Application getSelectedApplication();
	void setSelectedApplication(Application app);
	void updateSelectedApplication();
	
	void launchApplication(Application app);
	
	String[] getGlobalMenuDescription();
	void setGlobalMenuDescription(String[] menuDesc);
	Control getGlobalControl();
	void setGlobalControl(Control gctrl);
	JMenuBar getDesktopJMenuBar();
	
	Application getDesktopApplication();
	
	// Desktop size.
	Dimension getDesktopSize();
	Point nextApplicationLocation(Application app);
	Dimension toAppropriateSize(Application app);
	
	DesktopGroup getDesktopGroup();
	DesktopGroup getDesktopGroup(String name);
	
	void arrangeIcons();
	
	boolean closeAllApplications();
}
