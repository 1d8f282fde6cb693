package std.awt;

import java.awt.Dimension;
import java.awt.Graphics;

public interface DrawableObject {
	// considered to be contained in a dispatcher of paint method.
	public void redraw();
	// considered to be contained in paint method.
	public void paint(Graphics g);

	
	public void update(Graphics g);
	public void repaint();
	public Dimension size();
	public Graphics getGraphics();
}
