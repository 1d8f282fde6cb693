/*
 * Panel with two checkboxes placed in the top two slots of a ten-row grid, framed by a one-pixel
 * border.
 */
package agc.prepost.roommodel;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;

class ModeControlBox extends Panel {
    BoxroomModel boxroomModel;

    Checkbox scaleCheck;
    Checkbox menuCheck;

    ModeControlBox(BoxroomModel theBoxroomModel) {
	boxroomModel = theBoxroomModel;

	scaleCheck = new Checkbox("Scale");
	menuCheck  = new Checkbox("Menu");

	// Ten rows, one column and 5-pixel gaps; with only two checkboxes the remaining rows stay
	// empty, so each box takes about a tenth of the height.
	setLayout(new GridLayout(10, 1, 5, 5));

	add(scaleCheck); add(menuCheck);
    }

    /**
     * The five-pixel margin keeps the checkboxes off the painted border.
     */
    public Insets insets() {
	return new Insets(5, 5, 5, 5);
    }

    public void paint(Graphics g) {
	Dimension d = size();

	setForeground(Color.black);
	g.drawRect(0, 0, d.width-1, d.height-1);

    }
}
