/*
 * Computes sizes and cascading positions for application windows and keeps named DesktopGroups.
 * Each new location is 20 pixels right and down from the previous result, which is stored in
 * lastAppX and lastAppY. Successive calls on one helper therefore depend on each other. Groups are
 * created on first lookup and cached by name, with null mapping to the group of all applications.
 */
package com.lanlaren.apputil;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;

public class DesktopHelper {
	static int deltaAppX = 20;
	static int deltaAppY = 20;
	
	Desktop desktop;
	/**
	 * These start one step back, so the first computed location is (0,0).
	 */
	int lastAppX = - deltaAppX;
	int lastAppY = - deltaAppY; 
	
	Hashtable desktopGroups = new Hashtable();
	
	public DesktopHelper(Desktop desktop) {
		this.desktop = desktop;
	}
		
	public Dimension toAppropriateSize(Application app) {
		Framing framing = app.getFraming();
		Dimension sz = framing.getSize();

		D.a("DesktopHelper");
		D.b("sz=" + sz);
				
		Dimension psz = framing.getPreferredSize();
		
		D.b("psz=" + psz);		
		
		Dimension dsz = desktop.getDesktopSize();
		
		// Fall back to the preferred size when nearly as large as the desktop
		if (sz.width > dsz.width - 30) {
			sz.width = psz.width;
		}
		if (sz.height > dsz.height - 30) {
			sz.height = psz.height;
		}
		
		if (sz.width < 50) {
			sz.width = 50;
		}
		if (sz.height < 50) {
			sz.height = 50;
		}
		
		return sz;
	}

	public Point nextApplicationLocation(Application app) {
		Framing framing = app.getFraming();
		Dimension sz = framing.getSize();	
		return nextComponentLocation(sz);
	}
	
	public Point nextComponentLocation(Dimension sz) {
		return nextComponentLocation_style_1(sz);
	}

	public Point nextComponentLocation_style_0(Dimension sz) {
		int x = lastAppX + deltaAppX;
		int y = lastAppY + deltaAppY;

		Dimension dimension = desktop.getDesktopSize();
		
		int l = 40;
		int height = sz.height;
		
		// In style 0, any overflow restarts both coordinates at (0,0).
		if ((x + l > dimension.width) || (y + height > dimension.height)) {
			x = 0; 
			y = 0; 
		}
		
		lastAppX = x;
		lastAppY = y;
		
		return new Point(x, y);
	}
	
	public Point nextComponentLocation_style_1(Dimension sz) {		
		int x = lastAppX + deltaAppX;
		int y = lastAppY + deltaAppY;
		
		Dimension dimension = desktop.getDesktopSize();
		
		int l = 40;
		int height = sz.height;
		
		// In style 1, x is pinned so that 40 pixels stay inside the desktop, and only y wraps. For
		// example, on an 800x600 desktop a 200-high window after (380,380) goes to (400,0).
		if (x + l > dimension.width) {
			x = dimension.width - l;
		}
		if (y + height > dimension.height) {
			y = 0; 
		}
		
		lastAppX = x;
		lastAppY = y;
		
		return new Point(x, y);		
	}			
	
	public DesktopGroup getDesktopGroup() {
		return getDesktopGroup(null);
	}

	public DesktopGroup getDesktopGroup(String name) {
		if (name == null) {
			// The key "_ALL" names the default group, so getDesktopGroup() and
			// getDesktopGroup(null) share one cached group.
			name = "_ALL";
		}
				
		DesktopGroup group = (DesktopGroup) desktopGroups.get(name);
		if (group == null) {
			group = new DesktopGroup(desktop, name);
			desktopGroups.put(name, group);
		}
		return group;
	}

	public boolean closeAllApplications() {
		DesktopGroup dtg = getDesktopGroup();
		Application[] members = dtg.getApplications();
		for (int i = 0; i < members.length; i++) {			
			// Only WindowComponent members are asked to close. The first refusal returns false,
			// and members closed before it stay closed.
			if (members[i] instanceof WindowComponent) {
				if (!members[i].closeWindow()) {
					return false;
				}
			}
		}
		return true;
	}
}
