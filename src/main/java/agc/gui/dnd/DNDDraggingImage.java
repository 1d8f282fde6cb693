/*
 * Holds and paints a rectangle outline marking a dragged object, in a parent component's
 * coordinates. The outline takes the size of the dragged data when that is a Component and is
 * 25x25 otherwise. It is centred on the event's point.
 */
package agc.gui.dnd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class DNDDraggingImage {
	Rectangle bounds;
	Color frameColor = Color.black;
	Color frameColor2 = Color.white;

	public DNDDraggingImage(DNDEvent event, Component parentComponent) {
		Point location = event.getLocationOnScreen();
		Point parentLocation = parentComponent.getLocationOnScreen();
		// This shifts the event's own Point into parent coordinates, because getLocationOnScreen
		// returns the stored object rather than a copy.
		location.x -= parentLocation.x;
		location.y -= parentLocation.y;

		Object data = event.getData();
		Dimension size;
		if (data instanceof Component)
			size = ((Component) data).getSize();
		else
			size = new Dimension(25, 25);

		bounds =
			new Rectangle(
				location.x - size.width / 2,
				location.y - size.height / 2,
				size.width,
				size.height);
	}

	public void paint(Graphics g) {
		g.setColor(frameColor);
		// One outer line in frameColor, then three inset lines in frameColor2, each 1px further in
		// and 2px smaller, giving a 4px border.
		g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(frameColor2);
		g.drawRect(bounds.x + 1, bounds.y + 1, bounds.width - 2, bounds.height - 2);
		g.drawRect(bounds.x + 2, bounds.y + 2, bounds.width - 4, bounds.height - 4);
		g.drawRect(bounds.x + 3, bounds.y + 3, bounds.width - 6, bounds.height - 6);
	}

	public void setBounds(int x, int y, int width, int height) {
		bounds.x = x;
		bounds.y = y;
		bounds.width = width;
		bounds.height = height;
	}

	public void setColor(Color c) {
		frameColor2 = c;
	}

	public void setSize(int width, int height) {
		// Keeps the centre fixed: a 25-wide box at x 10 resized to 15 wide moves x to 10 + 12 - 7
		// = 15.
		bounds.x += bounds.width / 2 - width / 2;
		bounds.y += bounds.height / 2 - height / 2;
		bounds.width = width;
		bounds.height = height;
	}
}
