/*
 * Keeps an ordered list of Applications on a desktop and applies window operations to each
 * member's Framing: raise, lower, iconify, cascade or tile. The vector's order decides cascade
 * order and grid position. Tiling reads the size from desktop.getDesktopSize, while cascading uses
 * a new DesktopHelper so every cascade starts from the desktop origin. Each bulk operation catches
 * exceptions, prints them and skips the remaining members.
 */
package com.lanlaren.apputil;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public class DesktopGroup {
	Desktop desktop;
	
	String groupName;	
	/**
	 * addApplication does not check for duplicates. getAllMembers hands out this same vector, so
	 * caller changes alter the group.
	 */
	Vector applications = new Vector();

	public DesktopGroup(Desktop desktop) {
		this.desktop = desktop;
	}
	
	public DesktopGroup(Desktop desktop, String name) {
		this.desktop = desktop;		
		this.groupName = name;		
	}
	
	public int size() {
		return applications.size();
	}
	
	public Application[] getApplications() {
		Application[] members = new Application[applications.size()];
		applications.copyInto(members);
		return members;
	}
	
	public Application getApplicationAt(int index) {
		return (Application) applications.elementAt(index);
	}
	
	public void addApplication(Application app) {
		applications.addElement(app);
	}

	public void removeApplication(Application application) {
		// removeElement drops only the first occurrence and does nothing if the application is
		// absent.
		applications.removeElement(application);
	}
	
	public Vector getAllMembers() {
		return applications;
	}
	
	public Vector getNonIconMembers() {
		Vector members = new Vector();
		int n = size();
		for (int i = 0; i < n; i++) {
			Application app = (Application) applications.elementAt(i);
			// Each member must return a non-null Framing here, or this method throws.
			if (!app.getFraming().isIcon()) {
				members.addElement(app);
			}
		}
		return members;
	}
	
	public void toFront() {
		try {
			int n = size();
			for (int i = 0; i < n; i++) {
				Application app = (Application) applications.elementAt(i);
				Framing framing = app.getFraming();
				framing.toFront();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void toBack() {
		try {
			int n = size();
			for (int i = 0; i < n; i++) {
				Application app = (Application) applications.elementAt(i);
				Framing framing = app.getFraming();
				framing.toBack();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

			
	public void toIcon() {
		try {
			int n = size();
			for (int i = 0; i < n; i++) {
				Application app = (Application) applications.elementAt(i);
				Framing framing = app.getFraming();
				if (!framing.isIcon()) {
					framing.setIcon(true);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void showCascaded() {
		try {
			// A new helper starts one cascade step before the origin, so the first window lands at
			// (0,0).
			DesktopHelper dt = new DesktopHelper(desktop);
		
			int n = size();
			for (int i = 0; i < n; i++) {				
				Application app = (Application) applications.elementAt(i);
				Framing framing = app.getFraming();
							
				if (framing.isIcon()) {
					framing.setIcon(false);
				}
				if (framing.isMaximum()) {
					framing.setMaximum(false);
				}
				framing.toFront();
			
				Dimension sz = framing.getPreferredSize();
				// The size is reset to the preferred size before placement, and the helper uses
				// that height to decide when to wrap to the top.
				framing.setSize(sz);
				framing.invalidate();
				framing.validate();

				Point loc = dt.nextComponentLocation(sz);		
				framing.setLocation(loc);
				framing.revalidate();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void arrangeOnGrid() {
		arrangeOnGrids(true, true);
	}

	public void arrangeHorizontally() {
		arrangeOnGrids(true, false);
	}

	public void arrangeVertically() {
		arrangeOnGrids(false, true);
	}

	/**
	 * Both flags true gives a grid, only hori gives one row of n windows, and only vert gives one
	 * column.
	 */
	void arrangeOnGrids(boolean hori, boolean vert) {
		Vector members = applications;
		int n = members.size();
		
		D.a("DesktopGroup: arrangeOnGrids this=" + this);
		D.b("n=" + n);
		
		if (n < 1) {
			return;
		}
		
		int ox = 0;
		int oy = 0;
		// sbSize, ww and wh stay zero, so the cells cover the whole desktop with no gaps, starting
		// at origin (ox, oy) = (0,0).
		int sbSize = 0;
		int ww = 0;
		int wh = 0;

		int hNumber = 0;
	    int vNumber = 0;
	    if (hori) {
	        if (vert) {
	    		if (n < 2) {
	    			hNumber = 1;
	    		} else if (n < 7) {
					hNumber = 2;
				} else {
		    		hNumber = 3;
				}
	    		// Rows are rounded up. For example, n=5 gives 2 columns and 3 rows, and n=7 gives
	    		// 3 columns and 3 rows.
	    		vNumber = (n + hNumber - 1) /hNumber;
    		} else {
        		hNumber = n;
        		vNumber = 1;
    		}
		} else {
			vNumber = n;
			hNumber = 1;
	    }
	
	
		Dimension screenSize = desktop.getDesktopSize();
		
		int lRowWidth = screenSize.width;
		int lWindowHeight = screenSize.height - sbSize;
		// For example, a 1200x900 desktop with n=5 gives 600x300 cells, and the fifth window sits
		// alone at (0,600).
		int lWindowWidth = (lRowWidth / hNumber);
		int lWindowVOffset = (lWindowHeight / vNumber);
	    int index = 0;
    
		try {
			for (int iv = 0; iv < vNumber; iv++) {
				for (int ih = 0; ih < hNumber; ih++) {
					int nextX = ox + lWindowWidth * ih;
					int nextY = oy + lWindowVOffset * iv;
					// This break leaves only the inner loop; any remaining outer rows hit it again
					// at once.
					if (index >= n) {
						break;
					}
					Application app = (Application) members.elementAt(index);
					Framing framing = app.getFraming();
					
					if (framing.isMaximum()) {
						framing.setMaximum(false);
					}
					if (framing.isIcon()) {
						framing.setIcon(false);
					}
					framing.toFront();
				
					framing.setBounds(nextX, nextY, lWindowWidth - ww, lWindowVOffset - wh);
					framing.invalidate();
					framing.validate();
									
					index++;
				}
			}
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	}
	
	/**
	 * Does nothing, so iconified members keep their positions.
	 */
	public void arrangeIcons() {
	}

	public String toString() {
		return "DesktopGroup:" + "name=" + groupName + "," +
				"deskop=" + desktop + "," + 
				"applications=" + applications;
	}
}
