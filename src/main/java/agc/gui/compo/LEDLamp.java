package agc.gui.compo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An LED(Light Emitting Diode) lamp component which mimmic a small round LED.
*/
public class LEDLamp extends Component {

	// static members and functions

	public static Color defaultColor = java.awt.Color.green;

	// end of static members and functions

	Color onColor, highlightColor, glareColor, offColor;

	/**
	 * Repaints only happen when this value actually changes; it starts false, so the first
	 * setState(false) call does nothing.
	 */
	boolean state;

	int lampSize;
	int gapSize;

	/**
	 * A default constructor with a default lamp color.
	*/
	public LEDLamp() {
		this(defaultColor);
	}

	/**
	 * A constructor with an arbitrary color.
	*/
	public LEDLamp(Color color) {
		this(color, 6);
	}

	/**
	 * A constructor with an arbitrary color and lamp size.
	*/
	public LEDLamp(Color color, int size) {
		// Size comes before color because setColor triggers a repaint, and the repaint uses
		// lampSize.
		setSize(size);
		setColor(color);
		setState(false);
		setBackground(java.awt.Color.black);
	}

	public void setColor(Color color) {

		onColor = color;
		highlightColor = getHighlightColor(color);
		// The glare ring is drawn larger than the lit core, so it gets a darker shade. The off
		// state is darker still, at four steps.
		glareColor = color.darker().darker();
		offColor = color.darker().darker().darker().darker();

		redraw();
	}

	/**
	 * Brightens each channel by 100 and caps it at 255. For example, (0,255,0) becomes
	 * (100,255,100), and white stays white.
	 */
	public static Color getHighlightColor(Color color) {
		int r, g, b;
		r = color.getRed();
		g = color.getGreen();
		b = color.getBlue();

		r += 100;
		g += 100;
		b += 100;

		if (r > 255) r = 255;
		if (g > 255) g = 255;
		if (b > 255) b = 255;

		return new Color(r, g, b);
	}

	/**
	 * Sets the size of the lamp. The actual size of the component
	 * includes a frame and a margin.
	*/
	public void setSize(int size) {
		lampSize = size;
		// The margin on each side always equals the lamp size, so the preferred size is three
		// times the size. A size of 6 gives 18x18.
		gapSize = lampSize;
		redraw();
	}

	public void setState(boolean newState) {
		if (state != newState) {
			state = newState;
			redraw();
		}
	}

	/**
	 * The minimum, maximum and preferred sizes are the same, so layouts never stretch or shrink
	 * the lamp.
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getPreferredSize() {
		int w = lampSize + gapSize*2;
		int h = w;
		return new Dimension(w, h);
	}

	public void paint(Graphics g) {
		Dimension r = getSize();

		int centerX = r.width/2;
		int centerY = r.height/2;

		if (state) {
			// The three layers are painted back to front: glare at 2/3 of the size, the core at
			// 1/2, and the highlight at 1/3.
			int glareSize = lampSize*2/3;
			int onSize = lampSize/2;
			int highlightSize = lampSize/3;

			g.setColor(glareColor);
			g.fillOval(centerX-glareSize, centerY-glareSize,
				glareSize*2, glareSize*2);

			g.setColor(onColor);
			g.fillOval(centerX-onSize, centerY-onSize,
				onSize*2, onSize*2);

			g.setColor(highlightColor);
			g.fillOval(centerX-highlightSize, centerY-highlightSize,
				highlightSize*2, highlightSize*2);
		}
		else {
			g.setColor(offColor);
			g.fillOval(centerX-lampSize/2, centerY-lampSize/2,
				lampSize, lampSize);
		}
	}

	public void redraw() {
		repaint();
	}
}
