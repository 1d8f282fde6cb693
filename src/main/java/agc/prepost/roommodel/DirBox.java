/*
 * Small compass panel whose six buttons each show and raise the side window for one direction.
 * Layout is turned off, so paint places the buttons itself on a drawn cross: west and east on the
 * horizontal line, north and south at the ends of a diagonal, and ceiling and floor above and
 * below the centre.
 */
package agc.prepost.roommodel;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Window;

class DirBox extends Panel {
    /**
     * Indexed by the BoxroomSide orientation constants.
     */
    SideWindow[] sideWindows;

    Button nButton;
    Button sButton;
    Button wButton;
    Button eButton;
    Button tButton;
    Button bButton;

    DirBox(SideWindow[] theSideWindows) {
	sideWindows = theSideWindows;

	nButton = new Button("北");
	sButton = new Button("南");
	wButton = new Button("西");
	eButton = new Button("東");
	tButton = new Button("天井");
	bButton = new Button("床");

	// With no layout manager, the buttons have no bounds until draw sets them during paint.
	setLayout(null);

	add(bButton);
	add(nButton);
	add(sButton);
	add(wButton);
	add(eButton);
	add(tButton);

	resize(80, 60);
	setBackground(new Color(0, 100, 240));
    }

    public boolean action(Event event, Object arg) {
	if (event.target == nButton) {
	    doShow(sideWindows[BoxroomSide.North]);
	    return true;
	}
	if (event.target == sButton) {
	    doShow(sideWindows[BoxroomSide.South]);
	    return true;
	}
	if (event.target == eButton) {
	    doShow(sideWindows[BoxroomSide.East]);
	    return true;
	}
	if (event.target == wButton) {
	    doShow(sideWindows[BoxroomSide.West]);
	    return true;
	}
	if (event.target == tButton) {
	    doShow(sideWindows[BoxroomSide.Top]);
	    return true;
	}
	if (event.target == bButton) {
	    doShow(sideWindows[BoxroomSide.Bottom]);
	    return true;
	}

	return false;
    }

    /**
     * toFront raises a window that is already open behind others.
     */
    private final static void doShow(Window window) {
	window.show();
	window.toFront();
    }

    /**
     * For the 80 by 60 panel: centre (40, 30), radius 32, radius2 12; west lands at (0, 22), east
     * at (64, 22), north at (44, 10), south at (20, 34), ceiling at (32, 4) and floor at (32, 40).
     * Subtracting 8, half the 16-pixel height, centres each button on its point.
     */
    private void draw(Graphics g, Dimension d) {
	int x0 = d.width / 2;
	int y0 = d.height / 2;
	int radius = (int)(0.40*d.width);
	int radius2 = (int)(0.8/5*d.width);

	g.drawLine(x0 - radius, y0, x0 + radius, y0);
	g.drawLine(x0 + radius2, y0 - radius2, x0 - radius2, y0 + radius2);
	g.drawLine(x0, y0 - radius2, x0, y0 + radius2);

	nButton.reshape(x0+radius2-8, y0-radius2-8, 16, 16);
	sButton.reshape(x0-radius2-8, y0+radius2-8, 16, 16);
	wButton.reshape(x0-radius-8, y0-8, 16, 16);
	eButton.reshape(x0+radius-8, y0-8, 16, 16);
	// The ceiling button is 22 wide against 16 for the others and sits 1.5 times radius2 above the
	// centre.
	tButton.reshape(x0-8, y0-radius2*3/2-8, 22, 16);
	bButton.reshape(x0-8, y0+radius2*3/2-8, 16, 16);
   }

    public void paint(Graphics g) {
	Dimension d = size();

	setForeground(Color.black);
	// Width and height minus one keep the right and bottom border lines inside the panel.
	g.drawRect(0, 0, d.width-1, d.height-1);
	draw(g, d);
    }
}
