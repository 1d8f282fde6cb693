/*
 * Applet that opens a BoxroomModeler window on init and paints a version caption.
 */
package agc.prepost.roommodel;

import java.applet.Applet;
import java.awt.Graphics;

public class RoomModelerApplet extends Applet {
    public void init() {
	BoxroomModeler f = new BoxroomModeler();
	f.show();
    }

    public void paint(Graphics g) {
	g.drawString("Room Modeler Ver1.0", 10, 10);
    }
}
